/*
 * Static helper that writes the given cutout-mode value into layoutInDisplayCutoutMode, changing
 * the passed LayoutParams in place.
 */
package fennono.window;

import android.view.WindowManager;

public final class WindowLayoutUtils {

    public static void setLayoutInDisplayCutoutMode(
            WindowManager.LayoutParams layoutParams,
            int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
