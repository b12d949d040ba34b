package com.quavizo.app.audit.sub;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.dialogButton;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.nextStarted;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.user.AuditBindPhoneFragment;
import com.quavizo.app.audit.view.user.AuditUserInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubUserMineFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("audit_sub");
        support.login("demo2024", "demo123456");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** The number shown above a counter's label. */
    private static String count(View shell, String label) {
        return ((TextView) ((ViewGroup) find(shell, label).getParent()).getChildAt(0)).getText().toString();
    }

    @Test
    public void accountCentreShowsTheUserWithCountersLinksAndLogOut() throws Exception {
        View shell = support.startApp().getWindow().getDecorView();
        clickRow(find(shell, "我的"));
        idle();
        waitFor(() -> "2".equals(count(shell, "点评")));
        assertEquals("2", count(shell, "回答"));
        assertEquals("1", count(shell, "获赞"));
        assertNotNull(find(shell, "演示用户"));
        assertNotNull(find(shell, "绑定手机：未绑定"));

        clickRow(find(shell, "修改密码"));
        assertEquals("您还未绑定手机号", ShadowToast.getTextOfLatestToast());
        clickRow(find(shell, "绑定手机"));
        assertEquals(AuditBindPhoneFragment.class.getName(), nextStarted().getStringExtra("fragment_class"));
        clickRow(find(shell, "演示用户"));
        assertEquals(AuditUserInfoFragment.class.getName(), nextStarted().getStringExtra("fragment_class"));

        clickRow(find(shell, "退出登录"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(find(shell, "未登录"));
        assertEquals("0", count(shell, "点评"));
    }
}
