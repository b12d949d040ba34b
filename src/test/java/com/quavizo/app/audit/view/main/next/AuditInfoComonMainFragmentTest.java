package com.quavizo.app.audit.view.main.next;

import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.layout;
import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditInfoComonMainFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String title(RecyclerView list, int position) {
        layout(list, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(com.lihang.R.id.title)).getText().toString();
    }

    /** As scrolling to the end of the list does. */
    private static void loadMore(CustomRecyclerView custom) throws Exception {
        Field listener = CustomRecyclerView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((CustomRecyclerView.OnRecyclerListener) listener.get(custom)).loadMore();
    }

    @Test
    public void newsOfTheTypeLoadPageByPageAndTheNextPageShowsAfterTheFirst() throws Exception {
        FragmentHolderActivity activity = launch(AuditInfoComonMainFragment.newInstance(1));
        CustomRecyclerView custom = activity.findViewById(R.id.recycler_view);
        RecyclerView list = custom.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 6); // 5 news and the footer
        assertEquals("星辰传说新手攻略：七天满级路线", title(list, 0));

        loadMore(custom);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("星辰传说副本打法", title(list, 5));
    }

    @Test
    public void aNextPageThatFailedToLoadComesOnTheRetry() throws Exception {
        FragmentHolderActivity activity = launch(AuditInfoComonMainFragment.newInstance(1));
        CustomRecyclerView custom = activity.findViewById(R.id.recycler_view);
        RecyclerView list = custom.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 6); // 5 news and the footer

        support.server.stop(); // the connection drops while the next page loads
        loadMore(custom);
        waitFor(() -> {
            layout(list, 4000);
            return viewWithText(list, StartSupport.ERROR_TEXT) != null;
        });

        support.server.start();
        URL.setBaseUrl(support.server.getBaseUrl());
        viewWithText(list, StartSupport.ERROR_TEXT).performClick(); // the footer's retry
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("星辰传说副本打法", title(list, 5));
    }
}
