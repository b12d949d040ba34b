package com.quavizo.app.crash;

import android.util.Log;

/** Where request streams send the errors their callbacks do not take (failed connections). */
public class CustomError {
    private static final String TAG = "CustomError";

    public static void handleError(Throwable error) {
        Log.e(TAG, "request failed", error);
    }
}
