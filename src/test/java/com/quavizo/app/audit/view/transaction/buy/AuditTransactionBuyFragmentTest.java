package com.quavizo.app.audit.view.transaction.buy;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.audit.view.transaction.TradeSteps.onScreen;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Trade;

/** Buying from the goods page: the real-name gate, the order, unpaid unless the payer pays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AuditTransactionBuyFragmentTest {
    private StartSupport support;
    private BaseActivity<?> activity;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("audit_trade");
    }

    @After
    public void tearDown() {
        PayTask.setPayer(null);
        support.stop();
    }

    /** Logs in, opens goods 601 from the trade centre, its buy page, and confirms paying by Alipay. */
    private void buy(String username, String password) throws Exception {
        support.login(username, password);
        activity = (BaseActivity<?>) support.startApp();
        tap(activity, "满级战士 全套装备");
        tap(activity, "立即购买");
        waitFor(() -> onScreen(activity, "-88") != null);
        tap(activity, "微信支付");
        tap(activity, "支付宝支付");
        tap(activity, "确认支付");
    }

    @Test
    public void aUserWithoutRealNameIsSentToCertification() throws Exception {
        buy("test01", "123456");
        assertEquals(AuditCertificationFragment.class.getName(), StartSupport.nextStarted().getStringExtra("fragment_class"));
    }

    @Test
    public void unpaidByDefaultTheOrderIsCancelledAndTheGoodsStayOnSale() throws Exception {
        buy("demo2024", "demo123456");
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getTopFragment() instanceof AuditTransactionBuyFragment);
        Trade trade = Trade.of(support.server);
        waitFor(() -> "cancelled".equals(trade.orderState(trade.lastOrderId())));
        activity.onBackPressed(); // the goods page again
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionGoodDetailFragment && onScreen(activity, "立即购买") != null);
    }

    @Test
    public void paidThroughTheTestsOwnPayerTheGoodsShowAsBought() throws Exception {
        PayTask.setPayer(order -> Trade.of(support.server).setPaid(Trade.of(support.server).lastOrderId()) ? PayTask.STATUS_PAID : "4000");
        buy("demo2024", "demo123456");
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionGoodDetailFragment && onScreen(activity, "已购买") != null);
        assertTrue(onScreen(activity, "6688") != null); // the second password, now shown
    }
}
