package com.quavizo.app.core.view.main.new0809;

import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.ShellSupport;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.MainFragment;
import com.quavizo.app.core.view.main.MainFragmentTest;
import com.quavizo.app.newproject.R;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The featured tab (game/hall_jx), reached from the normal shell's menu: every module of /game/hall_jx in its holder; tabs pick their games. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTuiJianFragmentTest {
    private StartSupport app;

    @Before
    public void setUp() throws Exception {
        app = new StartSupport("normal");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theModulesShowAndTheirEntriesOpenWhatTheyName() throws Exception {
        Activity shell = app.startApp(); // the normal shell, its menu from the launcher
        waitFor(() -> viewWithText(shell.getWindow().getDecorView(), "精选") != null);
        MainFragmentTest.tap(shell, "精选");
        MainFragment home = (MainFragment) ShellSupport.shownPage(((FragmentActivity) shell).getSupportFragmentManager());
        View page = home.fragments.get(ShellSupport.classes(home.fragments).indexOf(MainPageTuiJianFragment.class)).getView();
        for (String title : new String[]{"今日主推", "限时活动", "更多推荐", "最新上架", "免费玩", "编辑精选", "精品推荐", "分类榜单"}) {
            waitFor(() -> viewWithText(page, title) != null);
        }
        // A new game's picture is drawn at icon size, not at the window's height.
        View newGameIcon = ((View) viewWithText(page, "最新上架").getParent()).findViewById(R.id.iv_game_icon);
        waitFor(() -> newGameIcon.getHeight() > 0);
        assertEquals(Math.round(48 * shell.getResources().getDisplayMetrics().density), newGameIcon.getHeight());
        // The activity module lists its own games.
        RecyclerView activityGames = ((View) viewWithText(page, "限时活动").getParent()).findViewById(R.id.recyclerview);
        assertEquals(2, activityGames.getAdapter().getItemCount());

        // The first tab lists every game; the casual tab only the casual one.
        RecyclerView tabGames = (RecyclerView) ((ViewGroup) viewWithText(page, "休闲精选").getParent().getParent()).getChildAt(2);
        waitFor(() -> tabGames.getAdapter().getItemCount() == 20);
        StartSupport.clickRow(viewWithText(page, "休闲精选"));
        waitFor(() -> tabGames.getAdapter().getItemCount() == 1);

        StartSupport.clickRow(viewWithText(page, "福利中心"));
        Intent browser = StartSupport.nextStarted();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        HttpURLConnection served = (HttpURLConnection) new URL(browser.getStringExtra("url")).openConnection();
        assertEquals(200, served.getResponseCode());
        assertEquals("text/html; charset=utf-8", served.getContentType()); // shown as a page, not downloaded
        StartSupport.clickRow(viewWithText(page, "卡牌风云"));
        assertTrue(MainFragmentTest.opened(AopGameDetailInfoFragment.class));
    }
}
