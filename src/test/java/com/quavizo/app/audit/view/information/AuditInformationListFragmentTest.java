package com.quavizo.app.audit.view.information;

import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.layout;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditInformationListFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void guidesPageToTheirEndAndARowOpensTheArticle() throws Exception {
        FragmentHolderActivity activity = launch(new AuditInformationListFragment());
        AuditInformationListFragment guides = (AuditInformationListFragment) activity.getTopFragment();
        waitFor(() -> items(guides).size() == 6);
        guides.onLoadMore();
        waitFor(() -> guides.pageIndex == -1);
        assertEquals(6, items(guides).size());

        RecyclerView list = activity.findViewById(R.id.base_xrecycler_view);
        layout(list, 4000);
        int row = 0;
        while (list.getChildAt(row).findViewById(R.id.iv_image) == null) {
            row++;
        }
        list.getChildAt(row).findViewById(R.id.iv_image).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(((InformationVo) items(guides).get(0)).getUrl(), browser.getStringExtra("url"));
    }

    @Test
    public void aTappedTabIsHighlighted() throws Exception {
        FragmentHolderActivity activity = launch(AuditTabInfomationListFragment.newInstance(
                new ArrayList<>(Arrays.asList(2, 3, 4)), false));
        LinearLayout tabs = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(R.id.fl_list_fix_top)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(0xFFFF6968, ((GradientDrawable) tabs.getChildAt(1).getBackground()).getColor().getDefaultColor());
        assertEquals(null, ((GradientDrawable) tabs.getChildAt(0).getBackground()).getColor());
    }
}
