package com.quavizo.app.audit.view.main;

import static com.quavizo.app.ShellSupport.classes;
import static com.quavizo.app.ShellSupport.launch;
import static com.quavizo.app.ShellSupport.pressBack;
import static com.quavizo.app.ShellSupport.titles;
import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.sub.SubMainFragment;
import com.quavizo.app.audit.view.server.AuditServerPagerFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainNo2Fragment;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.newproject.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditMainActivityTest {
    private StartSupport app;

    @Before
    public void setUp() throws Exception {
        app = new StartSupport("audit");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static AuditMainFragment mainPage(Activity shell) {
        return (AuditMainFragment) ((AuditMainActivity) shell).getTopFragment();
    }

    @Test
    public void moduleCodesGiveTheirTabs() throws Exception {
        Activity shell = launch(from -> AuditMainActivity.launch(from, new String[]{"1", "2", "3", "4", "9", "10"}));
        AuditMainFragment main = mainPage(shell);
        assertEquals(Arrays.asList(AuditRecommendedListFragment.class, AuditGameListFragment.class,
                AuditTransactionMainFragment.class, AuditServerPagerFragment.class, AuditTransactionMainFragment.class,
                AuditTransactionMainNo2Fragment.class),
                classes(main.fragments));
        assertEquals(Arrays.asList("首页", "游戏圈", "交易中心", "开服表", "交易中心", "交易中心"),
                titles(((ViewPager) shell.findViewById(R.id.base_view_pager)).getAdapter()));
        assertEquals(View.VISIBLE, shell.findViewById(R.id.fl_indicator_layout).getVisibility());
    }

    @Test
    public void theAppButtonOpensTheHomeWithItsTabsWhoseGamesOpenTheirDetail() throws Exception {
        Activity shell = app.startApp();
        waitFor(() -> viewWithText(shell.getWindow().getDecorView(), "APP") != null);
        clickRow(viewWithText(shell.getWindow().getDecorView(), "APP"));
        Activity main = StartSupport.startActivity(StartSupport.nextStarted());
        assertTrue(main instanceof MainActivity);
        for (String text : new String[]{"推荐", "排行", "新游", "合集", "疾风剑客"}) {
            waitFor(() -> viewWithText(main.getWindow().getDecorView(), text) != null);
        }
        clickRow(viewWithText(main.getWindow().getDecorView(), "疾风剑客"));
        View detail = StartSupport.startActivity(StartSupport.nextStarted()).getWindow().getDecorView();
        waitFor(() -> texts(detail).contains("疾风剑客")); // the game's info, not 游戏不存在
    }

    @Test
    public void aLoneNineHidesTheTabBarAndElevenOpensTheSubPages() throws Exception {
        Activity trade = launch(from -> AuditMainActivity.launch(from, new String[]{"9"}));
        assertEquals(View.GONE, trade.findViewById(R.id.fl_indicator_layout).getVisibility());
        Activity sub = launch(from -> AuditMainActivity.launch(from, new String[]{"11"}));
        assertTrue(((AuditMainActivity) sub).getTopFragment() instanceof SubMainFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        Activity shell = launch(from -> AuditMainActivity.launch(from, new String[]{"1"}));
        assertTrue(pressBack(shell, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertTrue(pressBack(shell, 2500));
        assertFalse(shell.isFinishing());
        assertTrue(pressBack(shell, 1500));
        assertTrue(shell.isFinishing());
    }
}
