package com.quavizo.app.core.view.splash;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.mvvm.http.HttpHelper;
import com.mvvm.http.rx.RxSchedulers;
import com.mvvm.stateview.ErrorState;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.view.main.next.AuditNextMainActivity;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.data.model.splash.IndexInitVo;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxObserver;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.cache.ACache;

/**
 * The app's start: asks the backend (index/init) for the start-up configuration, keeps what the
 * pages read later, and opens the shell the configuration names. A failed request shows the
 * error state; a tap on it asks again.
 */
public class SplashActivity extends BaseActivity {

    /** ACache key of the normal-mode home menu, read by MainFragment. */
    public static final String APP_MENU_KEY = "APP_MAIN_PAGE_APP_MENU_JSON_KEY";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        loadConfig();
    }

    @Override
    protected void onStateRefresh() {
        showLoading();
        loadConfig();
    }

    private void loadConfig() {
        HttpHelper.getInstance().getService(URL.getBaseUrl(), IApiService.class)
                .observeIndexInit("{}")
                .compose(RxSchedulers.ioMain())
                .subscribe(new RxObserver<BaseResponseVo>() {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        IndexInitVo vo = gson.fromJson(gson.toJson(response), IndexInitVo.class);
                        if (vo.isStateOK() && vo.getData() != null) {
                            apply(vo.getData());
                            openShell(vo.getData());
                        } else {
                            ToastT.warning(vo.getMsg());
                            showError(ErrorState.class, vo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showError(ErrorState.class, msg);
                    }
                });
    }

    /** Keeps the configuration where the pages read it. */
    private void apply(IndexInitVo.DataBean config) {
        AuditConstant.auditEnabled = config.audit_enabled;
        AuditConstant.replyAuditEnabled = config.reply_audit_enabled;
        AuditConstant.communityAuditEnabled = config.community_audit_enabled;
        AuditConstant.gameAuditEnabled = config.game_audit_enabled;
        AuditConstant.commentAuditEnabled = config.comment_audit_enabled;

        Setting.isAprajnaMode = "aop".equals(config.shell);
        Setting.rentAccountMode = Setting.USE_GAME_DETAIL_V1 = config.rent_mode;
        Setting.mainTips = config.main_tips;
        Setting.userCenterType = config.user_center_type;
        Setting.transactionType = config.transaction_type;
        Setting.downloadUrl = Setting.DOWNLOAD_URL = config.download_url;
        Setting.IMAGE_URL = config.download_image;
        AppStyleConfigs.BUTTON_GAME_COLOR = config.button_game_color;
        AppStyleConfigs.BUTTON_GAME_LIST_URL = config.button_game_list_url;

        // The audit shell is launched again with these after a log-out or an account cancellation.
        LhhUserInfoModel.getInstance().setLaunchParams(config.index_module);
        if (config.app_menu != null) {
            ACache.get(this).put(APP_MENU_KEY, config.app_menu.toString());
        }
    }

    private void openShell(IndexInitVo.DataBean config) {
        if ("audit".equals(config.shell)) {
            AuditMainActivity.launch(this, config.index_module);
        } else if ("audit_next".equals(config.shell)) {
            AuditNextMainActivity.start(this);
        } else if ("audit2".equals(config.shell)) {
            Audit2MainActivity.start(this);
        } else if ("aop".equals(config.shell)) {
            AopMainActivity.goAopMain(this, config.index_module, config.index_module_title, config.nav_color);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
