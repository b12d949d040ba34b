package com.quavizo.app.audit.view.transaction;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.dialogButton;
import static com.quavizo.app.audit.view.transaction.TradeSteps.shown;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.next.AuditTransactionNewMainFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods detail: what a buyer sees; the seller's take-off-sale and delete, reported back. */
@RunWith(RobolectricTestRunner.class)
public class AuditTransactionGoodDetailFragmentTest {
    private StartSupport support;
    private FragmentHolderActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerSeesTheListingAndScreenshotsAndMustLogInToBuy() throws Exception {
        activity = launch(AuditTransactionGoodDetailFragment.newInstance("601", "1", null));
        waitFor(() -> shown(activity, "【满级战士 全套装备】") != null);
        assertEquals("星辰传说", text(R.id.tv_game_name));
        assertEquals("88", text(R.id.tv_good_price));
        assertEquals("购买后查看", text(R.id.tv_secondary_password));
        RecyclerView pics = activity.findViewById(R.id.good_screenshot_recycler);
        assertEquals(2, pics.getAdapter().getItemCount());
        StartSupport.layout(pics, 4000);
        pics.getChildAt(1).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity()); // the picture preview

        tap(activity, "立即购买");
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellerTakesTheGoodsOffSaleAndDeletesThemAndTheCentreReloads() throws Exception {
        support.login("demo2024", "demo123456");
        AuditTransactionNewMainFragment centre = new AuditTransactionNewMainFragment();
        activity = launch(centre);
        tap(activity, "法师 百级");
        waitFor(() -> shown(activity, "出售中") != null);
        assertEquals("1234", text(R.id.tv_secondary_password));
        tap(activity, "下架");
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> shown(activity, "已下架") != null);

        ((AuditTransactionGoodDetailFragment) activity.getTopFragment()).showDeleteDialog("604");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())); // reloaded: gone
        activity.onBackPressed();
        waitFor(() -> activity.getTopFragment() == centre && shown(activity, "剑客 VIP5") != null && shown(activity, "法师 百级") == null);
    }
}
