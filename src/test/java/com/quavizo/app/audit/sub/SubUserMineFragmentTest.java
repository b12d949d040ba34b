package com.quavizo.app.audit.sub;

import static com.quavizo.app.StartSupport.dialogButton;
import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;


import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.user.AuditBindPhoneFragment;
import com.quavizo.app.audit.view.user.AuditUserInfoFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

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
        support = new StartSupport(null);
        support.login("demo2024", "demo123456");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String text(FragmentHolderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountCentreShowsTheUserWithCountersLinksAndLogOut() throws Exception {
        FragmentHolderActivity activity = launch(new SubUserMineFragment());
        waitFor(() -> "2".equals(text(activity, R.id.tv_comment_count)));
        assertEquals("2", text(activity, R.id.tv_qa_count)); // answers
        assertEquals("1", text(activity, R.id.tv_like_count));
        assertEquals("演示用户", text(activity, R.id.tv_user_nickname));
        assertEquals("绑定手机：未绑定", text(activity, R.id.tv_bind_phone));
        assertNotEquals("未设置", text(activity, R.id.tv_real_name_system));

        activity.findViewById(R.id.ll_modify).performClick();
        assertEquals("您还未绑定手机号", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_bind_phone).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof AuditBindPhoneFragment);
        ((AuditBindPhoneFragment) activity.getTopFragment()).pop();
        idle();
        activity.findViewById(R.id.ll_user_mine).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof AuditUserInfoFragment);
        ((AuditUserInfoFragment) activity.getTopFragment()).pop();
        idle();

        activity.findViewById(R.id.btn_logout).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("未登录", text(activity, R.id.tv_user_nickname));
        assertEquals("0", text(activity, R.id.tv_comment_count));
    }
}
