package com.quavizo.app.utils.compat;

import android.content.Context;

import com.quavizo.app.utils.LifeUtil;

/**
 * Whether an activity can still be used.
 */
public class LifeCompat {

    public static boolean isAlive(Context context) {
        return LifeUtil.isAlive(context);
    }
}
