package com.quavizo.app.network.utils;

/**
 * Base64 text of user-written content (comments, replies, questions) before it is posted.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
