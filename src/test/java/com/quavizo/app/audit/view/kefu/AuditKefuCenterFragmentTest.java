package com.quavizo.app.audit.view.kefu;

import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.newproject.R;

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
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String clip(Activity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void contactsComeFromTheServerAndAreCopied() throws Exception {
        Activity activity = launch(new AuditKefuCenterFragment());
        TextView qq = activity.findViewById(R.id.tv_fanli_qq);
        waitFor(() -> "100000003".equals(qq.getText().toString()));
        assertEquals("100000004", ((TextView) activity.findViewById(R.id.tv_qq_group)).getText().toString());
        assertEquals("4000000000", ((TextView) activity.findViewById(R.id.tv_telephone)).getText().toString());

        activity.findViewById(R.id.btn_game_qq_group).performClick();
        assertEquals("100000004", clip(activity));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_copy_email).performClick();
        assertEquals("service@example.com", clip(activity));
        activity.findViewById(R.id.btn_game_qq_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aopPageCopiesTheGroupItShows() throws Exception {
        Activity activity = launch(new AopKefuCenterFragment());
        TextView group = activity.findViewById(R.id.tv_qq_group);
        waitFor(() -> "100000004".equals(group.getText().toString()));
        activity.findViewById(R.id.btn_game_qq_group).performClick();
        assertEquals("100000004", clip(activity));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
