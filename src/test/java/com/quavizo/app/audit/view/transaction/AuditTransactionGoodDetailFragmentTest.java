package com.quavizo.app.audit.view.transaction;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.StartSupport.dialogButton;
import static com.quavizo.app.audit.view.transaction.TradeSteps.onScreen;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Goods detail: what a buyer sees; the seller's take-off-sale and delete, reported back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AuditTransactionGoodDetailFragmentTest {
    private StartSupport support;
    private BaseActivity<?> shell;

    @After
    public void tearDown() {
        support.stop();
    }

    /** Starts the app in the trade centre's mode (logged in as user, if not null) and taps the goods row showing title. */
    private void open(String user, String password, String title) throws Exception {
        support = new StartSupport("audit_trade");
        if (user != null) {
            support.login(user, password);
        }
        shell = (BaseActivity<?>) support.startApp();
        tap(shell, title);
    }

    @Test
    public void buyerSeesTheListingAndScreenshotsAndMustLogInToBuy() throws Exception {
        open(null, null, "满级战士 全套装备");
        waitFor(() -> onScreen(shell, "【满级战士 全套装备】") != null);
        for (String shown : new String[]{"星辰传说", "88", "购买后查看", "立即购买"}) {
            assertNotNull(shown, onScreen(shell, shown));
        }
        RecyclerView pics = shell.findViewById(R.id.good_screenshot_recycler);
        assertEquals(2, pics.getAdapter().getItemCount());
        float dp = shell.getResources().getDisplayMetrics().density;
        assertTrue(pics.getChildAt(1).findViewById(R.id.pic).getHeight() >= 80 * dp); // a picture to look at, not a sliver
        TradeSteps.tapView(pics.getChildAt(1));
        assertNotNull(shadowOf(shell).getNextStartedActivity()); // the picture preview

        tap(shell, "立即购买");
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellerTakesTheGoodsOffSaleAndDeletesThemAndTheCentreReloads() throws Exception {
        open("demo2024", "demo123456", "法师 百级");
        waitFor(() -> onScreen(shell, "出售中") != null);
        assertNotNull(onScreen(shell, "1234")); // the seller sees the second password
        tap(shell, "下架");
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> onScreen(shell, "已下架") != null);

        ((AuditTransactionGoodDetailFragment) shell.getTopFragment()).showDeleteDialog("604");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())); // reloaded: gone
        shell.onBackPressed();
        waitFor(() -> onScreen(shell, "剑客 VIP5") != null && onScreen(shell, "法师 百级") == null);
    }

    @Test
    public void theReviewedTagGoesWhenTheGoodsAreTakenOffSale() throws Exception {
        open("demo2024", "demo123456", "法师 百级");
        waitFor(() -> onScreen(shell, "出售中") != null);
        assertNotNull(onScreen(shell, "信息已审核"));
        tap(shell, "下架");
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> onScreen(shell, "已下架") != null);
        assertNull(onScreen(shell, "信息已审核"));
    }
}
