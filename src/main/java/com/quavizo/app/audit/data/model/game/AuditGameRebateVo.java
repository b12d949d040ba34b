package com.quavizo.app.audit.data.model.game;

/**
 * The rebate texts of a game, HTML: the flash rebate and the regular one.
 */
public class AuditGameRebateVo {

    private String rebate_flash_content;
    private String rebate_content;

    public String getRebate_flash_content() {
        return rebate_flash_content;
    }

    public String getRebate_content() {
        return rebate_content;
    }
}
