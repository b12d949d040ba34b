package com.quavizo.app;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

/** What a finger and an eye meet on screen: a touch at a control's spot, words that stand out from what lies under them. */
public final class FingerSteps {
    /** Touches the middle of view through its window, as a finger would: whatever lies on top there takes it. */
    public static void tap(View view) {
        assertTrue("not wholly on screen", onScreen(view));
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartSupport.idle();
    }

    /** Whether view is shown whole inside its window. */
    public static boolean onScreen(View view) {
        Rect seen = new Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** The word's view once root, laid out again at its window's size, shows it whole. */
    public static TextView shown(View root, String text) throws Exception {
        root.requestLayout();
        StartSupport.waitFor(() -> onScreen(StartSupport.viewWithText(root, text)));
        return StartSupport.viewWithText(root, text);
    }

    /** Scrolls list down until the word shows whole in the window, and answers its view. */
    public static TextView scrollTo(RecyclerView list, String text) throws Exception {
        TextView[] found = new TextView[1];
        StartSupport.waitFor(() -> {
            found[0] = StartSupport.viewWithText(list, text);
            if (onScreen(found[0])) {
                return true;
            }
            list.scrollBy(0, 100);
            return false;
        });
        return found[0];
    }

    /** Whether view's words stand out (contrast 2.5 or more) from the colour under them: its own background's or the nearest one's around it. */
    public static boolean reads(TextView view) {
        return ColorUtils.calculateContrast(view.getCurrentTextColor() | 0xFF000000, under(view)) >= 2.5;
    }

    /** The colour a picture shows in its middle, as drawn (under @GraphicsMode NATIVE, where drawing draws). */
    public static int colour(ImageView view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static int under(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable d = v.getBackground();
            Integer colour = d instanceof ColorDrawable ? Integer.valueOf(((ColorDrawable) d).getColor())
                    : d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null
                    ? Integer.valueOf(((GradientDrawable) d).getColor().getDefaultColor()) : null;
            if (colour != null && Color.alpha(colour) == 255) {
                return colour;
            }
        }
        return Color.WHITE;
    }
}
