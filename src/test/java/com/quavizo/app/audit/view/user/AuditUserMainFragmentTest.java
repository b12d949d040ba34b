package com.quavizo.app.audit.view.user;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.dialogButton;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.nextStarted;
import static com.quavizo.app.StartSupport.startActivity;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.config.AppConfig;
import com.quavizo.app.core.ui.eventbus.EventCenter;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal centre, opened from the audit2 shell's "我的" tab, and the account pages it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuditUserMainFragmentTest {
    private StartSupport support;
    private FragmentHolderActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("audit2");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** Logs in, starts the app and taps its "我的" tab, which opens the personal centre. */
    private void open(String username, String password) throws Exception {
        support.login(username, password);
        clickRow(find(support.startApp().getWindow().getDecorView(), "我的"));
        activity = (FragmentHolderActivity) startActivity(nextStarted());
        assertTrue(top() instanceof AuditUserMainFragment);
    }

    private Fragment top() {
        return (Fragment) activity.getTopFragment();
    }

    /** Taps the shown text on the top page. */
    private void tap(String text) {
        clickRow(find(top().getView(), text));
        idle();
    }

    private void type(int id, String text) {
        ((TextView) top().getView().findViewById(id)).setText(text);
    }

    private boolean shows(String text) {
        return find(top().getView(), text) != null;
    }

    /** Asks the stand-in for a code to mobile through the page's send link and types it in. */
    private void sendAndTypeCode(String mobile) throws Exception {
        tap("获取验证码");
        waitFor(() -> support.server.getLastSmsCode(mobile) != null);
        type(R.id.et_verification_code, support.server.getLastSmsCode(mobile));
    }

    @Test
    public void personalCentreShowsTheAccountOpensTheAgreementsAndLogsOut() throws Exception {
        open("test01", "123456");
        assertTrue(FingerSteps.reads(find(top().getView(), "个人中心"))); // the page's white title on its bar
        assertTrue(shows("绑定手机：13800000001"));
        assertTrue(shows("13800000001"));
        assertTrue(shows("未设置"));
        tap("用户协议");
        assertEquals(AppConfig.USER_AGREEMENT_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        tap("隐私协议");
        assertEquals(AppConfig.PRIVACY_AGREEMENT_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        tap("退出登录");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(LhhUserInfoModel.getInstance().isLogined());
    }

    @Test
    public void bindPhoneChecksTheBoundNumberThenBindsTheNewOne() throws Exception {
        open("test01", "123456");
        tap("绑定手机");
        assertTrue(top() instanceof AuditBindPhoneFragment);
        assertEquals("13800000001", ((TextView) top().getView().findViewById(R.id.et_phone)).getText().toString());
        type(R.id.et_verification_code, "000000");
        tap("确定");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        sendAndTypeCode("13800000001");
        tap("确定");
        waitFor(() -> ((TextView) top().getView().findViewById(R.id.et_phone)).getText().length() == 0);
        type(R.id.et_phone, "13900000009");
        sendAndTypeCode("13900000009");
        tap("确定");
        waitFor(() -> top() instanceof AuditUserMainFragment);
        assertTrue(shows("绑定手机：13900000009"));
        assertEquals("13900000009", support.call("{\"api\":\"get_userinfo\"," + StartSupport.auth() + "}")
                .getAsJsonObject("data").get("mobile").getAsString());
    }

    @Test
    public void passwordChangeNeedsABoundPhoneThenLogsInAgainWithTheNewOneAndKeepsTheShell() throws Exception {
        open("demo2024", "demo123456");
        tap("修改密码");
        assertEquals("您还未绑定手机号", ShadowToast.getTextOfLatestToast());

        LhhUserInfoModel.getInstance().logout();
        support.login("test01", "123456");
        support.server.setMode("audit"); // the centre opened from the audit shell's user picture
        Activity shell = support.startApp();
        ViewGroup bar = shell.findViewById(R.id.fl_indicator_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageView) {
                clickRow(bar.getChildAt(i));
            }
        }
        activity = (FragmentHolderActivity) startActivity(nextStarted());
        tap("修改密码");
        assertTrue(top() instanceof AuditModifyPasswordFragment);
        type(R.id.et_new_pay_password, "新密码123");
        tap("确定");
        assertEquals("密码不支持中文", ShadowToast.getTextOfLatestToast());
        type(R.id.et_new_pay_password, "654321");
        sendAndTypeCode("13800000001");
        waitFor(() -> shows("秒后重发"));
        tap("确定");
        waitFor(() -> !LhhUserInfoModel.getInstance().isLogined());

        AuditLoginActivity login = (AuditLoginActivity) startActivity(nextStarted());
        View form = ((Fragment) login.getTopFragment()).getView();
        clickRow(find(form, "登录即同意"));
        ((TextView) form.findViewById(R.id.et_username)).setText("test01");
        ((TextView) form.findViewById(R.id.et_password)).setText("654321");
        clickRow(find(form, "登录"));
        waitFor(() -> LhhUserInfoModel.getInstance().isLogined());
        assertFalse(shell.isFinishing());
    }

    /** Receives the event the certification page posts. */
    public static class CertifiedEvents {
        int count;

        @Subscribe
        public void onEvent(EventCenter event) {
            count += event.getEventCode() == 30001 ? 1 : 0;
        }
    }

    @Test
    public void certificationIsSentStoredAndThenLocked() throws Exception {
        CertifiedEvents events = new CertifiedEvents();
        EventBus.getDefault().register(events);
        open("test01", "123456");
        tap("实名认证");
        assertTrue(top() instanceof AuditCertificationFragment);
        type(R.id.edit_real_name, "李四");
        type(R.id.edit_id_card_number, "123");
        tap("提交");
        waitFor(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.edit_id_card_number, "11010119900101123X");
        tap("提交");
        waitFor(() -> top() instanceof AuditUserMainFragment);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.count);
        assertTrue(LhhUserInfoModel.getInstance().isCertified());
        assertFalse(shows("未设置"));
        // Once certified, the row no longer opens the page.
        tap("实名认证");
        assertTrue(top() instanceof AuditUserMainFragment);
    }

    @Test
    public void cancellationChecksThePasswordThenShowsItsEndAndRelaunchesTheShell() throws Exception {
        open("test01", "123456");
        LhhUserInfoModel.getInstance().setLaunchParams(new String[]{"11"});
        tap("注销账号");
        tap("申请注销");
        assertEquals("请先阅读注销说明", ShadowToast.getTextOfLatestToast());
        find(top().getView(), "我已阅读并同意注销说明").performClick();
        tap("申请注销");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof AuditCancellationConformFragment);
        EditText password = top().getView().findViewById(R.id.et_password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertNull(find(top().getView(), "返回首页"));

        password.setText("wrong1");
        tap("确认注销");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LhhUserInfoModel.getInstance().isLogined());
        password.setText("123456");
        tap("确认注销");
        waitFor(() -> shows("账号已注销"));
        assertNull(find(top().getView(), "确认注销"));
        tap("返回首页");
        assertFalse(LhhUserInfoModel.getInstance().isLogined());
        Intent shell = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuditMainActivity.class.getName(), shell.getComponent().getClassName());
        assertArrayEquals(new String[]{"11"}, shell.getStringArrayExtra("index_module"));
        assertEquals("账号不存在", support.call("{\"api\":\"login\",\"username\":\"test01\",\"password\":\"123456\"}").get("msg").getAsString());
    }

    @Test
    public void cancellationServiceOpensTheCustomerServicePage() throws Exception {
        // Nothing in the app opens this page; it is started as pages outside a shell are.
        activity = launch(new AuditUserCancelFragment());
        tap("联系客服");
        assertTrue(top() instanceof AuditKefuCenterFragment);
    }
}
