package com.quavizo.app.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Whether a page's activity can still be used (not finishing, not destroyed).
 */
public class LifeUtil {

    public static boolean isAlive(Context context) {
        if (!(context instanceof Activity)) {
            return context != null;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
