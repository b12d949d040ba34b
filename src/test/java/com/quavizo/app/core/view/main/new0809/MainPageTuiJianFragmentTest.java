package com.quavizo.app.core.view.main.new0809;

import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.MainFragmentTest;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The featured tab (game/hall_jx): every module of /game/hall_jx in its holder; tabs pick their games. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTuiJianFragmentTest {
    private StartSupport app;

    @Before
    public void setUp() throws Exception {
        app = new StartSupport(null);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theModulesShowAndTheirEntriesOpenWhatTheyName() throws Exception {
        FragmentActivity shell = MainFragmentTest.open("{\"name\":\"精选\",\"api\":\"game/hall_jx\"}").getActivity();
        View page = shell.getWindow().getDecorView();
        for (String title : new String[]{"今日主推", "限时活动", "更多推荐", "最新上架", "免费玩", "编辑精选", "精品推荐", "分类榜单"}) {
            waitFor(() -> viewWithText(page, title) != null);
        }
        // The activity module lists its own games.
        RecyclerView activityGames = ((View) viewWithText(page, "限时活动").getParent()).findViewById(R.id.recyclerview);
        assertEquals(2, activityGames.getAdapter().getItemCount());

        // The first tab lists every game; the casual tab only the casual one.
        RecyclerView tabGames = (RecyclerView) ((ViewGroup) viewWithText(page, "休闲精选").getParent().getParent()).getChildAt(2);
        waitFor(() -> tabGames.getAdapter().getItemCount() == 20);
        MainFragmentTest.tap(shell, "休闲精选");
        waitFor(() -> tabGames.getAdapter().getItemCount() == 1);

        MainFragmentTest.tap(shell, "福利中心");
        assertEquals(BrowserActivity.class.getName(), StartSupport.nextStarted().getComponent().getClassName());
        MainFragmentTest.tap(shell, "卡牌风云");
        assertTrue(MainFragmentTest.opened(AopGameDetailInfoFragment.class));
    }
}
