package com.quavizo.app.widget.expand;

import android.content.Context;

public class DensityUtils {

    /** dp to px. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
