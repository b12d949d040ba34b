package com.quavizo.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavizo.app.App;

/**
 * App-wide settings: the agreement pages (served by the backend) and small int values kept in
 * the "SP_APP_CONFIG" preferences.
 */
public class AppConfig {

    public static final String USER_AGREEMENT_URL = URL.getBaseUrl() + "/files/user_agreement.html";
    public static final String PRIVACY_POLICY_URL = URL.getBaseUrl() + "/files/privacy_policy.html";
    public static final String PRIVACY_AGREEMENT_URL = PRIVACY_POLICY_URL;

    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("SP_APP_CONFIG", Context.MODE_PRIVATE);
    }

    /** Stores an int value under key. */
    public static void m(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** The int value stored under key, or def. */
    public static int c(String key, int def) {
        return prefs().getInt(key, def);
    }
}
