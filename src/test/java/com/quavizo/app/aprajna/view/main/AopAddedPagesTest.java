package com.quavizo.app.aprajna.view.main;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.opened;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.started;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.tapRow;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment2;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AopAddedPagesTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        UserInfoModel.getInstance().logout();
        support.stop();
    }

    @Test
    public void serverTablesListTodaysAndTomorrowsServers() throws Exception {
        View page = launch(new AopServerMainFragment()).getWindow().getDecorView();
        waitFor(() -> texts(page).contains("双线2服") && texts(page).contains("明日开服"));
        clickRow(find(page, "双线2服"));
        assertTrue(opened() instanceof AopGameDetailInfoFragment);
        View second = launch(new AopServerMainFragment2()).getWindow().getDecorView();
        waitFor(() -> texts(second).contains("双线1服"));
    }

    @Test
    public void gameHallFiltersByGenreAndPages() throws Exception {
        FragmentHolderActivity activity = launch(new AopMoreGamelFragment());
        View page = activity.getWindow().getDecorView();
        AopNewMainGameFragment hall = (AopNewMainGameFragment) activity.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        waitFor(() -> StartSupport.items(hall).size() == 12); // the first 12 of all 20
        hall.onLoadMore();
        waitFor(() -> StartSupport.items(hall).size() == 20);
        RecyclerView chips = (RecyclerView) ((android.view.ViewGroup) hall.getView().findViewById(R.id.fl_list_fix_top)).getChildAt(0);
        chips.setId(View.generateViewId());
        tapRow(page, chips.getId(), 2); // 全部, 角色扮演, 卡牌策略
        waitFor(() -> StartSupport.items(hall).size() == 1 && texts(page).contains("卡牌风云"));
    }

    @Test
    public void taskCentreSignsInOnceAndListsTheTasks() throws Exception {
        View page = launch(AopTaskCenterFragment.newInstance(true)).getWindow().getDecorView();
        waitFor(() -> texts(page).contains("登录后可签到领积分"));
        find(page, "登录").performClick();
        assertEquals(AuditLoginActivity.class.getName(), started());

        support.login("test01", "123456");
        // The task list is asked for with the normal-mode account (createPostData).
        UserInfoModel.getInstance().saveUserInfo(new Gson().fromJson(
                new Gson().toJson(LhhUserInfoModel.getInstance().getUserInfo()), UserInfoVo.DataBean.class));
        View signedIn = launch(AopTaskCenterFragment.newInstance(false)).getWindow().getDecorView();
        waitFor(() -> texts(signedIn).contains("签到") && texts(signedIn).contains("完善资料 +20积分\n设置头像和昵称"));
        find(signedIn, "签到").performClick();
        waitFor(() -> texts(signedIn).contains("今日已签到") && texts(signedIn).contains("本周已签到1天"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("签到成功，积分+"));
        List<TextView> days = StartSupport.views(signedIn.findViewById(R.id.rv_sign), R.id.tv_day, TextView.class);
        assertEquals(7, days.size()); // today signed, six days not
        for (TextView day : days) {
            assertTrue(day.getText() + " reads on its box", FingerSteps.reads(day));
        }
        find(signedIn, "今日已签到").performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userCentresShowTheMemberAndLeadToTheirPages() throws Exception {
        View guest = launch(AopUserMainFragment.newInstance()).getWindow().getDecorView();
        waitFor(() -> texts(guest).contains("点击登录"));
        find(guest, "我的账号").performClick();
        assertEquals(AuditLoginActivity.class.getName(), started());

        support.login("test01", "123456");
        FragmentHolderActivity activity = launch(AopUserMainFragment.newInstance());
        View page = activity.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("测试用户") && texts(page).contains("积分：0"));
        find(page, "我的点评").performClick();
        waitFor(() -> activity.getTopFragment() instanceof AopMyCommentCenterFragment);
        activity.onBackPressed();
        waitFor(() -> find(page, "福利中心") != null);
        find(page, "福利中心").performClick();
        waitFor(() -> activity.getTopFragment() instanceof AopTaskCenterFragment);

        FragmentHolderActivity second = launch(AopUserMainFragment2.newInstance());
        waitFor(() -> texts(second.getWindow().getDecorView()).contains("测试用户"));
        find(second.getWindow().getDecorView(), "我的点评").performClick();
        waitFor(() -> second.getTopFragment() instanceof AopMyCommentCenterFragment2);
    }
}
