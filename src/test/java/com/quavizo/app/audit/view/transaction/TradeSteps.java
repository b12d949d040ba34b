package com.quavizo.app.audit.view.transaction;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;

import java.util.ArrayList;
import java.util.List;

/** Steps of the trade tests that StartSupport lacks: shown rows, taps, goods. */
public final class TradeSteps {
    /** The TextView showing text inside the activity's window (as a phone shows it), or null. */
    public static TextView onScreen(Activity activity, String text) {
        return StartSupport.visibleTexts(activity).contains(text) ? StartSupport.viewWithText(activity.getWindow().getDecorView(), text) : null;
    }

    /** Waits for text in the window, then taps the nearest view around it that listens for taps. */
    public static void tap(Activity activity, String text) throws Exception {
        StartSupport.waitFor(() -> onScreen(activity, text) != null);
        tapView(onScreen(activity, text));
    }

    /** Taps the nearest view around view that listens for taps (in a list: the row, or its part that listens). */
    public static void tapView(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof RecyclerView) {
                view = listening(view); // the row, or the part of it that listens
                break;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        StartSupport.idle();
    }

    private static View listening(View root) {
        for (int i = 0; !root.hasOnClickListeners() && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = listening(((ViewGroup) root).getChildAt(i));
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        return root;
    }

    /** The gids of the goods rows among a list's items. */
    public static List<String> gids(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof AuditTradeGoodInfoVo) {
                out.add(((AuditTradeGoodInfoVo) o).getGid());
            }
        }
        return out;
    }
}
