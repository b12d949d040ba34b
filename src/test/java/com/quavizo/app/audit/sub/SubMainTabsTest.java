package com.quavizo.app.audit.sub;

import static com.quavizo.app.ShellSupport.shownPage;
import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.nextStarted;
import static com.quavizo.app.StartSupport.rowOf;
import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.views;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.sub.modle.SubHomeBannerVo;
import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;
import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.newproject.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab pages of the sub shell (AuditMainActivity with module "11"). */
@RunWith(RobolectricTestRunner.class)
public class SubMainTabsTest {
    private StartSupport support;
    private AuditMainActivity shell;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport("audit_sub");
        shell = (AuditMainActivity) support.startApp();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** The tab page now shown. */
    private Fragment page() {
        return shownPage(((Fragment) shell.getTopFragment()).getChildFragmentManager());
    }

    private List<?> rows() {
        try {
            return items(page());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private RecyclerView list() {
        return page().getView().findViewById(R.id.base_xrecycler_view);
    }

    private String text(int id, int index) {
        return ((TextView) views(list(), id, View.class).get(index)).getText().toString();
    }

    /** Taps the view showing text in the row of the list that shows rowText. */
    private void tap(String rowText, String text) throws Exception {
        waitFor(() -> find(list(), rowText) != null && viewWithText(rowOf(find(list(), rowText)), text) != null);
        clickRow(viewWithText(rowOf(find(list(), rowText)), text));
        idle();
    }

    /** Taps the shell's tab with this word. */
    private void tab(String word) {
        clickRow(find(shell.getWindow().getDecorView(), word));
        idle();
    }

    @Test
    public void homeShowsTheBannerAndArticlesThatOpenInTheBrowser() throws Exception {
        assertTrue(page() instanceof SubHomeFragment);
        waitFor(() -> rows().size() == 4);
        assertTrue(rows().get(0) instanceof SubHomeBannerVo);
        assertEquals("星辰传说新手入门攻略", text(com.library.R.id.tv_title, 0));
        tap("星辰传说新手入门攻略", "星辰传说新手入门攻略");
        Intent browser = nextStarted();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url").endsWith("/files/article.html"));
    }

    @Test
    public void communityFollowsGamesForALoggedInUserAndOpensReviews() throws Exception {
        tab("社区");
        assertTrue(page() instanceof SubCommunityFragment);
        waitFor(() -> rows().size() == 3);
        tap("职业平衡做得一般，不过副本设计有新意，值得一玩。", "关注"); // 星辰传说, not logged in
        assertEquals(AuditLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        support.login("test01", "123456");
        waitFor(() -> rows().size() == 3); // reloaded for the user
        tap("职业平衡做得一般，不过副本设计有新意，值得一玩。", "关注");
        waitFor(() -> "已关注".equals(text(R.id.tv_user_followed, 2)));
        assertEquals("关注", text(R.id.tv_user_followed, 0));
        JsonObject game = support.call("{\"api\":\"gameinfo\",\"gameid\":\"1\"," + StartSupport.auth() + "}");
        assertEquals(1, game.getAsJsonObject("data").get("is_favorite").getAsInt());
        tap("剧情很饱满，画面也不错，挂机升级很轻松，推荐新手入坑。", "已关注");
        waitFor(() -> "关注".equals(text(R.id.tv_user_followed, 1)));

        tap("卡牌收集很有乐趣，抽卡概率还算良心，上手不难。", "卡牌收集很有乐趣，抽卡概率还算良心，上手不难。");
        Intent detail = nextStarted();
        assertEquals(AuditCommentDetailFragment.class.getName(), detail.getStringExtra("fragment_class"));
    }

    @Test
    public void forumTabNeedsALogInAndRanksGamesByQuestions() throws Exception {
        tab("论坛");
        assertEquals(AuditLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        support.login("test01", "123456");
        tab("论坛");
        assertTrue(page() instanceof AuditGameItemListFragment);
        waitFor(() -> rows().size() > 2);
        Object first = rows().get(1);
        assertEquals(1, ((AuditGameItemListVo.DataBean) first).getGameid()); // the game with questions
    }

    @Test
    public void mineTabGetsTheResultOfThePageItOpenedInItsOwnActivity() throws Exception {
        support.login("test01", "123456");
        tab("我的");
        assertTrue(page() instanceof SubUserMineFragment);
        page().getView().findViewById(R.id.ll_real_name_system).performClick();
        Intent opened = shadowOf(shell).getNextStartedActivityForResult().intent;
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, opened).setup().get();
        ((TextView) holder.findViewById(R.id.edit_real_name)).setText("李四");
        ((TextView) holder.findViewById(R.id.edit_id_card_number)).setText("11010119900101123X");
        holder.findViewById(R.id.btn_commit).performClick();
        waitFor(holder::isFinishing);
        shadowOf(shell).receiveResult(opened, shadowOf(holder).getResultCode(), shadowOf(holder).getResultIntent());
        waitFor(() -> !"未设置".equals(((TextView) page().getView().findViewById(R.id.tv_real_name_system)).getText().toString()));
    }
}
