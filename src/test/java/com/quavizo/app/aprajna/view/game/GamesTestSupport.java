package com.quavizo.app.aprajna.view.game;

import static com.quavizo.app.StartSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quavizo.app.core.view.FragmentHolderActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The game-page tests' steps that StartSupport lacks: what a tap started, list rows. */
public final class GamesTestSupport {
    /** The activity started last (earlier ones are dropped), or null. */
    private static android.content.Intent last() {
        android.content.Intent last = null;
        for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** The page of the FragmentHolderActivity started last (started here), or null. */
    public static androidx.fragment.app.Fragment opened() {
        android.content.Intent next = last();
        if (next == null || !FragmentHolderActivity.class.getName().equals(next.getComponent().getClassName())) {
            return null;
        }
        FragmentHolderActivity a = Robolectric.buildActivity(FragmentHolderActivity.class, next).setup().get();
        return (androidx.fragment.app.Fragment) a.getTopFragment();
    }

    /** The class name of the activity started last, or null. */
    public static String started() {
        android.content.Intent next = last();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The rows of the BaseRecyclerAdapter of the list with the given id under root. */
    public static List<?> rows(View root, int id) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(id);
        Object adapter = list.getAdapter();
        if (list instanceof com.jcodecraeer.xrecyclerview.XRecyclerView) { // it wraps the page's adapter
            java.lang.reflect.Field f = com.jcodecraeer.xrecyclerview.XRecyclerView.class.getDeclaredField("appAdapter");
            f.setAccessible(true);
            adapter = f.get(list);
        }
        return ((com.quavizo.app.base.BaseRecyclerAdapter<?>) adapter).getItems();
    }

    /** Taps the row at position of the (plain) list with the given id, scrolled into view. */
    public static void tapRow(View root, int id, int position) {
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(id);
        list.scrollToPosition(position);
        texts(root);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
