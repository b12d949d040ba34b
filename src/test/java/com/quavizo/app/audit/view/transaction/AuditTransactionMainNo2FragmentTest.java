package com.quavizo.app.audit.view.transaction;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quavizo.app.Setting;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.main.AopMainFragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain1Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain2Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain3Fragment;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The trade homes: v2 (header menus, on sale, sold, bottom menu) and the three Aop homes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AuditTransactionMainNo2FragmentTest {
    private StartSupport support;
    private final int savedType = Setting.transactionType;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
    }

    @After
    public void tearDown() {
        Setting.transactionType = savedType;
        support.stop();
    }

    /** The page the shell opened in a new activity, started. */
    private static Object opened(Activity shell) throws Exception {
        return ((FragmentHolderActivity) StartSupport.startActivity(shadowOf(shell).getNextStartedActivity())).getTopFragment();
    }

    @Test
    public void v2FromTheStartItsRowsHeaderMenusAndBottomMenuOpenTheirPages() throws Exception {
        support.stop();
        support = new StartSupport("audit_trade2");
        Activity shell = support.startApp();
        tap(shell, "剑客 VIP5");
        assertTrue(opened(shell) instanceof AuditTransactionGoodDetailFragment);
        tap(shell, "交易须知");
        AuditTransactionNoticeNo2Fragment notice = (AuditTransactionNoticeNo2Fragment) opened(shell);
        assertTrue(StartSupport.visibleTexts(notice.getActivity()).stream().anyMatch(t -> t.startsWith("交易须知") && t.contains("卖号")));
        tap(shell, "游戏筛选");
        assertTrue(opened(shell) instanceof AuditTransactionSearchFragment);
        tap(shell, "联系客服");
        assertTrue(opened(shell) instanceof AuditKefuCenterFragment);
        tap(shell, "记录");
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAopHomePickedBySettingListsGoodsAndARowOpensThem() throws Exception {
        Class<?>[] homes = {AopTransactionMain1Fragment.class, AopTransactionMain2Fragment.class, AopTransactionMain3Fragment.class};
        String[] rows = {"星辰 坐骑号", "¥45", "¥200"}; // latest sold; newest on sale; hottest, in the header
        for (int type = 1; type <= 3; type++) {
            Setting.transactionType = type;
            BaseFragment home = (BaseFragment) new AopMainFragment().getTrans();
            assertEquals(homes[type - 1], home.getClass());
            FragmentHolderActivity activity = launch(home);
            tap(activity, rows[type - 1]);
            waitFor(() -> activity.getTopFragment() instanceof AuditTransactionGoodDetailFragment);
        }
    }
}
