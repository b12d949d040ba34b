package com.quavizo.app.audit.view.user;

import static com.quavizo.app.StartSupport.dialogButton;
import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

/** The personal centre and the account pages it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuditUserMainFragmentTest {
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

    private void open(String username, String password) throws Exception {
        support.login(username, password);
        activity = launch(new AuditUserMainFragment());
    }

    private Fragment top() {
        return (Fragment) activity.getTopFragment();
    }

    private <V extends View> V view(int id) {
        return top().getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Asks the stand-in for a code to mobile through the page's send button and types it in. */
    private void sendAndTypeCode(String mobile) throws Exception {
        click(R.id.tv_send_code);
        waitFor(() -> support.server.getLastSmsCode(mobile) != null);
        type(R.id.et_verification_code, support.server.getLastSmsCode(mobile));
    }

    @Test
    public void personalCentreShowsTheAccountAndLogsOut() throws Exception {
        open("test01", "123456");
        assertEquals("绑定手机：13800000001", text(R.id.tv_bind_phone));
        assertEquals("未设置", text(R.id.tv_real_name_system));
        click(R.id.ll_user_agreement);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppConfig.USER_AGREEMENT_URL, agreement.getStringExtra("url"));

        click(R.id.btn_logout);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(LhhUserInfoModel.getInstance().isLogined());
    }

    @Test
    public void bindPhoneChecksTheBoundNumberThenBindsTheNewOne() throws Exception {
        open("test01", "123456");
        click(R.id.ll_bind_phone);
        assertTrue(top() instanceof AuditBindPhoneFragment);
        assertEquals("13800000001", text(R.id.et_phone));
        type(R.id.et_verification_code, "000000");
        click(R.id.btn_confirm);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        sendAndTypeCode("13800000001");
        click(R.id.btn_confirm);
        waitFor(() -> text(R.id.et_phone).isEmpty());
        type(R.id.et_phone, "13900000009");
        sendAndTypeCode("13900000009");
        click(R.id.btn_confirm);
        waitFor(() -> top() instanceof AuditUserMainFragment);
        assertEquals("绑定手机：13900000009", text(R.id.tv_bind_phone));
        assertEquals("13900000009", support.call("{\"api\":\"get_userinfo\",\"uid\":\"10001\",\"token\":\""
                + LhhUserInfoModel.getInstance().getUserInfo().getToken() + "\"}").getAsJsonObject("data").get("mobile").getAsString());
    }

    @Test
    public void passwordChangeNeedsABoundPhoneAndEndsTheLogIn() throws Exception {
        open("demo2024", "demo123456");
        click(R.id.ll_modify);
        assertEquals("您还未绑定手机号", ShadowToast.getTextOfLatestToast());

        open("test01", "123456");
        click(R.id.ll_modify);
        assertTrue(top() instanceof AuditModifyPasswordFragment);
        type(R.id.et_new_pay_password, "新密码123");
        click(R.id.btn_confirm);
        assertEquals("密码不支持中文", ShadowToast.getTextOfLatestToast());
        type(R.id.et_new_pay_password, "654321");
        sendAndTypeCode("13800000001");
        click(R.id.btn_confirm);
        waitFor(() -> !LhhUserInfoModel.getInstance().isLogined());
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ok", support.call("{\"api\":\"login\",\"username\":\"test01\",\"password\":\"654321\"}").get("state").getAsString());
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
        click(R.id.ll_real_name_system);
        assertTrue(top() instanceof AuditCertificationFragment);
        type(R.id.edit_real_name, "李四");
        type(R.id.edit_id_card_number, "123");
        click(R.id.btn_commit);
        waitFor(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.edit_id_card_number, "11010119900101123X");
        click(R.id.btn_commit);
        waitFor(() -> top() instanceof AuditUserMainFragment);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.count);
        assertTrue(LhhUserInfoModel.getInstance().isCertified());
        assertFalse("未设置".equals(text(R.id.tv_real_name_system)));

        activity = launch(AuditCertificationFragment.newInstance("李四", "11010119900101123X"));
        assertFalse(view(R.id.edit_real_name).isEnabled());
        assertEquals(View.GONE, view(R.id.btn_commit).getVisibility());
    }

    @Test
    public void cancellationChecksThePasswordThenRelaunchesTheShell() throws Exception {
        open("test01", "123456");
        LhhUserInfoModel.getInstance().setLaunchParams(new String[]{"11"});
        click(R.id.ll_cancellation_account);
        click(R.id.btn_confirm);
        assertEquals("请先阅读注销说明", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(R.id.cb_button)).setChecked(true);
        click(R.id.btn_confirm);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof AuditCancellationConformFragment);

        type(R.id.et_password, "wrong1");
        click(R.id.btn_confirm);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LhhUserInfoModel.getInstance().isLogined());
        type(R.id.et_password, "123456");
        click(R.id.btn_confirm);
        waitFor(() -> view(R.id.layout_2).getVisibility() == View.VISIBLE);
        click(R.id.btn_back_game);
        assertFalse(LhhUserInfoModel.getInstance().isLogined());
        Intent shell = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuditMainActivity.class.getName(), shell.getComponent().getClassName());
        assertArrayEquals(new String[]{"11"}, shell.getStringArrayExtra("index_module"));
        assertEquals("账号不存在", support.call("{\"api\":\"login\",\"username\":\"test01\",\"password\":\"123456\"}").get("msg").getAsString());
    }

    @Test
    public void cancellationServiceOpensTheCustomerServicePage() throws Exception {
        activity = launch(new AuditUserCancelFragment());
        click(R.id.btn_cancel);
        assertTrue(top() instanceof AuditKefuCenterFragment);
    }
}
