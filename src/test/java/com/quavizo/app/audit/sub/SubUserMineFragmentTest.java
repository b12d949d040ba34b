package com.quavizo.app.audit.sub;

import static com.quavizo.app.audit2.CommunityTestSupport.launch;
import static com.quavizo.app.audit2.CommunityTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavizo.app.audit2.CommunityTestSupport;
import com.quavizo.app.audit.view.user.AuditBindPhoneFragment;
import com.quavizo.app.audit.view.user.AuditUserInfoFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubUserMineFragmentTest {
    private CommunityTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CommunityTestSupport();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getTopFragment() instanceof AuditBindPhoneFragment);
        ((AuditBindPhoneFragment) activity.getTopFragment()).pop();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_user_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getTopFragment() instanceof AuditUserInfoFragment);
        ((AuditUserInfoFragment) activity.getTopFragment()).pop();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", text(activity, R.id.tv_user_nickname));
        assertEquals("0", text(activity, R.id.tv_comment_count));
    }
}
