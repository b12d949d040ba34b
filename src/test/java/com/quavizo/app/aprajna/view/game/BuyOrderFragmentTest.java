package com.quavizo.app.aprajna.view.game;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.dialogView;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.main.AopMyAccountFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Games;

@RunWith(RobolectricTestRunner.class)
public class BuyOrderFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("aop_rent");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void hoursSetThePriceAndTheOrderStaysUnpaidUntilBillingSaysSo() throws Exception {
        support.login("demo2024", "demo123456");
        View home = support.startApp().getWindow().getDecorView();
        waitFor(() -> find(home, "疾风剑客") != null);
        clickRow(find(home, "疾风剑客"));
        FragmentHolderActivity activity = (FragmentHolderActivity) StartSupport.startActivity(StartSupport.nextStarted());
        assertTrue(activity.getTopFragment() instanceof AopGameDetailInfoFragment1);
        waitFor(() -> find(activity.getWindow().getDecorView(), "立即租号") != null);
        clickRow(find(activity.getWindow().getDecorView(), "立即租号"));
        waitFor(() -> activity.getTopFragment() instanceof BuyOrderFragment);

        TextView price = activity.findViewById(R.id.tv_actual_price);
        assertEquals("¥5.00", price.getText().toString()); // 10 hours at 0.50
        activity.findViewById(R.id.ll_hour).performClick();
        activity.findViewById(R.id.iv_up).performClick();
        activity.findViewById(R.id.iv_up).performClick();
        assertEquals("¥1.50", price.getText().toString()); // 3 hours
        activity.findViewById(R.id.ll_pay_wechat).performClick();

        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_agreement).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> dialogView() != null);
        assertEquals(BrowserActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        dialogView().findViewById(com.library.R.id.tv_confirm).performClick();
        waitFor(() -> activity.getTopFragment() instanceof AopMyAccountFragment);
        assertFalse(texts(activity.getWindow().getDecorView()).contains("租赁时长:3小时")); // unpaid: no account

        Games games = Games.of(support.server);
        assertTrue(games.setPaid(games.lastOrderId()));
        FragmentHolderActivity accounts = launch(new AopMyAccountFragment());
        waitFor(() -> texts(accounts.getWindow().getDecorView()).contains("租赁时长:3小时"));
        assertTrue(texts(accounts.getWindow().getDecorView()).contains("价格:1.50元"));
    }
}
