package com.quavizo.app.aprajna.view.main;

import static com.quavizo.app.ShellSupport.classes;
import static com.quavizo.app.ShellSupport.launch;
import static com.quavizo.app.ShellSupport.pressBack;
import static com.quavizo.app.ShellSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.Setting;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain3Fragment;
import com.quavizo.app.aprajna.view.wall.HomeFirstFragment;
import com.quavizo.app.audit.view.comment.AuditCommentListFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoComonMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoNewMainFragment;
import com.quavizo.app.newproject.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AopMainActivityTest {
    private StartSupport app;

    @Before
    public void setUp() throws Exception {
        app = new StartSupport("aop");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void withoutAModuleListItShowsTheErrorState() throws Exception {
        Activity shell = launch(from -> AopMainActivity.goAopMain(from, null, null, null));
        assertTrue(StartSupport.visibleTexts(shell).contains(StartSupport.ERROR_TEXT));
        assertTrue(Setting.aopMainStarted);
    }

    @Test
    public void moduleCodesGiveTheirPagesAndDefaultTitles() throws Exception {
        Setting.transactionType = 0;
        Activity shell = launch(from -> AopMainActivity.goAopMain(from,
                new String[]{"10", "11", "14", "16", "18", "99"}, null, "#FF7500"));
        AopMainFragment main = (AopMainFragment) ((AopMainActivity) shell).getTopFragment();
        assertEquals(Arrays.asList(AopTransactionMain3Fragment.class, AuditInfoNewMainFragment.class,
                AuditInfoComonMainFragment.class, AuditCommentListFragment.class, HomeFirstFragment.class),
                classes(main.fragmentList));
        ViewPager pager = shell.findViewById(R.id.view_pager);
        assertEquals(Arrays.asList("交易", "资讯首页", "业界新闻", "发现", "游戏壁纸"), titles(pager.getAdapter()).subList(0, 5));
    }

    @Test
    public void theDownloadDialogAtTheStartClosesWithItsClosePicture() throws Exception {
        app.server.setMode("aop_download");
        app.startApp();
        StartSupport.waitFor(() -> StartSupport.dialogView() != null && StartSupport.find(StartSupport.dialogView(), "下载") != null);
        ImageView close = StartSupport.dialogView().findViewById(R.id.close);
        assertTrue(close.isShown() && close.getDrawable() != null && close.getWidth() > 0);
        close.performClick();
        assertNull(StartSupport.dialogView());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        Activity shell = launch(from -> AopMainActivity.goAopMain(from, new String[]{"18"}, new String[]{"壁纸"}, null));
        assertTrue(pressBack(shell, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertTrue(pressBack(shell, 2500));
        assertFalse(shell.isFinishing());
        assertTrue(pressBack(shell, 1500));
        assertTrue(shell.isFinishing());
    }
}
