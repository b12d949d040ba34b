package com.quavizo.app.audit.view.transaction.record;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.audit.view.main.HomeTestSupport.launch;
import static com.quavizo.app.audit.view.transaction.TradeSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.main.HomeTestSupport;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.TradeSteps;
import com.quavizo.app.audit.view.transaction.buy.AuditTransactionBuyFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Trade;

/** Trade records: all / bought, an unpaid order counting down, a row opening the goods. */
@RunWith(RobolectricTestRunner.class)
public class AuditTransactionRecordFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
        support.login("demo2024", "demo123456");
    }

    @After
    public void tearDown() {
        LhhUserInfoModel.getInstance().logout();
        support.stop();
    }

    private static List<String> gids(Fragment list) throws Exception {
        List<String> out = new ArrayList<>();
        for (Object o : HomeTestSupport.items(list)) {
            out.add(o instanceof AuditTradeGoodInfoVo ? ((AuditTradeGoodInfoVo) o).getGid() : null);
        }
        return out;
    }

    @Test
    public void anOrderLeftUnpaidCountsDownInTheRecordsAndOpensToPayNow() throws Exception {
        FragmentHolderActivity activity = launch(AuditTransactionBuyFragment.newInstance("601", null, "满级战士 全套装备", "星辰传说", "88", "1", "1"));
        activity.findViewById(R.id.ll_transaction_pay_way_wechat).performClick();
        activity.findViewById(R.id.btn_confirm_pay).performClick();
        Trade trade = Trade.of(support.server);
        waitFor(() -> "unpaid".equals(trade.orderState(trade.lastOrderId())));

        activity = launch(new AuditTransactionRecordFragment());
        AuditTransactionRecordFragment records = (AuditTransactionRecordFragment) activity.getTopFragment();
        List<Fragment> tabs = records.getChildFragmentManager().getFragments();
        waitFor(() -> gids(tabs.get(0)).size() == 4);
        assertEquals(List.of("608", "601", "604", "606"), gids(tabs.get(0))); // in review, ordered, on sale, bought
        FragmentHolderActivity shownActivity = activity;
        waitFor(() -> shown(shownActivity, "交易中") != null);
        assertTrue(shown(activity, "待审核") != null && shown(activity, "已购买") != null);
        android.view.View row = (android.view.View) shown(activity, "交易中").getParent();
        String left = ((android.widget.TextView) row.findViewById(R.id.tv_transaction_time)).getText().toString();
        assertTrue(left, left.matches("（还剩1[45]:\\d\\d）"));

        ((ViewPager) activity.findViewById(R.id.base_view_pager)).setCurrentItem(1);
        waitFor(() -> gids(tabs.get(1)).equals(List.of("601", "606")));

        ((ViewPager) activity.findViewById(R.id.base_view_pager)).setCurrentItem(0);
        TradeSteps.tap(activity, "满级战士 全套装备");
        assertTrue(activity.getTopFragment() instanceof AuditTransactionGoodDetailFragment);
        TradeSteps.tap(activity, "立即付款");
        assertTrue(activity.getTopFragment() instanceof AuditTransactionBuyFragment);
    }
}
