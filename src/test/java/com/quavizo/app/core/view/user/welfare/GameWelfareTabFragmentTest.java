package com.quavizo.app.core.view.user.welfare;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.dialogButton;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.visibleTexts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.core.data.model.welfare.UserCombineVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameWelfareTabFragmentTest {
    private MemberTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new MemberTestSupport();
        s.login("test01", "123456");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theTabsListTheUsersGamesAndALongPressDropsAFavourite() throws Exception {
        FragmentHolderActivity page = (FragmentHolderActivity) s.open("会员", "我的游戏");
        GameWelfareTabFragment tabs = (GameWelfareTabFragment) page.getTopFragment();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("疾风剑客"));
        assertTrue(texts(root).indexOf("疾风剑客") < texts(root).indexOf("星辰传说"));
        assertTrue(visibleTexts(page).contains("疾风剑客")); // in sight, not pushed down by its picture

        clickRow(find(root, "我的收藏"));
        waitFor(() -> find(root, "孤岛求生") != null);
        assertEquals(2, tabs.getChildFragmentManager().getFragments().size());
        View row = find(root, "孤岛求生");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> find(root, "孤岛求生") == null);
        assertFalse(s.post("/user_assets/favorite_list", "{}").toString().contains("孤岛求生"));
    }

    @Test
    public void couponUsagePagesAndAnUnusedCouponShowsThePlaceholder() throws Exception {
        Gson gson = new Gson();
        FragmentHolderActivity page = launch(MyCouponsDetailFragment.newInstance(gson.fromJson(
                "{\"id\":1,\"balance\":\"5.00\",\"title\":\"满30可用\",\"expiry\":\"2025-01-01\"}", UserCombineVo.CombineBean.class)));
        XRecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("5"));
        int firstPage = list.getAdapter().getItemCount();
        list.loadMore();
        waitFor(() -> list.getAdapter().getItemCount() == firstPage + 2);

        FragmentHolderActivity unused = launch(MyCouponsDetailFragment.newInstance(gson.fromJson(
                "{\"id\":2,\"balance\":\"10.50\",\"title\":\"满68可用\",\"expiry\":\"2025-01-01\"}", UserCombineVo.CombineBean.class)));
        waitFor(() -> { texts(unused.getWindow().getDecorView()); return unused.findViewById(R.id.iv_error_icon) != null; });
        View empty = unused.findViewById(R.id.iv_error_icon); // the page's content, not a speck
        assertTrue(empty.getHeight() >= 100 * unused.getResources().getDisplayMetrics().density);
    }
}
