package com.quavizo.app.core.view.main;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.viewWithText;
import static com.quavizo.app.StartSupport.waitFor;
import static com.quavizo.app.StartSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.quavizo.app.FingerSteps;
import com.quavizo.app.ShellSupport;
import com.quavizo.app.StartSupport;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.browser.BrowserFragment;
import com.quavizo.app.core.view.community.task.TaskCenterFragment;
import com.quavizo.app.core.view.game.GameNewestActivityFragment;
import com.quavizo.app.core.view.game.NewGameRankingActivityFragment;
import com.quavizo.app.core.view.main.homepage.NewMainPageCollectionFragment;
import com.quavizo.app.core.view.main.new0809.MainPageTuiJianFragment;
import com.quavizo.app.core.view.main.new0809.NewMainPageGameCollectionFragment;
import com.quavizo.app.core.view.splash.SplashActivity;
import com.quavizo.app.core.view.user.MemberTestSupport;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.cache.ACache;
import com.quavizo.app.utils.sp.SPUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The normal-mode shell: MainActivity hosts the home tab, whose pages come from the cached menu. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private StartSupport app;

    @Before
    public void setUp() throws Exception {
        app = new StartSupport(null);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Caches the menu (null: none) as the launcher does, then opens the shell; answers its home tab. */
    public static MainFragment open(String menu) {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        if (menu == null) {
            cache.remove(SplashActivity.APP_MENU_KEY);
        } else {
            cache.put(SplashActivity.APP_MENU_KEY, "{\"data\":[" + menu + "]}");
        }
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (MainFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Taps the row or entry showing text (its nearest clickable view). */
    public static void tap(Activity shell, String text) {
        clickRow(viewWithText(shell.getWindow().getDecorView(), text));
    }

    /** Taps a picture that shows on screen (it has no word to find it by). */
    private static void tapPicture(Activity shell, int id) {
        View picture = shell.findViewById(id);
        assertTrue(picture.isShown() && picture.getWidth() > 0);
        picture.performClick();
    }

    /** Whether the last tap opened a page of that class (in its own FragmentHolderActivity). */
    public static boolean opened(Class<?> page) throws Exception {
        FragmentActivity holder = (FragmentActivity) StartSupport.startActivity(StartSupport.nextStarted());
        return ShellSupport.classes(holder.getSupportFragmentManager().getFragments()).contains(page);
    }

    @Test
    public void eachMenuEntryBecomesTheTabPageItsApiNames() throws Exception {
        MainFragment home = open("{\"name\":\"推荐\",\"api\":\"index/home_page\",\"params\":{\"page_id\":\"1\"}},"
                + "{\"name\":\"排行\",\"api\":\"game/ranking\"},{\"name\":\"精选\",\"api\":\"game/hall_jx\"},"
                + "{\"name\":\"合集\",\"api\":\"game/container\",\"params\":{\"container_id\":1}},"
                + "{\"name\":\"新游\",\"api\":\"index/game_list\",\"params\":{}},"
                + "{\"name\":\"活动\",\"api\":\"web_page\",\"params\":{\"url\":\"https://example.invalid/a\"}}");
        assertEquals(Arrays.asList(NewMainPageCollectionFragment.class, NewGameRankingActivityFragment.class,
                MainPageTuiJianFragment.class, NewMainPageGameCollectionFragment.class,
                GameNewestActivityFragment.class, BrowserFragment.class), ShellSupport.classes(home.fragments));
        for (String tab : new String[]{"推荐", "排行", "精选", "合集", "新游", "活动"}) {
            waitFor(() -> viewWithText(home.getActivity().getWindow().getDecorView(), tab) != null);
        }
    }

    @Test
    public void aMenuEntryOfAnUnknownApiGetsNoTab() throws Exception {
        MainFragment home = open("{\"name\":\"推荐\",\"api\":\"index/home_page\",\"params\":{\"page_id\":\"1\"}},"
                + "{\"name\":\"未知\",\"api\":\"game/unknown\"},{\"name\":\"排行\",\"api\":\"game/ranking\"}");
        assertEquals(Arrays.asList(NewMainPageCollectionFragment.class, NewGameRankingActivityFragment.class),
                ShellSupport.classes(home.fragments));
        View shell = home.getActivity().getWindow().getDecorView();
        waitFor(() -> viewWithText(shell, "排行") != null);
        assertNull(viewWithText(shell, "未知"));
    }

    @Test
    public void withoutACachedMenuTheHomeTabOpensWithNoPages() {
        MainFragment home = open(null);
        assertTrue(home.isVisible());
        assertNull(home.fragments);
    }

    @Test
    public void theFloatMenuOpensWithSignInAndTheServersEntryWhichOpensItsGame() throws Exception {
        app.server.setMode("normal");
        Activity shell = app.startApp();
        waitForText(shell, "每日签到");
        waitForText(shell, "今日福利");
        tapPicture(shell, R.id.iv_float); // folds the menu into the float icon
        assertFalse(StartSupport.visibleTexts(shell).contains("每日签到"));
        tapPicture(shell, R.id.iv_float_item); // the float icon opens it again
        waitForText(shell, "每日签到");
        tap(shell, "今日福利");
        assertTrue(opened(AopGameDetailInfoFragment.class));
    }

    @Test
    public void theSplashCoversTheFirstStartOnlyAndOneTapClearsIt() throws Exception {
        app.server.setMode("normal");
        Activity shell = app.startApp();
        ImageView splash = shell.findViewById(R.id.iv_splash);
        waitFor(splash::isShown);
        assertTrue(splash.getDrawable() != null && splash.getWidth() > 0);
        View sign = viewWithText(shell.getWindow().getDecorView(), "签到");
        FingerSteps.tap(sign); // the splash takes the first tap
        assertFalse(splash.isShown());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        FingerSteps.tap(sign); // then the home takes it: 签到 opens the task centre
        assertEquals(TaskCenterFragment.class.getName(), StartSupport.nextStarted().getStringExtra("fragment_class"));

        FragmentActivity again = (FragmentActivity) app.startApp(); // the next start
        View home = null;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            home = f instanceof MainFragment ? f.getView() : home;
        }
        View page = home;
        waitFor(() -> page.findViewById(R.id.fl_status_bar).getVisibility() == View.GONE); // the banners came
        assertFalse(page.findViewById(R.id.iv_splash).isShown());
    }

    @Test
    public void aNewInteractionShowsADotOnTheHomesMessageIconUntilTheInteractionsAreRead() throws Exception {
        app.login("test01", "123456");
        Gson gson = new Gson();
        UserInfoModel.getInstance().saveUserInfo(gson.fromJson(gson.toJson(LhhUserInfoModel.getInstance().getUserInfo()), UserInfoVo.DataBean.class));
        SPUtils sp = new SPUtils("SP_COMMON_NAME"); // the newest ids the message pages stored: interaction 12 is new
        sp.put("interaction_max", 11);
        sp.put("message_max", 5);
        app.server.setMode("normal");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, StartSupport.nextStarted()).setup();
        Activity shell = home.get();
        waitFor(() -> shell.findViewById(R.id.view_message_dot).isShown());

        MemberTestSupport.tapIcon(shell, "消息");
        Activity messages = StartSupport.startActivity(StartSupport.nextStarted());
        tap(messages, "互动消息");
        waitForText(messages, "玩家小王 赞了我的回答");
        messages.onBackPressed();
        home.pause().resume(); // the home is shown again
        waitFor(() -> !shell.findViewById(R.id.view_message_dot).isShown());
    }
}
