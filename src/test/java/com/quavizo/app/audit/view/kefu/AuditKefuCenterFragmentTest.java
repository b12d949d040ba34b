package com.quavizo.app.audit.view.kefu;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavizo.app.Setting;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.main.AopUserMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditKefuCenterFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("audit");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String clip(Activity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the button with text in the row whose label is label. */
    private static void tapIn(View screen, String label, String text) {
        clickRow(find((View) find(screen, label).getParent(), text));
    }

    @Test
    public void contactsComeFromTheServerAndAreCopied() throws Exception {
        Activity activity = support.startApp();
        View screen = activity.getWindow().getDecorView();
        clickRow(find(screen, "客服中心"));
        idle();
        waitFor(() -> find(screen, "100000003") != null);
        assertNotNull(find(screen, "4000000000"));

        tapIn(screen, "QQ群", "复制");
        assertEquals("100000004", clip(activity));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        tapIn(screen, "投诉邮箱", "复制");
        assertEquals("service@example.com", clip(activity));
        tapIn(screen, "客服电话", "拨打");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aopPageCopiesTheGroupAndTheServiceQq() throws Exception {
        Setting.isAprajnaMode = true; // as the launcher sets it in aop mode
        Activity activity = launch(AopUserMainFragment.newInstance());
        View screen = activity.getWindow().getDecorView();
        clickRow(find(screen, "客服中心"));
        idle();
        waitFor(() -> find(screen, "100000004") != null);
        tapIn(screen, "QQ群", "复制");
        assertEquals("100000004", clip(activity));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        tapIn(screen, "客服QQ", "复制");
        assertEquals("100000001", clip(activity));
    }
}
