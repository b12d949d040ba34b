package com.quavizo.app.aprajna.view.main;

import static com.quavizo.app.aprajna.view.game.GamesTestSupport.clickRow;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.dialogView;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.find;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.launch;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.rows;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.started;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.texts;
import static com.quavizo.app.aprajna.view.game.GamesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.GamesTestSupport;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AopMarketPagesTest {
    private GamesTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new GamesTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static View loaded(BaseFragment page, int list) throws Exception {
        FragmentHolderActivity activity = launch(page);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> !rows(root, list).isEmpty());
        return root;
    }

    @Test
    public void accountPagesFilterByGenreAndOpenTheGame() throws Exception {
        View root = loaded(AopMainGetAccountFragment1.newInstance(), R.id.recycler_hot);
        try { waitFor(() -> find(root, "卡牌策略") != null); } catch (Throwable t) { System.out.println("DBG4 " + rows(root, R.id.recycler_view2) + texts(root)); throw t; }
        clickRow(find(root, "卡牌策略"));
        try { waitFor(() -> rows(root, R.id.recycler_hot).size() == 1); } catch (Throwable t) { System.out.println("DBG1 " + rows(root, R.id.recycler_hot).size() + texts(root)); throw t; }
        assertEquals("2", ((AopTradeGoodInfoVo1) rows(root, R.id.recycler_hot).get(0)).getGameid());
        root.findViewById(R.id.ll_more).performClick(); // my accounts: log-in first
        assertEquals(AuditLoginActivity.class.getName(), started());
        clickRow(find(root, "卡牌风云"));
        waitFor(() -> ((FragmentHolderActivity) root.getContext()).getTopFragment() instanceof AopGameDetailInfoFragment);

        loaded(AopMainGetAccountFragment2.newInstance(), R.id.recycler_hot);
        loaded(AopMainGetAccountFragment_ljq.newInstance(), R.id.recycler_view2);
    }

    @Test
    public void couponPagesFilterByGenreAndOpenTheCouponDialog() throws Exception {
        View root = loaded(AopMainCouponFragment1.newInstance(), R.id.recycler_hot);
        assertEquals(3, rows(root, R.id.recycler_hot).size());
        waitFor(() -> find(root, "卡牌策略") != null);
        clickRow(find(root, "卡牌策略"));
        try { waitFor(() -> rows(root, R.id.recycler_hot).size() == 1); } catch (Throwable t) { System.out.println("DBG2 " + rows(root, R.id.recycler_hot).size() + texts(root)); throw t; }
        AopCouponInfoVo coupon = (AopCouponInfoVo) rows(root, R.id.recycler_hot).get(0);
        assertEquals("2", coupon.getGameid());
        clickRow(find(root, "满50可用"));
        waitFor(() -> dialogView() != null && texts(dialogView()).contains("仅限卡牌风云"));

        loaded(AopMainCouponFragment2.newInstance(), R.id.recycler_648);
        loaded(AopMainCouponFragment_ljq.newInstance(), R.id.recycler_hot);
    }

    @Test
    public void cardPagesShowTheSelectedGamesCardsAndAllGames() throws Exception {
        View root = loaded(AopMainCardFragment1.newInstance(), R.id.recycler_dis);
        waitFor(() -> texts(root).contains("剑客礼包")); // the first game's cards
        AopGameInfoVo second = (AopGameInfoVo) rows(root, R.id.recycler_dis).get(1);
        clickRow(find(root, second.getGamename()));
        waitFor(() -> texts(root).contains("新手礼包"));
        root.findViewById(R.id.all_card).performClick();
        waitFor(() -> dialogView() != null && find(dialogView(), "星辰传说") != null);
        clickRow(find(dialogView(), "星辰传说"));
        waitFor(() -> ((FragmentHolderActivity) root.getContext()).getTopFragment() instanceof AopGameDetailInfoFragment
                && dialogView() != null && texts(dialogView()).contains("VIP礼包")); // the gift dialog

        loaded(AopMainCardFragment2.newInstance(), R.id.recycler_new);
        loaded(AopMainCardFragment_ljq.newInstance(), R.id.recycler_new);
    }
}
