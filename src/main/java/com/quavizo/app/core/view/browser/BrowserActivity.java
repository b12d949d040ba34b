package com.quavizo.app.core.view.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.newproject.R;

/**
 * The in-app browser: BrowserFragment for the "url" extra (also how callers that build the intent
 * themselves hand it over), with a title bar unless "showTitleBar" is false.
 */
public class BrowserActivity extends BaseActivity {

    public static void start(Context context, String url) {
        openUrl(context, url, true, true);
    }

    /**
     * showTitleBar: a title bar with the page title and a back arrow; webBack: the back key goes
     * back through the visited pages before it closes the browser.
     */
    public static void openUrl(Context context, String url, boolean showTitleBar, boolean webBack) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitleBar", showTitleBar);
        intent.putExtra("webBack", webBack);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_holder;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        showSuccess();
        if (state == null) {
            Intent intent = getIntent();
            loadRootFragment(R.id.fl_holder_container, BrowserFragment.newInstance(intent.getStringExtra("url"),
                    intent.getBooleanExtra("showTitleBar", true), intent.getBooleanExtra("webBack", true)));
        }
    }
}
