package com.quavizo.app.core.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.quavizo.app.config.URL;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final StandInServer server = new StandInServer(0);

    @Before
    public void setUp() throws Exception {
        server.start();
        URL.setBaseUrl(server.getBaseUrl());
        UserInfoModel.getInstance().logout();
    }

    @After
    public void tearDown() {
        server.stop();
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

    private static void waitFor(java.util.function.BooleanSupplier check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
