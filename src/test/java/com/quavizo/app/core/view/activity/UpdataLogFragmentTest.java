package com.quavizo.app.core.view.activity;

import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdataLogFragmentTest {
    private MemberTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new MemberTestSupport();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private static int rows(XRecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void theLogPagesByTwelveAndARefreshStartsAgainFromPageOne() throws Exception {
        FragmentHolderActivity page = launch(UpdataLogFragment.newInstance("更新日志"));
        XRecyclerView list = page.findViewById(R.id.base_xrecycler_view);
        waitFor(() -> texts(list).contains("1.0.15 版本更新"));
        int firstPage = rows(list);
        list.loadMore();
        waitFor(() -> rows(list) == firstPage + 3);
        assertTrue(texts(list).contains("2023/11/16"));
        list.refresh();
        waitFor(() -> rows(list) == firstPage);
        assertEquals("1.0.15 版本更新", texts(list).get(texts(list).indexOf("1.0.15 版本更新")));
    }

    @Test
    public void aWelfareActivityOpensThePageItNames() throws Exception {
        FragmentHolderActivity page = launch(WelfareActiviFragment.newInstance("福利活动"));
        XRecyclerView list = page.findViewById(R.id.base_xrecycler_view);
        waitFor(() -> texts(list).contains("版本更新说明"));
        assertTrue(texts(list).contains("2024-06-01 至 2024-12-31"));
        assertTrue(texts(list).contains("长期活动"));
        View row = find(list, "版本更新说明");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), next.getComponent().getClassName());
        Activity opened = org.robolectric.Robolectric.buildActivity(FragmentHolderActivity.class, next).setup().get();
        waitFor(() -> ((FragmentHolderActivity) opened).getTopFragment() instanceof UpdataLogFragment);
    }

    @Test
    public void announcementsListNewestFirst() throws Exception {
        FragmentHolderActivity page = launch(AnnouncementListFragment.newInstance());
        XRecyclerView list = page.findViewById(R.id.base_xrecycler_view);
        waitFor(() -> texts(list).contains("服务器维护公告"));
        assertTrue(texts(list).indexOf("双十一活动公告") < texts(list).indexOf("服务器维护公告"));
    }
}
