package com.quavizo.app.audit.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.App;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.ui.eventbus.EventCenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user of the audit and Aop shells, the accounts logged in with on this device,
 * and the module list the shell was launched with; all kept in the "LHH_SP_USER_INFO_MODEL"
 * preferences. A log-in or log-out posts EventCenter(30000).
 */
public class LhhUserInfoModel {

    public static final int EVENT_USER_CHANGED = 30000;

    private static final String SP_NAME = "LHH_SP_USER_INFO_MODEL";
    private static final String KEY_USER_INFO = "LHH_KEY_USER_INFO";
    /** Username, token and uid of the last log-in, read back for the automatic log-in. */
    private static final String KEY_LAST_USERNAME = "LHH_KEY_USER_LAST_LOGIN_USERNAME";
    private static final String KEY_LAST_AUTH = "LHH_KEY_USER_LAST_LOGIN_AUTH";
    private static final String KEY_LAST_UID = "LHH_KEY_USER_LAST_LOGIN_UID";
    private static final String KEY_LAST_ACCOUNT = "LHH_KEY_LAST_LOGIN_ACCOUNT";
    private static final String KEY_HISTORY_ACCOUNTS = "LHH_KEY_HISTORY_ACCOUNTS";
    private static final String KEY_LAUNCH_PARAMS = "LHH_KEY_LAUNCH_PARAMS";
    private static final int MAX_HISTORY_ACCOUNTS = 5;

    private static final LhhUserInfoModel INSTANCE = new LhhUserInfoModel();
    private final Gson gson = new Gson();

    public static LhhUserInfoModel getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The logged-in user, or null. */
    public LhhUserInfoVo.DataBean getUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, null);
        return json == null ? null : gson.fromJson(json, LhhUserInfoVo.DataBean.class);
    }

    public boolean isLogined() {
        return getUserInfo() != null;
    }

    public boolean isLoggedIn() {
        return isLogined();
    }

    public boolean isCurrentUser(int uid) {
        LhhUserInfoVo.DataBean user = getUserInfo();
        return user != null && user.getUid() == uid;
    }

    /** Whether the user has given a real name and an ID card number. */
    public boolean isCertified() {
        LhhUserInfoVo.DataBean user = getUserInfo();
        return user != null && !TextUtils.isEmpty(user.getReal_name()) && !TextUtils.isEmpty(user.getIdcard());
    }

    /** Keeps user as the logged-in user. */
    public void saveUserInfo(LhhUserInfoVo.DataBean user) {
        prefs().edit()
                .putString(KEY_USER_INFO, gson.toJson(user))
                .putString(KEY_LAST_USERNAME, user.getUsername())
                .putString(KEY_LAST_AUTH, user.getToken())
                .putInt(KEY_LAST_UID, user.getUid())
                .apply();
        EventBus.getDefault().post(new EventCenter<>(EVENT_USER_CHANGED));
    }

    public void saveCertification(String realName, String idCard) {
        LhhUserInfoVo.DataBean user = getUserInfo();
        if (user != null) {
            user.setReal_name(realName);
            user.setIdcard(idCard);
            prefs().edit().putString(KEY_USER_INFO, gson.toJson(user)).apply();
        }
    }

    public void logout() {
        prefs().edit()
                .remove(KEY_USER_INFO)
                .remove(KEY_LAST_AUTH)
                .remove(KEY_LAST_UID)
                .apply();
        EventBus.getDefault().post(new EventCenter<>(EVENT_USER_CHANGED));
    }

    /** Remembers the account (username or phone) as typed at a successful log-in. */
    public void saveLoginAccount(String account) {
        List<String> accounts = getHistoryAccounts();
        accounts.remove(account);
        accounts.add(0, account);
        while (accounts.size() > MAX_HISTORY_ACCOUNTS) {
            accounts.remove(accounts.size() - 1);
        }
        prefs().edit()
                .putString(KEY_LAST_ACCOUNT, account)
                .putString(KEY_HISTORY_ACCOUNTS, gson.toJson(accounts))
                .apply();
    }

    public String getLastLoginAccount() {
        return prefs().getString(KEY_LAST_ACCOUNT, "");
    }

    /** The accounts logged in with, newest first. */
    public List<String> getHistoryAccounts() {
        String json = prefs().getString(KEY_HISTORY_ACCOUNTS, null);
        List<String> accounts = json == null ? null : gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return accounts == null ? new ArrayList<>() : accounts;
    }

    /** The module codes the shell was launched with (kept to relaunch it after a log-out). */
    public void setLaunchParams(String[] modules) {
        prefs().edit().putString(KEY_LAUNCH_PARAMS, gson.toJson(modules)).apply();
    }

    public String[] getLaunchParams() {
        String json = prefs().getString(KEY_LAUNCH_PARAMS, null);
        return json == null ? null : gson.fromJson(json, String[].class);
    }
}
