package com.quavizo.app.audit.view.transaction.sell;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.audit.view.transaction.TradeSteps.shown;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Selling from the trade centre: the check, game and sub-account, the listing, then on sale. */
@RunWith(RobolectricTestRunner.class)
public class AuditTransactionSellFragmentTest {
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
    public void aCertifiedUserListsASubAccountAndItShowsOnSale() throws Exception {
        support.login("demo2024", "demo123456");
        AuditTransactionMainFragment centre = new AuditTransactionMainFragment();
        FragmentHolderActivity activity = launch(centre);
        waitFor(() -> shown(activity, "剑客 VIP5") != null);
        centre.getView().findViewById(R.id.ll_transaction_sell_account).performClick();
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionSellFragment);

        activity.findViewById(R.id.btn_sell_submit).performClick();
        assertEquals("请选择游戏和小号", ShadowToast.getTextOfLatestToast());
        tap(activity, "疾风剑客");
        assertTrue(shown(activity, "出售游戏：疾风剑客") != null);
        activity.findViewById(R.id.tv_choose_xh).performClick();
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionChooseXhFragment);
        tap(activity, "剑客小号");
        waitFor(() -> shown(activity, "小号：剑客小号") != null);
        ((TextView) activity.findViewById(R.id.et_server_info)).setText("剑客2服");
        ((TextView) activity.findViewById(R.id.et_goods_title)).setText("剑客 满级号");
        ((TextView) activity.findViewById(R.id.et_goods_price)).setText("99");
        activity.findViewById(R.id.btn_sell_submit).performClick();
        waitFor(() -> activity.getTopFragment() == centre);

        centre.getView().findViewById(R.id.rl_tab_1).performClick(); // reload: newest first
        waitFor(() -> shown(activity, "剑客 满级号") != null);
    }
}
