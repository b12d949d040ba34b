package com.quavizo.app.core.data.model.new_game;

/** A heading row of the new-games page. */
public class NewGameTitleVo {
    private final String title;

    public NewGameTitleVo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
