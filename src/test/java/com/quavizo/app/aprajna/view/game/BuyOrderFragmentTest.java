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
import android.widget.ImageView;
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
        View page = activity.getWindow().getDecorView();
        waitFor(() -> find(page, "立即租号") != null);
        clickRow(find(page, "立即租号"));
        waitFor(() -> activity.getTopFragment() instanceof BuyOrderFragment);

        TextView price = activity.findViewById(R.id.tv_actual_price);
        assertEquals("¥5.00", price.getText().toString()); // 10 hours at 0.50
        clickRow(find(page, "5小时"));
        assertEquals("¥2.50", price.getText().toString());
        clickRow(find(page, "微信支付"));
        ImageView wechat = activity.findViewById(R.id.iv_pay_wechat);
        assertEquals(R.mipmap.aop_ic_pay_selected, shadowOf(wechat.getDrawable()).getCreatedFromResId());

        TextView agreement = find(page, "我已阅读并同意《平台服务协议》");
        assertEquals(R.mipmap.ic_login_un_check, shadowOf(agreement.getCompoundDrawables()[0]).getCreatedFromResId()); // unticked from the start
        clickRow(find(page, "立即支付"));
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        clickRow(agreement);
        clickRow(find(page, "立即支付"));
        waitFor(() -> dialogView() != null);
        assertEquals(BrowserActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        clickRow(find(dialogView(), "我的租号")); // the pay tips dialog
        waitFor(() -> activity.getTopFragment() instanceof AopMyAccountFragment);
        assertFalse(texts(page).contains("租赁时长:5小时")); // unpaid: no account

        Games games = Games.of(support.server);
        assertTrue(games.setPaid(games.lastOrderId()));
        FragmentHolderActivity accounts = launch(new AopMyAccountFragment());
        waitFor(() -> texts(accounts.getWindow().getDecorView()).contains("租赁时长:5小时"));
        assertTrue(texts(accounts.getWindow().getDecorView()).contains("价格:2.50元"));
    }
}
