/*
 * Hosts the audit home screen. launch passes an array of module codes as the index_module extra.
 * initViews reads that array back and loads either a sub main page or the tabbed AuditMainFragment
 * into fl_container, and a button opens MainActivity. While AuditMainFragment is the top fragment,
 * the back key must be pressed twice within two seconds to exit the app.
 */
package com.quavizo.app.audit.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quavizo.app.Setting;
import com.quavizo.app.audit.sub.SubMainFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.widget.floatview.FloatViewManager;

/**
 * 类描述：审核版本 首页
 */
public class AuditMainActivity extends BaseActivity {
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 puts the first press
     * outside the window, so the first press only shows the hint.
     */
    private long lastBackPressTime = 0L;
    private final int backIntervalMs = 2000;

    public static void launch(Activity from, String[] modules) {
        Intent intent = new Intent();
        intent.setClass(from, AuditMainActivity.class);
        intent.putExtra("index_module", modules);
        from.startActivity(intent);
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_main;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        FloatViewManager.getInstance().attachTo(this);
        // When the NO_TIPS build flag is set, the global Setting.aopSwitch is switched on as this
        // screen starts.
        if (BuildConfig.NO_TIPS) {
            Setting.aopSwitch = true;
        }

        showSuccess();

        findViewById(R.id.btn_app).setOnClickListener(this::openMainActivity);

        Intent intent = getIntent();
        String[] modules = intent.getStringArrayExtra("index_module");
        // Without the extra, no root fragment is loaded and fl_container stays empty.
        if (modules != null) {
            // module "11" alone opens the sub main page instead of the tabbed page
            if (modules.length == 1 && "11".equals(modules[0])) {
                loadRootFragment(R.id.fl_container, new SubMainFragment());
            } else {
                loadRootFragment(R.id.fl_container, AuditMainFragment.newInstance(modules));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getTopFragment() != null && getTopFragment() instanceof AuditMainFragment) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: presses at 10000 ms and 11500 ms are 1500 apart, within 2000, so the
                // second press exits. A gap of 2500 only shows the hint again and restarts the
                // window.
                if ((System.currentTimeMillis() - lastBackPressTime) > backIntervalMs) {
                    ToastT.show(this, "再按一次退出" + getResources().getString(com.lihang.R.string.app_name));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    AppManager.getInstance().appExit();
                }
                // The back key is consumed in both branches, so the fragment stack never handles
                // it while the main fragment is on top.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openMainActivity(View v) {
        startActivity(new Intent(this, MainActivity.class));
    }
}
