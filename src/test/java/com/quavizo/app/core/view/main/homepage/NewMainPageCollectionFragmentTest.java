package com.quavizo.app.core.view.main.homepage;

import static com.quavizo.app.StartSupport.rowOf;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.game.MyReportListFragment;
import com.quavizo.app.core.view.main.MainFragment;
import com.quavizo.app.core.view.main.MainFragmentTest;
import com.quavizo.app.core.view.main.homepage.holderbean.GameListMultiRowHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.GameListSimpleHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.GameListTabHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainGameContainerHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainIconMenuHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainPhotoCarouselHolderBean;
import com.quavizo.app.core.view.message.MessageMainFragment;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.core.view.user.newvip.NewUserVipFragment1;
import com.quavizo.app.newproject.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A home_page tab: one row per section of /index/home_page, picked by its render_type. */
@RunWith(RobolectricTestRunner.class)
public class NewMainPageCollectionFragmentTest {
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
    public void eachSectionGetsTheRowOfItsRenderTypeAndAGameRowOpensTheGame() throws Exception {
        MainFragment home = MainFragmentTest.open("{\"name\":\"推荐\",\"api\":\"index/home_page\",\"params\":{\"page_id\":\"1\"}}");
        RecyclerView list = home.fragments.get(0).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<Class<?>> rows = new ArrayList<>();
        for (Object row : ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems()) {
            rows.add(row.getClass());
        }
        // The section of an unknown render_type adds no row; the footer ends the list.
        assertEquals(Arrays.asList(MainPhotoCarouselHolderBean.class, MainIconMenuHolderBean.class,
                GameListSimpleHolderBean.class, MainGameContainerHolderBean.class, GameListTabHolderBean.class,
                GameListMultiRowHolderBean.class, NoMoreDataVo.class), rows);

        // 分类精选: the picked tab's word reads on its outline; a finger on the other tab lists its games.
        assertTrue(FingerSteps.reads(FingerSteps.scrollTo(list, "角色")));
        FingerSteps.tap(home.getView().findViewById(R.id.iv_splash)); // the first run's splash cover goes at a touch
        FingerSteps.tap(FingerSteps.scrollTo(list, "休闲"));
        TextView leisure = FingerSteps.scrollTo(list, "休闲");
        assertTrue(FingerSteps.reads(leisure));
        RecyclerView tabGames = ((View) rowOf(leisure).getParent().getParent()).findViewById(R.id.recycler_view);
        assertEquals("消消乐园", ((GameInfoVo) ((BaseRecyclerAdapter<?>) tabGames.getAdapter()).getItems().get(0)).getGamename());
        list.scrollToPosition(0);

        StartSupport.clickRow(StartSupport.find(home.getActivity().getWindow().getDecorView(), "疾风剑客"));
        assertTrue(MainFragmentTest.opened(AopGameDetailInfoFragment.class));
    }

    @Test
    public void theIconMenuPicturesOpenTheWelfareMemberMessageAndReportPages() throws Exception {
        Activity home = app.startApp();
        MemberTestSupport.tapIcon(home, "福利");
        String url = StartSupport.nextStarted().getStringExtra("url"); // the browser opens a page the stand-in serves
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        MemberTestSupport.tapIcon(home, "会员");
        assertTrue(MainFragmentTest.opened(NewUserVipFragment1.class));
        MemberTestSupport.tapIcon(home, "消息");
        assertTrue(MainFragmentTest.opened(MessageMainFragment.class));
        ShadowToast.reset(); // the pages before ask for a log-in too
        MemberTestSupport.tapIcon(home, "爆料");
        assertTrue(MainFragmentTest.opened(MyReportListFragment.class));
        waitFor(() -> ShadowToast.showedToast("请先登录")); // logged out: the refused list says why
    }
}
