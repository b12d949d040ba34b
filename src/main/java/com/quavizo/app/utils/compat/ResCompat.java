package com.quavizo.app.utils.compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.quavizo.app.App;

/**
 * The application's resources, for code without a Context.
 */
public class ResCompat {

    public static Resources getResources() {
        return App.getAppContext().getResources();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.getAppContext(), colorRes);
    }

    public static String getString(int stringRes) {
        return App.getAppContext().getString(stringRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(App.getAppContext(), drawableRes);
    }
}
