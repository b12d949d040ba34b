package com.quavizo.app.audit.view.transaction;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.audit.view.transaction.TradeSteps.gids;
import static com.quavizo.app.audit.view.transaction.TradeSteps.onScreen;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The trade centre from the start: scenes, price sort, game filter, type popup, paging, its menus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AuditTransactionMainFragmentTest {
    private StartSupport support;
    private BaseActivity<?> shell;
    private AuditTransactionMainFragment page;

    @After
    public void tearDown() {
        support.stop();
    }

    /** Starts the app in mode (tapping the shell's tab named tab first, if any) and finds the centre. */
    private void start(String mode, String tab) throws Exception {
        support = new StartSupport(mode);
        shell = (BaseActivity<?>) support.startApp();
        if (tab != null) {
            tap(shell, tab);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager scrolls to it,
            View decor = shell.getWindow().getDecorView(); // as the frames drawn meanwhile move it
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        waitFor(() -> (page = centre(shell.getSupportFragmentManager().getFragments())) != null && page.isVisible());
    }

    private static AuditTransactionMainFragment centre(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            AuditTransactionMainFragment found = f instanceof AuditTransactionMainFragment
                    ? (AuditTransactionMainFragment) f : centre(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void waitForGoods(String... expected) throws Exception {
        waitFor(() -> gids(page.goodListAdapter.getItems()).equals(List.of(expected)));
    }

    @Test
    public void onSaleNewestFirstPriceCyclePagingAndSoldScene() throws Exception {
        start("audit_trade", null);
        waitForGoods("603", "601", "602", "604", "605");
        tap(shell, "价格");
        waitForGoods("605", "603", "601", "602", "604");
        tap(shell, "价格");
        waitForGoods("604", "602", "601", "603", "605");
        tap(shell, "价格");
        waitForGoods("603", "601", "602", "604", "605");
        ((XRecyclerView) page.getView().findViewById(R.id.xrecyclerView)).loadMore();
        waitFor(() -> page.goodListAdapter.getItems().size() == 6);
        assertTrue(page.goodListAdapter.getItems().get(5) instanceof NoMoreDataVo);

        tap(shell, "成交");
        waitForGoods("607", "606");
        tap(shell, "低价");
        waitForGoods("605", "603", "601", "602", "604");
    }

    @Test
    public void theSearchedGameFiltersAndResetsTheSortAndThePopupPicksTheScene() throws Exception {
        start("audit_trade", null);
        tap(shell, "价格");
        tap(shell, "游戏筛选");
        AuditTransactionSearchFragment search = (AuditTransactionSearchFragment) shell.getTopFragment();
        waitFor(() -> StartSupport.items(search).size() > 1); // all games first, then the search
        ((TextView) search.getView().findViewById(R.id.et_search)).setText("星辰");
        tap(shell, "搜索");
        waitFor(() -> StartSupport.items(search).size() == 1);
        tap(shell, "星辰传说");

        waitFor(() -> onScreen(shell, "星辰传说") != null && onScreen(shell, "游戏筛选") == null); // the filter's label
        waitForGoods("601", "604"); // newest first: the filter cleared the sort
        int[] replies = {0}; // cheapest first lists them alike, so the reply itself is waited for
        page.goodListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });
        tap(shell, "价格");
        waitFor(() -> replies[0] > 0);
        waitForGoods("601", "604"); // and the cycle starts again at cheapest first
        tap(shell, "价格");
        waitForGoods("604", "601");

        tap(shell, "最新上架");
        TextView sold = StartSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "最新成交");
        TradeSteps.tapView(sold);
        waitForGoods("607", "606"); // of all games
        tap(shell, "最新成交"); // the popup again, and a tap beside its list closes it
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View blank = popup.getContentView().findViewById(R.id.id_blank);
        assertTrue(blank.isShown() && blank.getHeight() > 0);
        blank.performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void theNewCentresTabsOpenTheNoticeTheFeedTheKefuAndAskForLogIn() throws Exception {
        start("audit_trade", null);
        tap(shell, "交易须知");
        waitFor(() -> shell.getTopFragment() instanceof AuditTransactionNoticeFragment);
        // The page's white title reads on its bar.
        assertTrue(FingerSteps.reads(StartSupport.find(((Fragment) shell.getTopFragment()).getView(), "交易须知")));
        assertTrue(StartSupport.visibleTexts(shell).stream().anyMatch(t -> t.startsWith("买家须知")));
        shell.onBackPressed();
        tap(shell, "成交动态");
        tap(shell, "星辰 坐骑号"); // a sold goods row opens its page
        waitFor(() -> onScreen(shell, "角色已售出") != null);
        shell.onBackPressed();
        shell.onBackPressed();
        tap(shell, "交易有疑问？联系客服");
        FragmentHolderActivity kefu = (FragmentHolderActivity) StartSupport.startActivity(shadowOf(shell).getNextStartedActivity());
        assertTrue(kefu.getTopFragment() instanceof AuditKefuCenterFragment);
        tap(shell, "我的");
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuRowsBehindTheLogInAndRealNameGates() throws Exception {
        start("audit", "交易中心"); // the audit shell's tab shows the centre with its menu rows
        tap(shell, "交易记录");
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        tap(shell, "交易须知");
        waitFor(() -> shell.getTopFragment() instanceof AuditTransactionNoticeFragment);
        shell.onBackPressed();
        tap(shell, "成交动态");
        waitFor(() -> shell.getTopFragment() instanceof AuditTransactionDynamicFragment);
        shell.onBackPressed();

        support.login("test01", "123456"); // not certified
        tap(shell, "我要卖号");
        FragmentActivity next = (FragmentActivity) StartSupport.startActivity(shadowOf(shell).getNextStartedActivity());
        assertTrue(((FragmentHolderActivity) next).getTopFragment() instanceof AuditCertificationFragment);
        tap(shell, "交易记录");
        waitFor(() -> shell.getTopFragment() instanceof AuditTransactionRecordFragment);
    }
}
