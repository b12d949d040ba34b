/*
 * Hosts the main AOP screen. goAopMain packs module keys, titles and a navigation colour into an
 * Intent, and initViews reads them back to load AopMainFragment, or shows an error state when no
 * module array arrived. It also attaches the floating view and sets global Setting flags. While
 * AopMainFragment is on top, exiting takes two back presses within two seconds.
 */
package com.quavizo.app.aprajna.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mvvm.stateview.ErrorState;
import com.quavizo.app.Setting;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.widget.floatview.FloatViewManager;

public class AopMainActivity extends BaseActivity {

    /**
     * Largest gap in milliseconds between two back presses that still counts as a confirmed exit.
     */
    private static final int BACK_OFF_INTERVAL_TIME = 2000;

    public static void goAopMain(Activity activity,String[] mIndexModule,String[] mIndexModuleTitle,String navColor){
        Intent starter = new Intent();
        starter.setClass(activity, AopMainActivity.class);
        starter.putExtra("index_module", mIndexModule);
        starter.putExtra("index_module_title", mIndexModuleTitle);
        starter.putExtra("nav_color",navColor);
        activity.startActivity(starter);
    }

    private long exitTime;

    @Override
    public int getLayoutId() {
        return R.layout.aop_main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);


        FloatViewManager.getInstance().attachTo(this);

        String navColor = getIntent().getStringExtra("nav_color");
        String[] mIndexModule = getIntent().getStringArrayExtra("index_module");
        String[] mIndexModuleTitle = getIntent().getStringArrayExtra("index_module_title");

        // Only the module array is checked; titles and colour may be null and are passed on as
        // they are.
        if(mIndexModule != null){
            showSuccess();
            loadRootFragment(R.id.fl_container, AopMainFragment.newInstance(mIndexModule,mIndexModuleTitle,navColor));
        }else{
            showError(ErrorState.class,"2");
        }

        // aopMainStarted is set on every launch, including the error case; aopSwitch is only set
        // true here and left unchanged when the build flag is off.
        Setting.aopMainStarted=true;
        if(BuildConfig.AOP_SWITCH){
            Setting.aopSwitch = true;
        }



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(getTopFragment() != null && getTopFragment() instanceof AopMainFragment){
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // With exitTime 0, a press at 10000 ms toasts and stores 10000. A press at 11500
                // ms (gap 1500) exits, while one at 12500 ms (gap 2500) would toast again; a gap
                // of exactly 2000 exits.
                if ((System.currentTimeMillis() - exitTime) > BACK_OFF_INTERVAL_TIME) { //计算两次返回键按下的时间差，如果大于BACK_OFF_INTERVAL_TIME, 提示再按一次退出
                    ToastT.show("再按一次退出" + getResources().getString(com.lihang.R.string.app_name));
                    exitTime = System.currentTimeMillis();
                } else {
                    AppManager.getInstance().appExit();
                }
                return true;//消耗事件
            }
        }

        // Other keys, key-up events and back presses while another fragment is on top get default
        // handling.
        return super.onKeyDown(keyCode, event);

    }
}
