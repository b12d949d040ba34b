package com.quavizo.app.audit.view.transaction;

import static com.quavizo.app.StartSupport.idle;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.audit.view.transaction.TradeSteps.gids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.newproject.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trade centre: scenes, price sort, game filter, type popup, paging, header links. */
@RunWith(RobolectricTestRunner.class)
public class AuditTransactionMainFragmentTest {
    private StartSupport support;
    private FragmentHolderActivity activity;
    private final AuditTransactionMainFragment page = new AuditTransactionMainFragment();

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
        activity = launch(page);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private void waitForGoods(String... expected) throws Exception {
        waitFor(() -> gids(page.goodListAdapter.getItems()).equals(List.of(expected)));
    }

    private void click(int id) {
        page.getView().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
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
        click(R.id.rl_tab_3);
        waitForGoods("605", "603", "601", "602", "604");
    }

    @Test
    public void theSearchedGameFiltersAndResetsTheSortAndThePopupPicksTheScene() throws Exception {
        click(R.id.tab_transaction_screening_price);
        click(R.id.tab_transaction_screening);
        AuditTransactionSearchFragment search = (AuditTransactionSearchFragment) activity.getTopFragment();
        waitFor(() -> StartSupport.items(search).size() > 1); // all games first, then the search
        ((TextView) search.getView().findViewById(R.id.et_search)).setText("星辰");
        search.getView().findViewById(R.id.tv_search).performClick();
        waitFor(() -> StartSupport.items(search).size() == 1);
        TradeSteps.tap(activity, "星辰传说");

        assertEquals("星辰传说", text(R.id.tab_transaction_screening));
        waitForGoods("601", "604"); // newest first: the filter cleared the sort
        int[] replies = {0}; // cheapest first lists them alike, so the reply itself is waited for
        page.goodListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });
        click(R.id.tab_transaction_screening_price);
        waitFor(() -> replies[0] > 0);
        waitForGoods("601", "604"); // and the cycle starts again at cheapest first
        click(R.id.tab_transaction_screening_price);
        waitForGoods("604", "601");

        click(R.id.tab_transaction_new);
        Field f = AuditTransactionMainFragment.class.getDeclaredField("popupRecyclerView");
        f.setAccessible(true);
        RecyclerView types = (RecyclerView) f.get(page);
        StartSupport.layout(types, 4000);
        types.getChildAt(1).performClick();
        waitForGoods("607", "606"); // of all games
    }

    @Test
    public void headerLinksBehindTheLogInAndRealNameGates() throws Exception {
        click(R.id.ll_transaction_record);
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.ll_contact_kefu);
        assertTrue(activity.getTopFragment() instanceof AuditTransactionNoticeFragment);
        click(R.id.ll_transaction_need_to_know); // the sold-goods feed
        TradeSteps.tap(activity, "星辰 坐骑号");
        waitFor(() -> TradeSteps.shown(activity, "角色已售出") != null);

        support.login("test01", "123456"); // not certified
        click(R.id.ll_transaction_sell_account);
        FragmentHolderActivity next = (FragmentHolderActivity) StartSupport.startActivity(shadowOf(activity).getNextStartedActivity());
        assertTrue(next.getTopFragment() instanceof AuditCertificationFragment);
        click(R.id.ll_transaction_record);
        assertTrue(activity.getTopFragment() instanceof AuditTransactionRecordFragment);
    }
}
