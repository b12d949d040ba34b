package com.quavizo.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quavizo.app.App;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.ui.eventbus.EventCenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user of the normal shell, kept in the "SP_USER_INFO_MODEL" preferences. A log-in
 * or log-out posts EventCenter(20000).
 */
public class UserInfoModel {

    public static final int EVENT_USER_CHANGED = 20000;

    private static final String SP_NAME = "SP_USER_INFO_MODEL";
    private static final String KEY_USER_INFO = "KEY_USER_INFO";

    private static final UserInfoModel INSTANCE = new UserInfoModel();
    private final Gson gson = new Gson();

    public static UserInfoModel getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The logged-in user, or null. */
    public UserInfoVo.DataBean getUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, null);
        return json == null ? null : gson.fromJson(json, UserInfoVo.DataBean.class);
    }

    public boolean isLogined() {
        return getUserInfo() != null;
    }

    public void saveUserInfo(UserInfoVo.DataBean user) {
        prefs().edit().putString(KEY_USER_INFO, gson.toJson(user)).apply();
        EventBus.getDefault().post(new EventCenter<>(EVENT_USER_CHANGED));
    }

    public void logout() {
        prefs().edit().remove(KEY_USER_INFO).apply();
        EventBus.getDefault().post(new EventCenter<>(EVENT_USER_CHANGED));
    }
}
