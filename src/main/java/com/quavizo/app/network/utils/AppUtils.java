package com.quavizo.app.network.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quavizo.app.App;

/**
 * The distribution channel the build was made for, from the manifest's meta-data "CHANNEL_ID"
 * and "CHANNEL_GAME_ID" ("" and 0 when the build names none).
 */
public class AppUtils {

    public static String getChannelId() {
        Object value = metaData().get("CHANNEL_ID");
        return value == null ? "" : String.valueOf(value);
    }

    /** The game a single-game channel promotes, 0 for none. */
    public static int getChannelGameId() {
        return metaData().getInt("CHANNEL_GAME_ID", 0);
    }

    private static Bundle metaData() {
        Context context = App.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
