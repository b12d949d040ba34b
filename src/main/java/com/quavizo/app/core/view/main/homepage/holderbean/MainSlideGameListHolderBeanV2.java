package com.quavizo.app.core.view.main.homepage.holderbean;

/** A slide_game_list_v2 section (drawn like slide_game_list), as one list row. */
public class MainSlideGameListHolderBeanV2 extends MainSlideGameListHolderBean {
}
