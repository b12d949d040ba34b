/*
 * Holds an OKHTTPUtil, the logged-in user's uid and token for merging into request parameter maps,
 * the expired-token handling that logs out and opens the login screen, and the OnAction callback
 * contract. userData is filled when the object is built and refreshed on each setUserMap call.
 */
package com.quavizo.app.network.request;

import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.network.OKHTTPUtil;
import com.quavizo.app.utils.AppManager;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
    public OKHTTPUtil okHttpUtil = new OKHTTPUtil();

    /**
     * Fills userData at construction from UserInfoModel, using the same non-empty-token and
     * non-zero-uid rule as setUserMap.
     */
    public BaseRequest() {
        //判断用户是否登录
        UserInfoVo.DataBean userInfoVo = UserInfoModel.getInstance().getUserInfo();
        if (userInfoVo != null) {
            if (!TextUtils.isEmpty(userInfoVo.getToken()) && userInfoVo.getUid() != 0) {
                userData.put("uid", String.valueOf(userInfoVo.getUid()));
                userData.put("token", String.valueOf(userInfoVo.getToken()));
            }
        }
    }

    private Map<String, String> userData = new HashMap<>();

    public void setUserMap(Map<String, String> map) {
        //判断用户是否登录
        UserInfoVo.DataBean userInfoVo = UserInfoModel.getInstance().getUserInfo();
        if (userInfoVo != null) {
            if (!TextUtils.isEmpty(userInfoVo.getToken()) && userInfoVo.getUid() != 0) {
                userData.put("uid", String.valueOf(userInfoVo.getUid()));
                userData.put("token", String.valueOf(userInfoVo.getToken()));
            }
        }
        // Any uid or token keys already in map are overwritten by the stored values.
        if (userData.size() > 0) {
            map.putAll(userData);
        }
    }

    /**
     * 用户token过期，跳转登录页
     */
    public void verifyUserLogin(String msg) {
        Logger.e("用户token过期");
        try {
            // A null current activity lets logout run before startActivity throws; a
            // non-BaseActivity throws before logout. The toast shows in both cases.
            BaseActivity activity = (BaseActivity) AppManager.getInstance().currentActivity();
            UserInfoModel.getInstance().logout();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastT.error(msg);
    }

    public interface OnAction {
        void onStart();

        void onFinish();

        void onError(String msg);

        void onSuccess(String msg);
    }
}
