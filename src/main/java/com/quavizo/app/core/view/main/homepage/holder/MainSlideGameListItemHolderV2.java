package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;

/** The slide_game_list_v2 section: pages of game rows, as slide_game_list. */
public class MainSlideGameListItemHolderV2 extends MainSlideGameListItemHolder {
    public MainSlideGameListItemHolderV2(Context context) {
        super(context);
    }
}
