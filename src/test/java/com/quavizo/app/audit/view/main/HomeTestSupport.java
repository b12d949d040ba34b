package com.quavizo.app.audit.view.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.view.FragmentHolderActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Shared steps of the audit home tests: the stand-in, a page in its holder activity, waiting. */
public final class HomeTestSupport {
    public interface Check {
        boolean holds() throws Exception;
    }

    public final StandInServer server = new StandInServer(0);

    public HomeTestSupport() throws Exception {
        server.start();
        URL.setBaseUrl(server.getBaseUrl());
    }

    public void stop() {
        server.stop();
    }

    /** Starts fragment in FragmentHolderActivity, as pages opened outside a shell are. */
    public static FragmentHolderActivity launch(BaseFragment fragment) {
        Application app = RuntimeEnvironment.getApplication();
        FragmentHolderActivity.start(app, fragment);
        return Robolectric.buildActivity(FragmentHolderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until check holds (requests run on other threads). */
    public static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.holds()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The rows of a BaseListFragment page. */
    public static List<?> items(Object page) throws Exception {
        Field f = BaseListFragment.class.getDeclaredField("mDelegateAdapter");
        f.setAccessible(true);
        return ((BaseRecyclerAdapter<?>) f.get(page)).getItems();
    }

    /** Lays a list out so the rows for its data exist. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
