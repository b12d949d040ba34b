package com.quavizo.app.core.data.model.splash;

/**
 * Style values the server may configure for the game rows: the colour of the "detail" button and
 * the image that replaces the "look" link of a game album. Empty means the built-in look.
 */
public class AppStyleConfigs {
    public static String BUTTON_GAME_COLOR = "";
    public static String BUTTON_GAME_LIST_URL = "";
}
