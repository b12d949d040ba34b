package com.quavizo.app.core.view.user.newvip;

import static com.quavizo.app.StartSupport.dialogView;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.community.integral.CommunityIntegralMallFragment;
import com.quavizo.app.core.view.community.task.DailyTaskFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.newproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewUserVipFragment1Test {
    private MemberTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new MemberTestSupport();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private static void tap(View page, String label) throws Exception {
        waitFor(() -> find(page, label) != null);
        View item = find(page, label);
        (item.isClickable() ? item : (View) item.getParent()).performClick();
    }

    /** The one back picture shown whole in the window, at its top; found without laying anything out. */
    static ImageView theOneBackPictureAtTop(View root) {
        List<ImageView> backs = backPicturesOnScreen(root);
        assertEquals(1, backs.size());
        int[] backAt = new int[2];
        backs.get(0).getLocationInWindow(backAt);
        assertTrue("at the page's top", backAt[1] < backs.get(0).getHeight());
        return backs.get(0);
    }

    /** The back pictures (white over the page's head, black in its toolbar) shown whole in the window. */
    private static List<ImageView> backPicturesOnScreen(View view) {
        List<ImageView> out = new ArrayList<>();
        if ((view.getId() == R.id.iv_back || view.getId() == R.id.iv_back_black) && FingerSteps.onScreen(view)) {
            out.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(backPicturesOnScreen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words are measured as drawn
    public void anAdsDateReadsWholeUnderItsPictureAndTheOneBackPictureClosesThePage() throws Exception {
        s.login("test01", "123456");
        FragmentHolderActivity page = (FragmentHolderActivity) s.open("会员");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "2024-01-01 起") != null);
        TextView date = FingerSteps.shown(root, "2024-01-01 起");
        View pager = root.findViewById(R.id.viewpager_advertising);
        int[] dateAt = new int[2];
        int[] pagerAt = new int[2];
        date.getLocationInWindow(dateAt);
        pager.getLocationInWindow(pagerAt);
        assertTrue("the date's line is whole", date.getHeight() >= date.getLineHeight());
        assertTrue("the date ends inside its ad", dateAt[1] + date.getHeight() <= pagerAt[1] + pager.getHeight());

        FingerSteps.tap(theOneBackPictureAtTop(root));
        waitFor(page::isFinishing);
    }

    @Test
    public void aMemberDrawsOnceADayAndTheDrawLeadsTheLog() throws Exception {
        s.login("demo2024", "demo123456");
        s.becomeMember();
        FragmentHolderActivity page = (FragmentHolderActivity) s.open("会员");
        View root = page.getWindow().getDecorView();
        waitFor(() -> ((TextView) root.findViewById(R.id.tv_vip_validity)).getText().toString().startsWith("会员有效至"));
        waitFor(() -> texts(root).contains("月卡会员 >")); // the card info comes by its own request

        tap(root, "抽现金卡");
        View dialog = dialogView();
        tap(dialog, "立即抽取");
        waitFor(() -> find(dialog, "明天再来") != null);
        assertTrue(s.events.contains(20078));
        JsonObject first = s.post("/member/lottery_log", "{}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("演示用户", first.get("user_nickname").getAsString());
        assertEquals(first.get("title").getAsString(), texts(dialog.findViewById(R.id.recyclerView)).get(1));
        assertEquals("今日已抽取，明天再来", s.post("/member/lottery", "{}").get("msg").getAsString());
        View cross = dialog.findViewById(R.id.iv_close); // a picture alone
        assertTrue(cross.isShown() && cross.getWidth() > 0);
        cross.performClick();
        assertNull(dialogView());
    }

    @Test
    public void aVisitorTapsTheNotLoggedInNameAndTheLogInPageOpens() throws Exception {
        View root = s.open("会员").getWindow().getDecorView();
        waitFor(() -> find(root, "您还未登录") != null);
        StartSupport.clickRow(find(root, "您还未登录"));
        assertEquals(LoginActivity.class.getName(), StartSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theRulesAndTheTaskAndMallRowsOpenTheirPages() throws Exception {
        s.login("test01", "123456");
        FragmentHolderActivity page = (FragmentHolderActivity) s.open("会员");
        View root = page.getWindow().getDecorView();
        tap(root, "会员规则");
        assertEquals(BrowserActivity.class.getName(), StartSupport.nextStarted().getComponent().getClassName());
        tap(root, "每日任务");
        waitFor(() -> page.getTopFragment() instanceof DailyTaskFragment);
        ((DailyTaskFragment) page.getTopFragment()).pop();
        waitFor(() -> page.getTopFragment() instanceof NewUserVipFragment1);
        tap(root, "积分商城");
        waitFor(() -> page.getTopFragment() instanceof CommunityIntegralMallFragment);
    }

    @Test
    public void theBirthdayRewardIsClaimedOnlyInTheBirthdayMonth() throws Exception {
        s.newUser("born_now", LocalDate.now().minusYears(30));
        s.becomeMember();
        FragmentHolderActivity page = (FragmentHolderActivity) s.open("会员");
        View root = page.getWindow().getDecorView();
        tap(root, "生日福利");
        waitFor(() -> dialogView() != null && find(dialogView(), "领取生日福利") != null);
        assertTrue(texts(dialogView()).contains("会员天数＞90"));
        tap(dialogView(), "领取生日福利");
        waitFor(() -> dialogView() != null && dialogView().findViewById(R.id.tv_price) != null);
        assertEquals("10", ((TextView) dialogView().findViewById(R.id.tv_price)).getText().toString());
        assertEquals("is_get", s.post("/member/birthday_reward_status", "{}").getAsJsonObject("data").get("status").getAsString());

        s.newUser("born_later", LocalDate.now().minusYears(30).plusMonths(6));
        s.becomeMember();
        assertFalse(s.post("/member/get_birthday_reward", "{}").get("state").getAsString().equals("ok"));
    }
}
