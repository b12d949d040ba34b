package com.quavizo.app.audit.view.transaction;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.StartSupport.items;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.audit.view.transaction.TradeSteps.shown;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quavizo.app.Setting;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.main.AopMainFragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain1Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain2Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain3Fragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trade homes: v2 (header menus, on sale, sold, bottom menu) and the three Aop homes. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void v2ListsOnSaleThenSoldAndItsLinksOpenTheirPages() throws Exception {
        FragmentHolderActivity activity = launch(new AuditTransactionMainNo2Fragment());
        BaseFragment home = (BaseFragment) activity.getTopFragment();
        waitFor(() -> items(home).size() == 10); // header, 最新推荐 and 5 goods, 成交动态 and 2 goods
        activity.findViewById(R.id.tab_main_page_3).performClick();
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity, "剑客 VIP5");
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionGoodDetailFragment);
        activity.onBackPressed();
        waitFor(() -> activity.getTopFragment() == home && shown(activity, "成交动态") != null);
        activity.findViewById(R.id.tv_menu_1).performClick();
        waitFor(() -> activity.getTopFragment() instanceof AuditTransactionNoticeNo2Fragment);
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
