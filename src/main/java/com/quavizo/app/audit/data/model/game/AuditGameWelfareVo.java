package com.quavizo.app.audit.data.model.game;

/**
 * The welfare (福利) text of a game, HTML.
 */
public class AuditGameWelfareVo {

    private String benefit_content;

    public String getBenefit_content() {
        return benefit_content;
    }
}
