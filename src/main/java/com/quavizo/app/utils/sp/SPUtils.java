package com.quavizo.app.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavizo.app.App;

/**
 * One SharedPreferences file, by name; the forms without a Context use the application's.
 */
public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(String name) {
        this(App.getAppContext(), name);
    }

    public SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /** The stored int, or -1. */
    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
