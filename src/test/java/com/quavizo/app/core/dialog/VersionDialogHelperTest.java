package com.quavizo.app.core.dialog;

import static com.quavizo.app.StartSupport.dialogView;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.view.user.MemberTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionDialogHelperTest {
    private MemberTestSupport s;
    private Activity activity;
    private VersionVo.DataBean version;
    private boolean cancelled;

    @Before
    public void setUp() throws Exception {
        s = new MemberTestSupport();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        version = new Gson().fromJson(s.post("/index/get_version", "{\"version_code\":\"1\"}"), VersionVo.class).getData();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void cancelRunsTheCancelActionAndUpdateInstallsTheDownload() throws Exception {
        new VersionDialogHelper(activity, () -> cancelled = true).showVersion(version);
        assertNotNull(find(dialogView(), "发现新版本 1.1.0"));
        assertNotNull(find(dialogView(), "修复已知问题"));
        find(dialogView(), "以后再说").performClick();
        assertTrue(cancelled);

        cancelled = false;
        new VersionDialogHelper(activity, () -> cancelled = true).showVersion(version);
        find(dialogView(), "立即更新").performClick();
        waitFor(() -> dialogView() == null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(!cancelled);
    }
}
