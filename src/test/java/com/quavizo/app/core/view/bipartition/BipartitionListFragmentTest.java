package com.quavizo.app.core.view.bipartition;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fennono.sdk.FennoNoObject;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.db.bipartition.BipartitionGameDbInstance;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import top.canyie.pine.Pine;

@RunWith(RobolectricTestRunner.class)
public class BipartitionListFragmentTest {
    private MemberTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new MemberTestSupport();
        s.login("test01", "123456");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private static void chooseFirst() {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
    }

    @Test
    public void aGameIsAddedDownloadedInstalledLaunchedAndRemoved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        FragmentHolderActivity page = (FragmentHolderActivity) s.open("会员", "双开空间");
        View root = page.getWindow().getDecorView();
        assertFalse(Pine.hooked.isEmpty());

        page.findViewById(R.id.iv_add).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        chooseFirst();
        waitFor(() -> find(root, "星辰传说") != null);
        clickRow(find(root, "下载"));
        waitFor(() -> page.getTopFragment() instanceof BipartitionInstallFragment
                && find(((BipartitionInstallFragment) page.getTopFragment()).getView(), "已安装到双开空间") != null);
        assertTrue(BipartitionGameDbInstance.getInstance().containsPackage("com.example.game1"));
        assertTrue(FennoNoObject.isInstalled(app, "com.example.game1"));

        ((BipartitionInstallFragment) page.getTopFragment()).pop();
        waitFor(() -> page.getTopFragment() instanceof BipartitionListFragment && find(root, "启动") != null);
        clickRow(find(root, "启动"));
        waitFor(() -> page.getTopFragment() instanceof BipartitionInstallFragment && find(root, "启动") != null);
        clickRow(find(root, "启动"));
        assertTrue(FennoNoObject.LAUNCHED.contains("com.example.game1")); // started, no 启动失败
        ((BipartitionInstallFragment) page.getTopFragment()).pop();
        waitFor(() -> page.getTopFragment() instanceof BipartitionListFragment);
        page.findViewById(R.id.iv_icon).performLongClick();
        chooseFirst();
        waitFor(() -> find(root, "星辰传说") == null);
        assertFalse(FennoNoObject.isInstalled(app, "com.example.game1"));
        assertEquals(0, BipartitionGameDbInstance.getInstance().getGames().size());
    }
}
