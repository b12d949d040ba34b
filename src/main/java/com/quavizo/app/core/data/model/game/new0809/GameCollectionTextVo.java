package com.quavizo.app.core.data.model.game.new0809;

/** The text head of a game collection: its subtitle and description, with their colours. */
public class GameCollectionTextVo {
    public String title;
    public String sub_title;
    public String description;
    public String title_color;
    public String title_border_color;
}
