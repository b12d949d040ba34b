/*
 * Requests a page of news entries through OKHTTPUtil and reports the outcome through
 * OnQueryListCallBack: onStart runs before the request, then onSuccess or onError once a response
 * arrives. It also merges the logged-in user's uid and token into request parameter maps and, when
 * a token has expired, logs out and opens the login screen.
 */
package com.quavizo.app.network.request;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.network.OKHTTPUtil;
import com.quavizo.app.utils.AppManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AuditRequest {
    public OKHTTPUtil okHttpUtils = new OKHTTPUtil();

    public interface OnQueryListCallBack {
        void onStart();

        void onSuccess(List<InfoNew> list);

        void onError(String msg);
    }

    public static String NEWS_URL = "market_game_news_qq";

    public Disposable getNewsList(int page, int typeid, final OnQueryListCallBack onQueryListCallBack) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("api", NEWS_URL);
        map.put("page", String.valueOf(page));
        map.put("typeid", String.valueOf(typeid));
        map.put("a_type","jiuyao");
        onQueryListCallBack.onStart();
        // Returns the subscription so the caller can dispose it and stop the callbacks from
        // firing.
        return okHttpUtils.request(new TypeToken<BaseMessage<List<InfoNew>>>() {
        }, URL.getApiUrl(), map)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        onQueryListCallBack.onSuccess(message.data);
                    } else {
                        // A failed response with no message text gets the BAD_SERVER message, so
                        // onError on this path never receives an empty string.
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                        }
                        onQueryListCallBack.onError(message.message);
                    }
                });
    }

    /**
     * Entries are only ever added here, so a uid and token stored by an earlier setUserMap call
     * keep being merged even if the user info later reads as null.
     */
    private Map<String, String> userData = new HashMap<>();


    public void setUserMap(Map<String, String> map) {
        LhhUserInfoVo.DataBean userInfoVo = LhhUserInfoModel.getInstance().getUserInfo();
        if (userInfoVo != null) {
            // Both a non-empty token and a uid other than 0 are needed; for example, uid 0 with
            // any token adds nothing.
            if (!TextUtils.isEmpty(userInfoVo.getToken()) && userInfoVo.getUid() != 0) {
                userData.put("uid", String.valueOf(userInfoVo.getUid()));
                userData.put("token", String.valueOf(userInfoVo.getToken()));
            }
        }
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
            // If the current activity is not a BaseActivity, the cast throws before logout; if it
            // is null, logout runs and then startActivity throws. Either way the exception is
            // swallowed and the toast below still shows.
            BaseActivity activity = (BaseActivity) AppManager.getInstance().currentActivity();
            UserInfoModel.getInstance().logout();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastT.error(msg);
    }
}
