package com.quavizo.app.audit.view.transaction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;

import org.robolectric.shadows.ShadowDialog;

/** Steps of the trade tests that StartSupport and HomeTestSupport lack: shown rows, dialogs. */
public final class TradeSteps {
    /** Lays the activity out on a tall phone screen; the shown TextView with text, or null. */
    public static TextView shown(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
        return StartSupport.viewWithText(decor, text);
    }

    /** Waits for text on screen, then taps its list row (or, outside a list, the view) where it listens. */
    public static void tap(Activity activity, String text) throws Exception {
        StartSupport.waitFor(() -> shown(activity, text) != null);
        View view = shown(activity, text);
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView) {
                view = v;
                break;
            }
        }
        listening(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the subtree that has a click listener, else the root. */
    private static View listening(View root) {
        if (root.hasOnClickListeners() || !(root instanceof ViewGroup)) {
            return root;
        }
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = listening(((ViewGroup) root).getChildAt(i));
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        return root;
    }

    /** Presses a button of the dialog shown last. */
    public static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
