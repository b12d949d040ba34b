/*
 * Turns a numeric game id into the resource id of one of a numbered set of mipmap icons by folding
 * the id into a fixed range, building the icon name and looking it up in the app's own package.
 * The NO_TIPS build flag picks which of the two icon sets is used.
 */
package com.quavizo.app.aprajna.view.main.tools;

import android.content.Context;

import com.quavizo.app.newproject.BuildConfig;

/**
 * Maps a game id onto one of the bundled placeholder game icons.
 */
public class GameIconUtils {

    public static int replaceGameIcon(Context context, int gameid) {
        if (BuildConfig.NO_TIPS) {
            return replaceGameIconNoTips(context, gameid);
        }
        // Folds the id into 1..200. For example, 400 leaves 0, which becomes 200, and 201 becomes
        // 1.
        int temp = gameid % 200;
        temp = (temp == 0 ? 200 : temp);
        String gameIconId = "game_ic_" + temp;
        return context.getResources().getIdentifier(gameIconId, "mipmap", context.getPackageName());
    }

    public static int replaceGameIconNoTips(Context context, int gameid) {
        // Same folding into 1..43. For example, 86 leaves 0, which becomes 43, and 44 becomes 1.
        int temp = gameid % 43;
        temp = (temp == 0 ? 43 : temp);
        String gameIconId = "game_ic_no_tip_" + temp;
        return context.getResources().getIdentifier(gameIconId, "mipmap", context.getPackageName());
    }
}
