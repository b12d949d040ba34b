package com.quavizo.app.aprajna.view.main;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.opened;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quavizo.app.ShellSupport;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.AopGameItemListFragment;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AopHomesTest {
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
    public void recommendHomeBuildsItsModulesAndEachTapLeadsOn() throws Exception {
        FragmentHolderActivity activity = launch(new AopGameMainFragment());
        View page = activity.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("热门游戏") && texts(page).contains("疾风剑客"));
        clickRow(find(page, "疾风剑客")); // the block's hottest game
        waitFor(() -> activity.getTopFragment() instanceof AopGameDetailInfoFragment);
        activity.onBackPressed();
        waitFor(() -> activity.getTopFragment() instanceof AopGameMainFragment);

        activity.findViewById(R.id.ll_more).performClick();
        waitFor(() -> activity.getTopFragment() instanceof AopMoreGamelFragment);
        activity.onBackPressed();
        waitFor(() -> find(page, "角色扮演") != null);
        clickRow(find(page, "角色扮演"));
        assertTrue(opened() instanceof AopGameItemListFragment);
        clickRow(find(page, "BT"));
        assertTrue(opened() instanceof AuditGameMainFragment);
    }

    /** The page the last tap opened in its own activity. */
    private static View listOpened() throws Exception {
        return StartSupport.startActivity(StartSupport.nextStarted()).getWindow().getDecorView();
    }

    @Test
    public void fromTheStartAGenreTileListsThatGenreAndTheServerAndTradeMenusListGames() throws Exception {
        support.server.setMode("aop");
        Activity shell = support.startApp();
        View home = ShellSupport.shownPage(((Fragment) ((AopMainActivity) shell).getTopFragment()).getChildFragmentManager()).getView();
        waitFor(() -> find(home, "角色扮演") != null);
        clickRow(find(home, "角色扮演"));
        View genre = listOpened();
        waitFor(() -> texts(genre).contains("星辰传说"));
        assertFalse(texts(genre).contains("卡牌风云")); // a card game
        for (String menu : new String[]{"开服表", "交易"}) {
            clickRow(find(home, menu));
            View list = listOpened();
            waitFor(() -> texts(list).contains("疾风剑客"));
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorStateAndATapRetries() throws Exception {
        URL.setBaseUrl("http://127.0.0.1:1");
        FragmentHolderActivity activity = launch(new AopGameMainFragment());
        View page = activity.getWindow().getDecorView();
        waitFor(() -> find(page, "加载失败，点击重试") != null);
        URL.setBaseUrl(support.server.getBaseUrl());
        clickRow(find(page, "加载失败，点击重试"));
        waitFor(() -> texts(page).contains("热门游戏"));
    }

    @Test
    public void otherHomesShowTheirModules() throws Exception {
        FragmentHolderActivity page2 = launch(new AopGameMainFragment2());
        waitFor(() -> texts(page2.getWindow().getDecorView()).contains("¥88")); // trade goods with prices
        clickRow(find(page2.getWindow().getDecorView(), "¥88"));
        waitFor(() -> page2.getTopFragment() instanceof AuditTransactionGoodDetailFragment);
        FragmentHolderActivity group = launch(new AopGroupMainFragment());
        waitFor(() -> texts(group.getWindow().getDecorView()).contains("游戏分类"));
        FragmentHolderActivity video = launch(new AopVideoMainFragment());
        View page = video.getWindow().getDecorView();
        waitFor(() -> find(page, "孤岛求生") != null);
        clickRow(find(page, "孤岛求生")); // a video tile; without a video it opens the game
        assertTrue(opened() instanceof AopGameDetailInfoFragment);
    }
}
