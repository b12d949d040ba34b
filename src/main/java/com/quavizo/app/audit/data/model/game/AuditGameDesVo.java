package com.quavizo.app.audit.data.model.game;

import java.util.List;

/**
 * The description and screenshots of a game, as the detail tab shows them.
 */
public class AuditGameDesVo {

    private String game_description;
    private List<String> screenshot;

    public AuditGameDesVo(String game_description, List<String> screenshot) {
        this.game_description = game_description;
        this.screenshot = screenshot;
    }

    public String getGame_description() {
        return game_description;
    }

    public List<String> getScreenshot() {
        return screenshot;
    }
}
