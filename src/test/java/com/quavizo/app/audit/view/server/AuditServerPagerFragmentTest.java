package com.quavizo.app.audit.view.server;

import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditServerPagerFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static List<String> servers(Object page) throws Exception {
        List<String> names = new ArrayList<>();
        for (Object row : items(page)) {
            names.add(((AuditServerListVo.DataBean) row).getServername());
        }
        return names;
    }

    private static int pageNumber(AuditServerListFragment page) throws Exception {
        Field f = AuditServerListFragment.class.getDeclaredField("pageNumber");
        f.setAccessible(true);
        return f.getInt(page);
    }

    @Test
    public void todayAndTomorrowOfTheGameTypeAndTheListStopsAtItsEnd() throws Exception {
        FragmentHolderActivity activity = launch(AuditServerPagerFragment.newInstance(1));
        AuditServerPagerFragment pager = (AuditServerPagerFragment) activity.getTopFragment();
        AuditServerListFragment today = (AuditServerListFragment) pager.getChildFragmentManager().getFragments().get(0);
        AuditServerListFragment tomorrow = (AuditServerListFragment) pager.getChildFragmentManager().getFragments().get(1);
        waitFor(() -> items(today).size() == 2);
        assertEquals(List.of("双线1服", "火爆2服"), servers(today)); // type 2's 策略1服 is left out

        ((ViewPager) activity.findViewById(R.id.base_view_pager)).setCurrentItem(1);
        waitFor(() -> items(tomorrow).size() == 2);
        assertEquals(List.of("双线2服", "火爆3服"), servers(tomorrow));

        today.onLoadMore();
        waitFor(() -> pageNumber(today) == -1);
        today.onLoadMore(); // past the end: no request for another page
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(List.of("双线1服", "火爆2服"), servers(today));
    }
}
