package com.quavizo.app.audit.view.game;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.dialogView;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.rowOf;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.game.GamesTestSupport;
import com.quavizo.app.aprajna.view.game.AopGameCollectionListFragment;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameItemListFragment;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.tabgame.AuditTabGameInfoVo;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameListsTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void itemListsShowTheCallersListTwelveAtATimeAndOpenTheDetail() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "gamelist");
        params.put("genre_id", "1");
        AopGameItemListFragment aop = AopGameItemListFragment.newInstance("角色扮演", "满V畅玩", params);
        FragmentHolderActivity activity = launch(aop);
        waitFor(() -> items(aop).size() == 13); // the description header and 12 games
        assertTrue(texts(activity.getWindow().getDecorView()).contains("满V畅玩"));
        aop.onLoadMore();
        waitFor(() -> items(aop).size() == 18); // the other 5 of the 17 role-playing games
        clickRow(find(activity.getWindow().getDecorView(), "星辰传说"));
        waitFor(() -> activity.getTopFragment() instanceof AopGameDetailInfoFragment);

        TreeMap<String, String> action = new TreeMap<>();
        action.put("api", "gamelist");
        action.put("genre_id", "3");
        AuditGameItemListFragment audit = AuditGameItemListFragment.newInstanceWithParams("动作冒险", action);
        FragmentHolderActivity second = launch(audit);
        waitFor(() -> items(audit).size() == 2);
        clickRow(find(second.getWindow().getDecorView(), "孤岛求生"));
        waitFor(() -> second.getTopFragment() instanceof AuditGameDetailInfoFragment
                && texts(second.getWindow().getDecorView()).contains("12.5M")); // the audit detail page
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone screen: the tabs row is laid out
    public void auditGamesHomeTabsSwitchAndGameRowsOpenTheirDetail() throws Exception {
        support.server.setMode("audit_games");
        View page = support.startApp().getWindow().getDecorView();
        waitFor(() -> viewWithText(page, "最新") != null);
        View tabs = rowOf(viewWithText(page, "最新"));
        waitFor(() -> viewWithText(tabs, "疾风剑客") != null); // the hot list's first game
        clickRow(viewWithText(tabs, "最新"));
        waitFor(() -> viewWithText(tabs, "疾风剑客") == null);
        clickRow(viewWithText(tabs, "征途霸业")); // the newest list's first game
        assertTrue(GamesTestSupport.opened() instanceof AopGameDetailInfoFragment);
        assertTrue(texts(rowOf(viewWithText(page, "九州英雄"))).contains("下载")); // its action pill has a word
        clickRow(viewWithText(page, "九州英雄")); // a boutique game
        assertTrue(GamesTestSupport.opened() instanceof AopGameDetailInfoFragment);
    }

    @Test
    public void fromTheStartTheAuditDetailGivesAFreeAccount() throws Exception {
        support.login("demo2024", "demo123456");
        AuditMainActivity shell = (AuditMainActivity) support.startApp();
        View page = shell.getWindow().getDecorView();
        waitFor(() -> find(page, "休闲益智") != null);
        clickRow(find(rowOf(find(page, "休闲益智")), "角色扮演")); // the genre tile of the game circle
        waitFor(() -> find(page, "星辰传说：上线即送豪华礼包") != null);
        clickRow(find(page, "星辰传说"));
        FragmentHolderActivity detail = (FragmentHolderActivity) StartSupport.startActivity(StartSupport.nextStarted());
        waitFor(() -> detail.getTopFragment() instanceof AuditGameDetailInfoFragment && find(detail.getWindow().getDecorView(), "免费领号") != null);
        clickRow(find(detail.getWindow().getDecorView(), "免费领号"));
        waitFor(() -> dialogView() != null); // the account dialog
    }

    @Test
    public void collectionsShowTheContainersDescriptionAndGames() throws Exception {
        AopGameCollectionListFragment aop = AopGameCollectionListFragment.newInstance(1);
        FragmentHolderActivity activity = launch(aop);
        waitFor(() -> items(aop).size() == 6);
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.contains("经典角色扮演合集") && shown.contains("精选角色扮演手游，满V畅玩"));

        AuditGameCollectionListFragment audit = AuditGameCollectionListFragment.newInstance(2);
        FragmentHolderActivity second = launch(audit);
        waitFor(() -> items(audit).size() == 3);
        assertTrue(texts(second.getWindow().getDecorView()).contains("碎片时间来一局"));
    }

    @Test
    public void typeHomesShowBannerStripTabsAndTheSelectedListPageByPage() throws Exception {
        int[] games = {10, 8, 1, 1};
        for (int type = 1; type <= 4; type++) {
            AuditGameMainFragment page = AuditGameMainFragment.newInstanceWithActionBar(type, false);
            launch(page);
            int count = games[type - 1];
            waitFor(() -> items(page).size() == 3 + count);
            assertTrue(items(page).get(0) instanceof AuditBannerListVo);
            assertTrue(items(page).get(2) instanceof AuditTabGameInfoVo);
            assertTrue(items(page).get(3) instanceof AuditGameInfoVo);
        }
        AuditGameMainFragment bt = AuditGameMainFragment.newInstanceWithActionBar(1, false);
        launch(bt);
        waitFor(() -> items(bt).size() == 13);
        bt.onLoadMore();
        waitFor(() -> items(bt).size() == 14); // nothing more: the no-more row
        assertEquals("NoMoreDataVo", items(bt).get(13).getClass().getSimpleName());
    }
}
