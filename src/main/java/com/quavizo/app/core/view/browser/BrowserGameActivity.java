package com.quavizo.app.core.view.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * An H5 game: the browser without a title bar, full screen when asked, titled with the game name.
 */
public class BrowserGameActivity extends BrowserActivity {

    /** The game is the page at url; gameId is not needed to show it. */
    public static void launch(Activity activity, String url, boolean fullScreen, String gameName, String gameId) {
        Intent intent = new Intent(activity, BrowserGameActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitleBar", false);
        intent.putExtra("fullScreen", fullScreen);
        intent.putExtra("gameName", gameName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("fullScreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("gameName"));
    }
}
