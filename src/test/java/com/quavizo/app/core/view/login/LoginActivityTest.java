package com.quavizo.app.core.view.login;

import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.quavizo.app.StartSupport;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StartSupport app;

    @Before
    public void setUp() throws Exception {
        app = new StartSupport(null);
        UserInfoModel.getInstance().logout();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aWrongPasswordKeepsThePageAndTheRightOneLogsIn() throws Exception {
        // As BaseRequest.verifyUserLogin opens it.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(page, "test01", "wrong");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertNull(UserInfoModel.getInstance().getUserInfo());

        logIn(page, "test01", "123456");
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(10001, UserInfoModel.getInstance().getUserInfo().getUid());
        assertFalse(UserInfoModel.getInstance().getUserInfo().getToken().isEmpty());
    }

    private static void logIn(LoginActivity page, String account, String password) {
        ((EditText) page.findViewById(R.id.et_core_login_account)).setText(account);
        ((EditText) page.findViewById(R.id.et_core_login_password)).setText(password);
        page.findViewById(R.id.btn_core_login).performClick();
    }
}
