package com.quavizo.app.audit.view.transaction;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.audit.view.main.HomeTestSupport.items;
import static com.quavizo.app.audit.view.main.HomeTestSupport.launch;
import static com.quavizo.app.audit.view.transaction.TradeSteps.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavizo.app.StartSupport;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sold-goods feed and the game search. */
@RunWith(RobolectricTestRunner.class)
public class AuditTransactionDynamicFragmentTest {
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
    public void soldGoodsShowTheirDealTimeAndOpenAsSold() throws Exception {
        FragmentHolderActivity activity = launch(new AuditTransactionDynamicFragment());
        waitFor(() -> items(activity.getTopFragment()).size() == 2);
        android.widget.TextView time = (android.widget.TextView) ((android.view.View) shown(activity, "星辰 坐骑号").getParent())
                .findViewById(R.id.tv_transaction_time);
        assertTrue(time.getText().toString().startsWith("成交时间："));
        TradeSteps.tap(activity, "星辰 坐骑号");
        waitFor(() -> shown(activity, "角色已售出") != null);
        assertFalse(activity.findViewById(R.id.btn_buy_good).isEnabled());
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyRow() throws Exception {
        FragmentHolderActivity activity = launch(new AuditTransactionSearchFragment());
        waitFor(() -> items(activity.getTopFragment()).size() > 5);
        ((android.widget.TextView) activity.findViewById(R.id.et_search)).setText("无此游戏");
        activity.findViewById(R.id.tv_search).performClick();
        waitFor(() -> items(activity.getTopFragment()).size() == 1 && items(activity.getTopFragment()).get(0) instanceof EmptyDataVo);
    }
}
