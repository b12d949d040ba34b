package com.quavizo.app.audit.view.transaction.sell;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.audit.view.transaction.TradeSteps.onScreen;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Selling from the trade centre: the check, game and sub-account, the listing, then on sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the account pictures are drawn
public class AuditTransactionSellFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("audit_trade");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** The picture in the list row showing the account's name. */
    private static ImageView picture(BaseActivity<?> activity, String account) throws Exception {
        waitFor(() -> onScreen(activity, account) != null);
        return StartSupport.rowOf(onScreen(activity, account)).findViewById(R.id.iv_selectable);
    }

    @Test
    public void aCertifiedUserListsASubAccountAndItShowsOnSale() throws Exception {
        support.login("demo2024", "demo123456");
        BaseActivity<?> activity = (BaseActivity<?>) support.startApp();
        tap(activity, "卖号");
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionSellFragment);

        tap(activity, "提交出售");
        assertEquals("请选择游戏和小号", ShadowToast.getTextOfLatestToast());
        tap(activity, "疾风剑客");
        waitFor(() -> onScreen(activity, "出售游戏：疾风剑客") != null);
        tap(activity, "选择小号 >");
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionChooseXhFragment);
        int unchosen = FingerSteps.colour(picture(activity, "剑客小号"));
        tap(activity, "剑客小号");
        waitFor(() -> onScreen(activity, "小号：剑客小号") != null);
        tap(activity, "小号：剑客小号"); // the list again: the chosen account stands out
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionChooseXhFragment);
        assertNotEquals(unchosen, FingerSteps.colour(picture(activity, "剑客小号")));
        activity.onBackPressed();
        waitFor(() -> onScreen(activity, "小号：剑客小号") != null);
        ((TextView) activity.findViewById(R.id.et_server_info)).setText("剑客2服");
        ((TextView) activity.findViewById(R.id.et_goods_title)).setText("剑客 满级号");
        ((TextView) activity.findViewById(R.id.et_goods_price)).setText("99");
        tap(activity, "提交出售");
        waitFor(() -> !(activity.getTopFragment() instanceof AuditTransactionSellFragment));

        tap(activity, "最新"); // reload: newest first
        waitFor(() -> onScreen(activity, "剑客 满级号") != null);
    }
}
