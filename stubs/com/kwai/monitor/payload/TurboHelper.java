/*
 * Stand-in for com.kwai.monitor.payload.TurboHelper (an ad-attribution SDK, not served here and not
 * rebuilt): no attribution data is ever present, so no channel is found.
 */
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    /** The channel written into the package by the ad platform: always none (""). */
    public static String getChannel(Context context) {
        return "";
    }
}
