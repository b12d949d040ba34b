package com.quavizo.app.audit.view.main.next.child;

import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditRecommendedNewListFragmentTest {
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
    public void hotNewestAndSoldRowsAndAnItemOpensItsGoods() throws Exception {
        FragmentHolderActivity activity = launch(new AuditRecommendedNewListFragment());
        LinearLayout hot = activity.findViewById(R.id.hot_data);
        waitFor(() -> hot.getChildCount() == 4);
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.new_data)).getChildCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.sell_data)).getChildCount());
        // the most viewed goods first; the newest row starts with the latest goods
        assertEquals("星辰传说", ((TextView) hot.getChildAt(0).findViewById(R.id.game_name)).getText().toString());
        assertEquals("¥45", ((TextView) ((LinearLayout) activity.findViewById(R.id.new_data)).getChildAt(0)
                .findViewById(R.id.good_price)).getText().toString());

        activity.findViewById(R.id.new_more).performClick(); // the trade centre's new layout
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionNewFragment);
        RecyclerView goods = ((Fragment) activity.getTopFragment()).getView().findViewById(R.id.xrecyclerView);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 4);
        activity.onBackPressed();
        waitFor(() -> activity.getTopFragment() instanceof AuditRecommendedNewListFragment);

        hot.getChildAt(0).performClick();
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionGoodDetailFragment);
        Bundle args = ((AuditTransactionGoodDetailFragment) activity.getTopFragment()).getArguments();
        assertEquals("604", args.getString("goodid"));
        assertEquals(support.server.getBaseUrl() + "/files/image.png", args.getString("good_pic"));
    }
}
