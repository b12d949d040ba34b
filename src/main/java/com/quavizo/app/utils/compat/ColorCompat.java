package com.quavizo.app.utils.compat;

import android.graphics.Color;

/**
 * Colours given as text by the server.
 */
public class ColorCompat {

    /** The colour "#RRGGBB"/"#AARRGGBB" names, or the colour resource when it is empty or bad. */
    public static int parseColor(String color, int defaultColorRes) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return ResCompat.getColor(defaultColorRes);
        }
    }
}
