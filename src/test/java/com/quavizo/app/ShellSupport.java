package com.quavizo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the shell tests: starting a shell through its own starter, pages, back. */
public final class ShellSupport {
    public interface Starter {
        void start(Activity from);
    }

    /** Runs starter from a plain activity and starts the shell it asked for. */
    public static Activity launch(Starter starter) throws Exception {
        starter.start(Robolectric.buildActivity(Activity.class).setup().get());
        return StartSupport.startActivity(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The first page of the manager that is visible, or null. */
    public static Fragment shownPage(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** The classes of the pages in a list, in order. */
    public static List<Class<?>> classes(List<Fragment> pages) {
        List<Class<?>> out = new ArrayList<>();
        for (Fragment page : pages) {
            out.add(page.getClass());
        }
        return out;
    }

    /** The titles of a pager's pages, in order. */
    public static List<String> titles(PagerAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return out;
    }

    /** Presses back (key down) on the activity, after the given pause in milliseconds. */
    public static boolean pressBack(Activity activity, long afterMs) throws InterruptedException {
        Thread.sleep(afterMs);
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
