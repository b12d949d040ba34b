package com.fennono.sdk.log;

import android.util.Log;

public class FennoNoLog {

    public static final String TAG = "FennoNo";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
