package com.quavizo.app.core.view.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.AppManager;

/**
 * The normal-mode shell: shows MainFragment, the home page, as its one tab.
 */
public class MainActivity extends BaseActivity {

    /** Position of the home tab (MainFragment). */
    public int mainTabPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        showSuccess();
        if (state == null) {
            loadRootFragment(R.id.fl_container, new MainFragment());
        }
    }

    /** The class of the activity in front, or null when none is open. */
    public Class<? extends Activity> getTheActivity() {
        Activity top = AppManager.getInstance().currentActivity();
        return top == null ? null : top.getClass();
    }

    /** The position of the tab shown: the home tab, the only one this shell has. */
    public int getTheActivityPosition() {
        return mainTabPosition;
    }

    /** The home page's big banner fills the screen, so the status bar goes while it is open. */
    public void onBigBannerOpened() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void onBigBannerClosed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
