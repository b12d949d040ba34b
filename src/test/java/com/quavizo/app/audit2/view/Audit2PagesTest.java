package com.quavizo.app.audit2.view;

import static com.quavizo.app.StartSupport.auth;
import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.nextStarted;
import static com.quavizo.app.StartSupport.startActivity;
import static com.quavizo.app.StartSupport.rowOf;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.views;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.transaction.TradeSteps;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.sub.SubCommunityFragment;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.view.game.AuditGameDetailInfoFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit2.data.circle.AuditCircleTitleVo;
import com.quavizo.app.audit2.data.main.Audit2MainVo;
import com.quavizo.app.audit2.view.community.AuditCircleListFragment;
import com.quavizo.app.audit2.view.community.AuditShareLifeFragment;
import com.quavizo.app.audit2.view.community.AuditUserCommentListFragment;
import com.quavizo.app.audit2.view.friend.FriendDetailFragment;
import com.quavizo.app.audit2.view.friend.RecommendFriendListFragment;
import com.quavizo.app.audit2.view.main.Audit2MainFragment;
import com.quavizo.app.audit2.view.main.AuditAboutRealNameFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.community.qa.UserQaCollapsingListFragment;
import com.quavizo.app.newproject.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The audit2 community pages: home feed, share life, friends, reviews, circles, messages. */
@RunWith(RobolectricTestRunner.class)
public class Audit2PagesTest {
    private StartSupport support;
    private FragmentHolderActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("audit2");
    }

    @After
    public void tearDown() {
        AuditConstant.auditEnabled = false;
        support.stop();
    }

    private BaseFragment top() {
        return (BaseFragment) activity.getTopFragment();
    }

    private View root() {
        return ((Fragment) top()).getView();
    }

    private String text(int id, int index) {
        return ((TextView) views(root(), id, View.class).get(index)).getText().toString();
    }

    private void tap(int id, int index) {
        views(root(), id, View.class).get(index).performClick();
        idle();
    }

    /** Taps the view showing text (once it is on screen) in the activity. */
    private static void tapText(Activity on, String text) throws Exception {
        TextView[] view = new TextView[1];
        waitFor(() -> (view[0] = find(on.getWindow().getDecorView(), text)) != null);
        clickRow(view[0]);
        idle();
    }

    /** The shell started, its home shown, with the header entry text tapped: the page it opened. */
    private void openFromHome(String text) throws Exception {
        tapText(support.startApp(), text);
        activity = (FragmentHolderActivity) startActivity(nextStarted());
    }

    private void back() {
        top().pop();
        idle();
    }

    @Test
    public void homeFeedShowsTheNewestPostsUnderTheHeaderLinks() throws Exception {
        activity = launch(new Audit2MainFragment());
        waitFor(() -> items(top()).size() == 4);
        assertTrue(items(top()).get(0) instanceof Audit2MainVo);
        assertEquals(3, ((SubCommunityDataVo.DataBean) items(top()).get(1)).getComment_info().getCid());
        Audit2MainFragment home = (Audit2MainFragment) top();
        home.onLoadMore();
        idle();
        assertEquals(4, items(home).size());

        tapText(activity, "关于实名");
        assertTrue(top() instanceof AuditAboutRealNameFragment);
        back();
        tapText(activity, "社区");
        assertTrue(top() instanceof SubCommunityFragment);
        back();
        tapText(activity, "我的关注");
        assertEquals(AuditLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareLifeNeedsABoundPhoneAndFifteenCharacters() throws Exception {
        support.login("demo2024", "demo123456");
        openFromHome("分享生活");
        TextView edit = activity.findViewById(R.id.et_share_copy);
        edit.setText("今天和朋友一起开黑，连赢五局，心情特别好！");
        tapText(activity, "发布");
        assertEquals("请先绑定手机号码哦！", ShadowToast.getTextOfLatestToast());

        support.login("test01", "123456");
        edit.setText("太短了");
        tapText(activity, "发布");
        assertEquals("亲，点评内容不要少于15字哦~", ShadowToast.getTextOfLatestToast());
        edit.setText("今天和朋友一起开黑，连赢五局，心情特别好！");
        tapText(activity, "发布");
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, support.call("{\"api\":\"comment_game_list\",\"gameid\":\"100000\"}").getAsJsonArray("data").size());

        support.server.setMode("audit2"); // the post in the home feed, under its own game line
        View feed = support.startApp().getWindow().getDecorView();
        waitFor(() -> find(feed, "今天和朋友一起开黑，连赢五局，心情特别好！") != null);
        assertTrue(texts(rowOf(find(feed, "今天和朋友一起开黑，连赢五局，心情特别好！"))).contains("#分享生活"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the medals are drawn
    public void friendsAreRankedFollowedAndShownWithTheirPosts() throws Exception {
        support.login("test01", "123456");
        openFromHome("推荐关注");
        waitFor(() -> items(top()).size() == 4);
        assertEquals("演示用户", text(R.id.tv_game_name, 0)); // most followed first
        assertEquals("钻石王者", text(R.id.tv_friend_title, 1));
        assertEquals(3, views(root(), R.id.iv_friend_01_ranking_1, ImageView.class).subList(0, 3).stream()
                .map(FingerSteps::colour).distinct().count()); // ranks 1-3 wear medals of their own colour
        assertEquals(View.GONE, views(root(), R.id.rl_friend_top3, View.class).get(3).getVisibility());
        tapText(activity, "关注");
        waitFor(() -> "已关注".equals(text(R.id.tv_follow, 0)));

        tapText(activity, "演示用户");
        assertTrue(top() instanceof FriendDetailFragment);
        waitFor(() -> "演示用户".equals(text(R.id.tv_user_nickname, 0)));
        waitFor(() -> "2".equals(text(R.id.tv_user_comments_count, 0)));
        assertEquals("已关注", text(R.id.tv_follow, 0));
        waitFor(() -> views(root(), R.id.tv_comment_content, View.class).size() == 2); // 点评 tab
        tapText(activity, "已关注");
        waitFor(() -> "关注".equals(text(R.id.tv_follow, 0)));
        assertEquals(0, support.call("{\"api\":\"market_my_friends\"," + auth() + "}").getAsJsonArray("data").size());
        tapText(activity, "发现"); // no share-life posts
        waitFor(() -> views(root(), R.id.tv_comment_content, View.class).isEmpty());
    }

    @Test
    public void userReviewsTakeALikeOnce() throws Exception {
        AuditConstant.auditEnabled = true; // as the audit shells run
        support.login("test01", "123456");
        activity = launch(AuditUserCommentListFragment.newInstance(10002, "演示用户"));
        waitFor(() -> items(top()).size() == 2);
        assertEquals("0", text(R.id.tv_comment_like, 0));
        tap(R.id.tv_comment_like, 0);
        waitFor(() -> "1".equals(text(R.id.tv_comment_like, 0)));
        assertFalse(views(root(), R.id.tv_comment_like, View.class).get(0).isEnabled());
        assertEquals(1, support.call("{\"api\":\"comment_info\",\"cid\":\"3\"}").getAsJsonObject("data").get("like_count").getAsInt());
    }

    @Test
    public void circlesListJoinedAndRecommendedOnesThatOpenTheirGame() throws Exception {
        support.login("test01", "123456");
        activity = launch(new AuditCircleListFragment());
        waitFor(() -> items(top()).size() == 6);
        assertEquals("推荐圈子", ((AuditCircleTitleVo) items(top()).get(2)).getTitle());
        assertEquals("星辰传说", text(R.id.tv_game_name, 0));
        tap(R.id.ll_item_view, 0);
        assertTrue(top() instanceof AuditGameDetailInfoFragment);
    }

    @Test
    public void messagesCountTheUsersCommunityAndOpenItsLists() throws Exception {
        support.login("demo2024", "demo123456");
        Activity shell = support.startApp();
        tapText(shell, "消息");
        waitFor(() -> "2".equals(((TextView) shell.findViewById(R.id.tv_comment_count)).getText().toString()));
        assertEquals("2", ((TextView) shell.findViewById(R.id.tv_qa_count)).getText().toString());
        assertEquals("1", ((TextView) shell.findViewById(R.id.tv_like_count)).getText().toString());
        tapText(shell, "收到的赞");
        assertEquals("被赞1次，真棒！", ShadowToast.getTextOfLatestToast());

        support.call("{\"api\":\"comment_like\",\"cid\":\"3\"," + auth() + "}");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // a pull on the page
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(shell.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        waitFor(() -> "2".equals(((TextView) shell.findViewById(R.id.tv_like_count)).getText().toString()));

        tapText(shell, "我的点评");
        assertEquals(AuditUserCommentListFragment.class.getName(), nextStarted().getStringExtra("fragment_class"));
        tapText(shell, "我的问答");
        activity = (FragmentHolderActivity) startActivity(nextStarted());
        assertTrue(top() instanceof UserQaCollapsingListFragment);
        waitFor(() -> items(top()).size() == 1);
        assertEquals("每日副本几点刷新？", text(R.id.tv_game_question_title, 0));
    }
}
