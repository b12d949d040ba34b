package com.quavizo.app.core.tool.utilcode;

import android.content.Context;

/**
 * Pixel and dp conversions.
 */
public class SizeUtils {

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
