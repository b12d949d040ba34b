/*
 * Supplies the main screen with news lists, group and recommend page data, and an auto-login from
 * cached credentials, all through AuditMainRepository. autoLoginFromCache reads uid, username and
 * token from the LHH_SP_USER_INFO_MODEL preferences file and returns nothing to its caller.
 */
package com.quavizo.app.audit.vm.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.App;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.main.AuditMainRepository;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.utils.sp.SPUtils;

public class AuditMainViewModel extends AbsViewModel<AuditMainRepository> {

    public AuditMainViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadInformationList(int type, int page, int pageSize, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMarketGameNews(type, page, pageSize, listener);
        }
    }

    public void autoLoginFromCache() {
        if (mRepository != null) {
            // The file and key names must match the ones the last login was saved under; otherwise
            // the repository receives whatever defaults SPUtils returns.
            SPUtils spUtils = new SPUtils(App.instance(), "LHH_SP_USER_INFO_MODEL");
            String account = spUtils.getString("LHH_KEY_USER_LAST_LOGIN_USERNAME");
            String token = spUtils.getString("LHH_KEY_USER_LAST_LOGIN_AUTH");
            int userId = spUtils.getInt("LHH_KEY_USER_LAST_LOGIN_UID");
            // The callback only checks the result for non-null before calling isStateOK. No
            // listener is exposed, so callers cannot observe success or failure.
            mRepository.autoLogin(userId, account, token, new OnBaseCallback<LhhUserInfoVo>() {
                @Override
                public void onSuccess(LhhUserInfoVo userInfoVo) {
                    if (userInfoVo != null) {
                        userInfoVo.isStateOK();
                    }
                }
            });

        }
    }

    public void getInformationListData(OnNetWorkListener listener) {
        if (mRepository != null) {
            // The fixed arguments request the first page of five type-0 items, the same request as
            // loadInformationList(0, 1, 5, listener).
            mRepository.getMarketGameNews(0, 1, 5, listener);
        }
    }

    public void getMarketGroupPageData(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMarketGroupPageData(listener);
        }
    }

    public void getMarketRecommendPageData(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMarketRecommendPageData(listener);
        }
    }

}
