package com.quavizo.app.audit.view.transaction.buy;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.audit.view.transaction.TradeSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.TradeSteps;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Trade;

/** Buying from the goods page: the real-name gate, the order, unpaid unless the payer pays. */
@RunWith(RobolectricTestRunner.class)
public class AuditTransactionBuyFragmentTest {
    private StartSupport support;
    private FragmentHolderActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        PayTask.setPayer(null);
        support.stop();
    }

    /** Logs in, opens goods 601, its buy page, and confirms paying by Alipay. */
    private void buy(String username, String password) throws Exception {
        support.login(username, password);
        activity = launch(AuditTransactionGoodDetailFragment.newInstance("601", "1", null));
        TradeSteps.tap(activity, "立即购买");
        assertEquals("-88", ((TextView) activity.findViewById(R.id.tv_price_alipay)).getText().toString());
        activity.findViewById(R.id.btn_confirm_pay).performClick();
    }

    @Test
    public void aUserWithoutRealNameIsSentToCertification() throws Exception {
        buy("test01", "123456");
        waitFor(() -> activity.getTopFragment() instanceof AuditCertificationFragment);
    }

    @Test
    public void unpaidByDefaultTheOrderIsCancelledAndTheGoodsStayOnSale() throws Exception {
        buy("demo2024", "demo123456");
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getTopFragment() instanceof AuditTransactionBuyFragment);
        Trade trade = Trade.of(support.server);
        waitFor(() -> "cancelled".equals(trade.orderState(trade.lastOrderId())));
        activity = launch(AuditTransactionGoodDetailFragment.newInstance("601", "1", null));
        waitFor(() -> shown(activity, "立即购买") != null);
    }

    @Test
    public void paidThroughTheTestsOwnPayerTheGoodsShowAsBought() throws Exception {
        PayTask.setPayer(order -> Trade.of(support.server).setPaid(Trade.of(support.server).lastOrderId()) ? PayTask.STATUS_PAID : "4000");
        buy("demo2024", "demo123456");
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionGoodDetailFragment && shown(activity, "已购买") != null);
        assertEquals("6688", ((TextView) activity.findViewById(R.id.tv_secondary_password)).getText().toString());
    }
}
