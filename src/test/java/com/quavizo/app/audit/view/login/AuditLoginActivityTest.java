package com.quavizo.app.audit.view.login;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.nextStarted;
import static com.quavizo.app.StartSupport.startActivity;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.quavizo.app.ShellSupport;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.login.AuditLoginRepository;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The audit log-in pages against the stand-in: log in, register, reset, auto log-in, no server. */
@RunWith(RobolectricTestRunner.class)
public class AuditLoginActivityTest {
    private StartSupport app;
    private AuditLoginActivity page;

    @Before
    public void setUp() throws Exception {
        app = new StartSupport("audit2");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Starts the app and taps its "我的" tab, which opens the log-in page while logged out. */
    private void open() throws Exception {
        clickRow(find(app.startApp().getWindow().getDecorView(), "我的"));
        page = (AuditLoginActivity) startActivity(nextStarted());
    }

    private View top() {
        return ((Fragment) page.getTopFragment()).getView();
    }

    /** Taps the shown text on the top page. */
    private void tap(String text) {
        clickRow(find(top(), text));
        idle();
    }

    private void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static LhhUserInfoVo.DataBean user() {
        return LhhUserInfoModel.getInstance().getUserInfo();
    }

    private void logIn(String account, String password) throws Exception {
        tap("登录即同意");
        type(R.id.et_username, account);
        type(R.id.et_password, password);
        tap("登录");
    }

    @Test
    public void theAgreementBoxGatesTheLogInButton() throws Exception {
        open();
        assertFalse(find(top(), "登录").isEnabled());
        tap("登录即同意");
        assertTrue(find(top(), "登录").isEnabled());
        tap("登录即同意");
        assertFalse(find(top(), "登录").isEnabled());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneStoresTheUser() throws Exception {
        open();
        logIn("test01", "bad-password");
        waitForToast("密码错误");
        assertFalse(LhhUserInfoModel.getInstance().isLogined());

        type(R.id.et_password, "123456");
        tap("登录");
        waitFor(() -> user() != null);
        assertEquals(10001, user().getUid());
        assertEquals("测试用户", user().getUser_nickname());
        assertEquals("test01", LhhUserInfoModel.getInstance().getLastLoginAccount());
        assertTrue(page.isFinishing());
    }

    @Test
    public void registersByPhoneWithTheSmsCode() throws Exception {
        open();
        tap("立即注册");
        assertTrue(page.getTopFragment() instanceof AuditRegisterFragment);
        assertFalse(find(top(), "注册").isEnabled());
        tap("注册即同意");
        type(R.id.et_register_phone, "13900000009");
        tap("获取验证码");
        waitForToast("验证码已发送");
        type(R.id.et_verification_code, app.server.getLastSmsCode("13900000009"));
        type(R.id.et_phone_password, "abc123");
        tap("注册");
        waitFor(() -> user() != null);
        assertEquals("13900000009", user().getMobile());
        assertEquals("13900000009", LhhUserInfoModel.getInstance().getHistoryAccounts().get(0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void registersByUserName() throws Exception {
        open();
        tap("立即注册");
        tap("注册即同意");
        tap("用户名注册");
        type(R.id.et_register_account, "newuser1");
        type(R.id.et_register_account_password, "abc123");
        type(R.id.et_register_account_password_confirm, "abc124");
        tap("注册");
        assertEquals("两次密码不一致", String.valueOf(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_register_account_password_confirm, "abc123");
        tap("注册");
        waitFor(() -> user() != null);
        assertEquals("newuser1", user().getUsername());
        assertTrue(page.isFinishing());
    }

    @Test
    public void resetsThePasswordThenLogsInWithTheNewOne() throws Exception {
        open();
        tap("忘记密码");
        assertTrue(page.getTopFragment() instanceof AuditResetPasswordFragment);
        type(R.id.et_account, "13800000001");
        tap("获取验证码");
        waitForToast("验证码已发送");
        type(R.id.et_verification_code, app.server.getLastSmsCode("13800000001"));
        type(R.id.et_password, "newpass1");
        tap("完成");
        waitForToast("修改成功");
        assertTrue(page.getTopFragment() instanceof AuditLoginFragment);

        logIn("13800000001", "123456");
        waitForToast("密码错误");
        type(R.id.et_password, "newpass1");
        tap("登录");
        waitFor(() -> user() != null);
        assertEquals(10001, user().getUid());
    }

    @Test
    public void theMainPageLogsInAgainFromTheStoredUser() throws Exception {
        app.login("test01", "123456");
        LhhUserInfoVo.DataBean stale = user();
        stale.setUser_nickname("旧昵称");
        LhhUserInfoModel.getInstance().saveUserInfo(stale);

        ShellSupport.launch(from -> AuditMainActivity.launch(from, new String[]{"9"}));
        waitFor(() -> "测试用户".equals(user().getUser_nickname()));
        assertEquals(stale.getToken(), user().getToken());
    }

    @Test
    public void aServerThatDoesNotAnswerReachesOnFailureWithoutACrash() throws Exception {
        open();
        app.stop();
        logIn("test01", "123456");
        waitForToast("网络连接失败，请检查网络");
        assertFalse(page.isFinishing());
        assertFalse(LhhUserInfoModel.getInstance().isLogined());

        List<String> heard = new ArrayList<>();
        new AuditLoginRepository().login("test01", "123456", new OnBaseCallback<LhhUserInfoVo>() {
            @Override
            public void onFailure(String message) {
                heard.add(message);
            }

            @Override
            public void onAfter() {
                heard.add("after");
            }

            @Override
            public void onSuccess(LhhUserInfoVo data) {
                heard.add("success");
            }
        });
        waitFor(() -> heard.contains("after"));
        assertEquals(List.of("网络连接失败，请检查网络", "after"), heard);
    }
}
