package com.quavizo.app.audit.view.transaction;

import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.audit.view.main.HomeTestSupport.launch;
import static com.quavizo.app.audit.view.transaction.TradeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.HomeTestSupport;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trade centre: scenes, price sort, game filter, type popup, paging and header links. */
@RunWith(RobolectricTestRunner.class)
public class AuditTransactionMainFragmentTest {
    private StartSupport support;
    private FragmentHolderActivity activity;
    private AuditTransactionMainFragment page;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
        LhhUserInfoModel.getInstance().logout();
        page = new AuditTransactionMainFragment();
        activity = launch(page);
    }

    @After
    public void tearDown() {
        LhhUserInfoModel.getInstance().logout();
        support.stop();
    }

    /** The goods listed, as soon as they are the expected ones. */
    private void waitForGoods(String... gids) throws Exception {
        List<String> shown = new ArrayList<>();
        waitFor(() -> {
            shown.clear();
            for (Object o : page.goodListAdapter.getItems()) {
                if (o instanceof AuditTradeGoodInfoVo) {
                    shown.add(((AuditTradeGoodInfoVo) o).getGid());
                }
            }
            return shown.equals(List.of(gids));
        });
    }

    private void click(int id) {
        page.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onSaleNewestFirstPriceCyclePagingAndSoldScene() throws Exception {
        waitForGoods("603", "601", "602", "604", "605");
        click(R.id.tab_transaction_screening_price);
        waitForGoods("605", "603", "601", "602", "604");
        click(R.id.tab_transaction_screening_price);
        waitForGoods("604", "602", "601", "603", "605");
        click(R.id.tab_transaction_screening_price);
        waitForGoods("603", "601", "602", "604", "605");

        ((XRecyclerView) page.getView().findViewById(R.id.xrecyclerView)).loadMore();
        waitFor(() -> page.goodListAdapter.getItems().size() == 6);
        assertTrue(page.goodListAdapter.getItems().get(5) instanceof NoMoreDataVo);

        click(R.id.rl_tab_2);
        waitForGoods("607", "606");
        click(R.id.rl_tab_3); // on sale, cheapest first
        waitForGoods("605", "603", "601", "602", "604");
    }

    @Test
    public void gameChosenOnTheSearchPageFiltersAndResetsTheSortAndThePopupPicksTheScene() throws Exception {
        waitForGoods("603", "601", "602", "604", "605");
        click(R.id.tab_transaction_screening_price); // cheapest first
        click(R.id.tab_transaction_screening);
        assertTrue(activity.getTopFragment() instanceof AuditTransactionSearchFragment);
        AuditTransactionSearchFragment search = (AuditTransactionSearchFragment) activity.getTopFragment();
        ((EditText) search.getView().findViewById(R.id.et_search)).setText("星辰");
        search.getView().findViewById(R.id.tv_search).performClick();
        waitFor(() -> HomeTestSupport.items(search).size() == 1);
        tap(activity, "星辰传说");

        waitFor(() -> activity.getTopFragment() == page);
        assertEquals("星辰传说", ((TextView) page.getView().findViewById(R.id.tab_transaction_screening)).getText().toString());
        waitForGoods("601", "604"); // newest first again: the filter cleared the sort
        click(R.id.tab_transaction_screening_price);
        waitForGoods("601", "604"); // the cycle starts again from "cheapest first"
        click(R.id.tab_transaction_screening_price);
        waitForGoods("604", "601");

        click(R.id.tab_transaction_new);
        java.lang.reflect.Field f = AuditTransactionMainFragment.class.getDeclaredField("popupRecyclerView");
        f.setAccessible(true);
        RecyclerView types = (RecyclerView) f.get(page);
        HomeTestSupport.layout(types);
        types.getChildAt(1).performClick(); // 最新成交
        waitForGoods("607", "606"); // all games again
        assertEquals("最新成交", ((TextView) page.getView().findViewById(R.id.tab_transaction_new)).getText().toString());
    }

    @Test
    public void headerLinksAndTheLogInAndRealNameGates() throws Exception {
        click(R.id.ll_transaction_record);
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.ll_contact_kefu);
        assertTrue(activity.getTopFragment() instanceof AuditTransactionNoticeFragment);

        support.login("test01", "123456"); // not certified
        click(R.id.ll_transaction_sell_account);
        FragmentHolderActivity next = (FragmentHolderActivity) StartSupport.startActivity(shadowOf(activity).getNextStartedActivity());
        assertTrue(next.getTopFragment() instanceof AuditCertificationFragment);

        click(R.id.ll_transaction_record);
        assertTrue(activity.getTopFragment() instanceof AuditTransactionRecordFragment);
    }
}
