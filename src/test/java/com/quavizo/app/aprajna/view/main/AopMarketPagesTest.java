package com.quavizo.app.aprajna.view.main;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.dialogView;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.rows;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.started;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.tapRow;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.TradeSteps;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AopMarketPagesTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static FragmentHolderActivity loaded(BaseFragment page, int list) throws Exception {
        FragmentHolderActivity activity = launch(page);
        waitFor(() -> !rows(activity.getWindow().getDecorView(), list).isEmpty());
        return activity;
    }

    /** The place of the genre chip named name. */
    private static int genre(View root, String name) throws Exception {
        List<?> chips = rows(root, R.id.recycler_view2);
        waitFor(() -> chips.size() > 1);
        for (int i = 0; i < chips.size(); i++) {
            if (name.equals(((AopSelectVo) chips.get(i)).getGenre_name())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void accountPagesFilterByGenreAndOpenTheGame() throws Exception {
        FragmentHolderActivity activity = loaded(AopMainGetAccountFragment1.newInstance(), R.id.recycler_hot);
        View root = activity.getWindow().getDecorView();
        tapRow(root, R.id.recycler_view2, genre(root, "卡牌策略"));
        waitFor(() -> rows(root, R.id.recycler_hot).size() == 1);
        assertEquals("2", ((AopTradeGoodInfoVo1) rows(root, R.id.recycler_hot).get(0)).getGameid());
        clickRow(find(root, "我的领号")); // my accounts: log-in first
        assertEquals(AuditLoginActivity.class.getName(), started());
        clickRow(find(root, "卡牌风云"));
        waitFor(() -> activity.getTopFragment() instanceof AopGameDetailInfoFragment);

        loaded(AopMainGetAccountFragment2.newInstance(), R.id.recycler_getacc); // the ranking grid
        loaded(AopMainGetAccountFragment_ljq.newInstance(), R.id.recycler_view2);
    }

    @Test
    public void fromTheRentStartMyAccountsListTheClaimedAccountToCopy() throws Exception {
        support.stop();
        support = new StartSupport("aop_rent");
        support.login("demo2024", "demo123456");
        support.call("{\"api\":\"market_get_account\",\"gameid\":\"1\"," + StartSupport.auth() + "}"); // claimed before
        Activity shell = support.startApp();
        ImageView badge = shell.getWindow().getDecorView().findViewWithTag("float_view"); // the app icon, draggable
        assertTrue(badge.getDrawable().getIntrinsicWidth() > 0);
        waitFor(() -> TradeSteps.onScreen(shell, "我的租号") != null);
        FingerSteps.tap(TradeSteps.onScreen(shell, "我的租号")); // a finger there meets the words, not the badge
        TradeSteps.tap(shell, "复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponPagesFilterByGenreAndOpenTheCouponDialog() throws Exception {
        View root = loaded(AopMainCouponFragment1.newInstance(), R.id.recycler_hot).getWindow().getDecorView();
        assertEquals(3, rows(root, R.id.recycler_hot).size());
        tapRow(root, R.id.recycler_view2, genre(root, "卡牌策略"));
        waitFor(() -> rows(root, R.id.recycler_hot).size() == 1);
        AopCouponInfoVo coupon = (AopCouponInfoVo) rows(root, R.id.recycler_hot).get(0);
        assertEquals("2", coupon.getGameid());
        clickRow(find(root, "满50可用"));
        waitFor(() -> dialogView() != null && texts(dialogView()).contains("仅限卡牌风云"));

        loaded(AopMainCouponFragment2.newInstance(), R.id.recycler_648);
        loaded(AopMainCouponFragment_ljq.newInstance(), R.id.recycler_hot);
    }

    @Test
    public void theOtherCouponPageListsTheCouponsOfTheGenreItMarks() throws Exception {
        View root = loaded(AopMainCouponFragment_ljq.newInstance(), R.id.recycler_hot).getWindow().getDecorView();
        waitFor(() -> !rows(root, R.id.recycler_view2).isEmpty());
        AopSelectVo marked = (AopSelectVo) rows(root, R.id.recycler_view2).get(0);
        assertEquals("卡牌策略", marked.getGenre_name()); // the only genre of its kinds, marked at start
        assertTrue(marked.isClick());
        waitFor(() -> rows(root, R.id.recycler_hot).size() == 1);
        assertEquals("2", ((AopCouponInfoVo) rows(root, R.id.recycler_hot).get(0)).getGameid());
    }

    @Test
    public void cardPagesShowTheSelectedGamesCardsAndAllGames() throws Exception {
        FragmentHolderActivity activity = loaded(AopMainCardFragment1.newInstance(), R.id.recycler_dis);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("剑客礼包")); // the first game's cards
        tapRow(root, R.id.recycler_dis, 1);
        waitFor(() -> texts(root).contains("新手礼包"));
        clickRow(find(root, "全部游戏"));
        waitFor(() -> dialogView() != null && find(dialogView(), "星辰传说") != null);
        clickRow(find(dialogView(), "星辰传说"));
        waitFor(() -> activity.getTopFragment() instanceof AopGameDetailInfoFragment
                && dialogView() != null && texts(dialogView()).contains("VIP礼包")); // the gift dialog

        loaded(AopMainCardFragment2.newInstance(), R.id.recycler_new);
        loaded(AopMainCardFragment_ljq.newInstance(), R.id.recycler_new);
    }
}
