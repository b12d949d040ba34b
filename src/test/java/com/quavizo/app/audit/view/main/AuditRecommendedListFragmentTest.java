package com.quavizo.app.audit.view.main;

import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.data.model.information.InformationTitleVo;
import com.quavizo.app.audit.data.model.recommended.AmwayWallVo;
import com.quavizo.app.audit.data.model.recommended.EveryBodyWatchingVo;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.data.model.recommended.LoadMoreVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.data.model.recommended.RecommendedMenuVo;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.audit.view.transaction.TradeSteps;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AuditRecommendedListFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("audit");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void sectionsByTypeAndTheFooterOpensTheGuides() throws Exception {
        // As the app shows it: tab "1" of the audit shell, whose page the rows start pages from.
        AuditMainActivity activity = (AuditMainActivity) support.startApp();
        AuditRecommendedListFragment page = (AuditRecommendedListFragment) ((AuditMainFragment) activity.getTopFragment()).fragments.get(0);
        waitFor(() -> items(page).size() == 11);
        List<Class<?>> kinds = new ArrayList<>();
        for (Object row : items(page)) {
            kinds.add(row.getClass());
        }
        assertEquals(Arrays.asList(RecommendedMenuVo.class, EveryBodyWatchingVo.class, ReGameCircleVo.class,
                AmwayWallVo.class, InformationTitleVo.class, InformationVo.class, InformationVo.class,
                InformationVo.class, InformationVo.class, InformationVo.class, LoadMoreVo.class), kinds);

        RecyclerView list = page.getView().findViewById(R.id.base_xrecycler_view);
        list.scrollToPosition(11);
        TradeSteps.tap(activity, "查看更多攻略"); // the footer, in sight at the end of the list
        waitFor(() -> activity.getTopFragment() instanceof AuditInformationListFragment
                && items(activity.getTopFragment()).size() == 6);
    }
}
