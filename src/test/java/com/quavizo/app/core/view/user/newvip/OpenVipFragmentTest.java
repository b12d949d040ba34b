package com.quavizo.app.core.view.user.newvip;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.CertificationFragment;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.core.view.user.provincecard.ProvinceCardBuyFragment;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class OpenVipFragmentTest {
    private MemberTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new MemberTestSupport();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private int memberStatus() throws Exception {
        return s.post("/member/card_info", "{}").getAsJsonObject("data").get("status").getAsInt();
    }

    private static View top(FragmentHolderActivity page) {
        return ((Fragment) page.getTopFragment()).getView();
    }

    /** The open-membership page, from the home's member entry and the member home's 开通会员 word. */
    private FragmentHolderActivity openVip() throws Exception {
        FragmentHolderActivity page = (FragmentHolderActivity) s.open("会员");
        waitFor(() -> find(page.getWindow().getDecorView(), "开通会员 >") != null);
        clickRow(find(page.getWindow().getDecorView(), "开通会员 >"));
        waitFor(() -> page.getTopFragment() instanceof OpenVipFragment && find(top(page), "月卡会员") != null);
        return page;
    }

    @Test
    public void buyingNeedsARealNameAndAnAdultAndStartsOnlyWhenPaid() throws Exception {
        s.login("test01", "123456");
        FragmentHolderActivity page = openVip();
        View confirm = find(top(page), "立即开通");
        confirm.performClick();
        waitFor(() -> page.getTopFragment() instanceof CertificationFragment);
        View cert = ((CertificationFragment) page.getTopFragment()).getView();
        ((EditText) cert.findViewById(R.id.edit_real_name)).setText("李四");
        ((EditText) cert.findViewById(R.id.edit_id_card_number)).setText("110101" + LocalDate.now().minusYears(12).toString().replace("-", "") + "1234");
        cert.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> page.getTopFragment() instanceof OpenVipFragment);
        assertEquals("no", UserInfoModel.getInstance().getUserInfo().getAdult());
        confirm.performClick();
        assertEquals("满18岁用户才能购买！", ShadowToast.getTextOfLatestToast());

        s.login("demo2024", "demo123456");
        confirm.performClick();
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, memberStatus());
        assertFalse(s.events.contains(20077));

        s.payEverything();
        confirm.performClick();
        waitFor(() -> s.events.contains(20077));
        assertEquals(1, memberStatus());
        waitFor(() -> ((View) page.findViewById(R.id.ll_open)).getVisibility() == View.VISIBLE);
        TextView monthCoupon = page.findViewById(R.id.tv_mouth_coupon);
        assertTrue(monthCoupon.getText().toString().contains("10元无门槛券x1，总价值10元"));
        clickRow(find(top(page), "领取"));
        waitFor(() -> "已领".contentEquals(((TextView) page.findViewById(R.id.tv_mouth_coupon_obtain)).getText()));
    }

    @Test
    public void theHeadSitsAboveTheCardsAndItsOneBackPictureClosesThePage() throws Exception {
        s.login("test01", "123456");
        FragmentHolderActivity page = openVip();
        View card = find(top(page), "月卡会员");
        View name = FingerSteps.shown(top(page), "当前账号：test01");
        int[] nameAt = new int[2];
        int[] cardAt = new int[2];
        name.getLocationInWindow(nameAt);
        card.getLocationInWindow(cardAt);
        assertTrue("the user's head comes before the card list", nameAt[1] < cardAt[1]);

        FingerSteps.tap(NewUserVipFragment1Test.theOneBackPictureAtTop(page.getWindow().getDecorView()));
        waitFor(() -> page.getTopFragment() instanceof NewUserVipFragment1);
    }

    @Test
    public void theWechatRowSendsTheOrderToItsPayPage() throws Exception {
        s.login("demo2024", "demo123456");
        View vip = top(openVip());
        clickRow(find(vip, "微信"));
        clickRow(find(vip, "立即开通"));
        Intent pay = StartSupport.nextStarted();
        assertEquals(BrowserActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(0, memberStatus());
    }

    @Test
    public void aPaidMoneyCardMovesTheExpiryAndClosesThePage() throws Exception {
        s.login("demo2024", "demo123456");
        s.payEverything();
        FragmentHolderActivity page = launch(ProvinceCardBuyFragment.newInstance(1, "省钱月卡", 30, 0));
        clickRow(find(page.getWindow().getDecorView(), "支付宝"));
        clickRow(find(page.getWindow().getDecorView(), "立即支付"));
        waitFor(page::isFinishing);
        assertTrue(s.events.contains(20081));
        assertTrue(s.post("/money_card/info", "{}").getAsJsonObject("data").get("user_card_expiry_time").getAsLong() > 0);
    }
}
