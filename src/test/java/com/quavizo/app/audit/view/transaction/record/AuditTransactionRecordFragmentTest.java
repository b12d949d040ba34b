package com.quavizo.app.audit.view.transaction.record;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.audit.view.transaction.TradeSteps.gids;
import static com.quavizo.app.audit.view.transaction.TradeSteps.onScreen;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.transaction.buy.AuditTransactionBuyFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Trade;

/** Trade records: all / bought, an unpaid order counting down, a row opening the goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AuditTransactionRecordFragmentTest {
    private StartSupport support;

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void anOrderLeftUnpaidCountsDownAndOpensToPayNow() throws Exception {
        support = new StartSupport(null);
        support.login("demo2024", "demo123456");
        FragmentHolderActivity activity = launch(AuditTransactionBuyFragment.newInstance("601", null, "满级战士 全套装备", "星辰传说", "88", "1", "1"));
        tap(activity, "微信支付");
        tap(activity, "确认支付");
        Trade trade = Trade.of(support.server);
        waitFor(() -> "unpaid".equals(trade.orderState(trade.lastOrderId())));

        FragmentHolderActivity records = launch(new AuditTransactionRecordFragment());
        List<Fragment> tabs = ((Fragment) records.getTopFragment()).getChildFragmentManager().getFragments();
        // in review, ordered, on sale, bought
        waitFor(() -> gids(items(tabs.get(0))).equals(List.of("608", "601", "604", "606")));
        waitFor(() -> onScreen(records, "交易中") != null);
        View row = (View) onScreen(records, "交易中").getParent();
        String left = ((TextView) row.findViewById(R.id.tv_transaction_time)).getText().toString();
        assertTrue(left, left.matches("（还剩1[45]:\\d\\d）"));
        tap(records, "满级战士 全套装备");
        tap(records, "立即付款");
        assertTrue(records.getTopFragment() instanceof AuditTransactionBuyFragment);

        records.onBackPressed();
        records.onBackPressed();
        ((ViewPager) records.findViewById(R.id.base_view_pager)).setCurrentItem(1);
        waitFor(() -> gids(items(tabs.get(1))).equals(List.of("601", "606")));
    }
}
