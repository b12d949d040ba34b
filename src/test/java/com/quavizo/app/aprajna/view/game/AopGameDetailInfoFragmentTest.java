package com.quavizo.app.aprajna.view.game;

import static com.quavizo.app.StartSupport.clickRow;
import static com.quavizo.app.StartSupport.dialogButton;
import static com.quavizo.app.StartSupport.dialogView;
import static com.quavizo.app.StartSupport.find;
import static com.quavizo.app.StartSupport.launch;
import static com.quavizo.app.StartSupport.rowOf;
import static com.quavizo.app.StartSupport.texts;
import static com.quavizo.app.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.imageselector.PreviewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.FingerSteps;
import com.quavizo.app.StartSupport;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.user.AuditBindPhoneFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserGameActivity;
import com.quavizo.app.newproject.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AopGameDetailInfoFragmentTest {
    private StartSupport support;

    @Before
    public void setUp() throws Exception {
        support = new StartSupport(null);
        AuditConstant.auditEnabled = true;
        AuditConstant.gameAuditEnabled = true;
        AuditConstant.commentAuditEnabled = true;
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheGameItsTabsAndTogglesTheFavouriteAfterLogIn() throws Exception {
        FragmentHolderActivity activity = launch(AopGameDetailInfoFragment.newInstance(1, 1));
        View page = activity.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("星辰传说"));
        assertTrue(texts(page).contains("角色扮演"));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("点评", pager.getAdapter().getPageTitle(1));
        assertEquals("交易", pager.getAdapter().getPageTitle(2));
        TextView download = activity.findViewById(R.id.tv_download); // logged out: the bar still carries its word
        assertTrue(download.isShown() && "立即下载".contentEquals(download.getText()) && FingerSteps.reads(download));
        ViewGroup shots = activity.findViewById(R.id.ll_game_info_pic); // tall screenshots, side by side
        float dp = activity.getResources().getDisplayMetrics().density;
        assertTrue(shots.getChildCount() > 1 && shots.getChildAt(1).getLeft() > shots.getChildAt(0).getRight());
        ImageView shot = (ImageView) shots.getChildAt(0);
        waitFor(() -> shot.getDrawable().getIntrinsicHeight() > shot.getDrawable().getIntrinsicWidth()); // the served shot
        RectF drawn = new RectF(shot.getDrawable().getBounds());
        shot.getImageMatrix().mapRect(drawn);
        assertTrue(drawn.height() >= 200 * dp);
        View list = shot;
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        RecyclerView details = (RecyclerView) list; // scrolled as a finger would, till the shot shows whole
        waitFor(() -> {
            details.scrollBy(0, 20);
            return FingerSteps.onScreen(shot);
        });
        FingerSteps.tap(shot);
        assertEquals(PreviewActivity.class.getName(), nextActivity());

        View favourite = activity.findViewById(R.id.iv_game_favorite);
        favourite.performClick();
        assertEquals(AuditLoginActivity.class.getName(), nextActivity());

        support.login("test01", "123456"); // the log-in reloads the page; a fresh one is used instead
        FragmentHolderActivity again = launch(AopGameDetailInfoFragment.newInstance(1, 1));
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("星辰传说"));
        View toggle = again.findViewById(R.id.iv_game_favorite);
        toggle.performClick();
        waitFor(() -> ShadowToast.showedToast("收藏成功"));
        toggle.performClick();
        waitFor(() -> ShadowToast.showedToast("已取消收藏"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words are measured as drawn
    public void giftDialogClaimsACodeThenCopiesItAndSendsAnUnboundPhoneToBinding() throws Exception {
        support.login("test01", "123456");
        launch(AopGameDetailInfoFragment.newInstance(1, 1, 2));
        waitFor(() -> dialogView() != null && texts(dialogView()).contains("新手礼包"));
        clickRow(find(dialogView(), "新手礼包"));
        waitFor(() -> texts(dialogView()).contains("礼包码: XCCS-0001"));
        TextView copy = FingerSteps.shown(dialogView(), "复制");
        assertTrue(FingerSteps.reads(copy));
        int end = copy.getHeight() / 2; // the pill's round ends
        assertTrue("the word sits inside its outline", copy.getPaddingLeft() >= end && copy.getPaddingRight() >= end);
        FingerSteps.tap(copy);
        assertEquals("XCCS-0001", clip());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        clickRow(find(dialogView(), "关闭"));
        assertNull(dialogView());

        LhhUserInfoModel.getInstance().logout();
        support.login("demo2024", "demo123456");
        FragmentHolderActivity activity = launch(AopGameDetailInfoFragment.newInstance(1, 1, 2));
        waitFor(() -> dialogView() != null && find(dialogView(), "新手礼包") != null);
        clickRow(find(dialogView(), "新手礼包"));
        waitFor(() -> activity.getTopFragment() instanceof AuditBindPhoneFragment);
    }

    @Test
    public void couponDialogListsTheGamesCoupons() throws Exception {
        launch(AopGameDetailInfoFragment.newInstance(1, 1, 1));
        waitFor(() -> dialogView() != null && texts(dialogView()).contains("满300可用"));
        assertTrue(texts(dialogView()).contains("满100可用"));
        clickRow(find(dialogView(), "关闭"));
        assertNull(dialogView());
    }

    @Test
    public void freeAccountNeedsARealNameThenShowsTheAccountToCopy() throws Exception {
        support.login("test01", "123456");
        support.server.setMode("aop");
        View home = support.startApp().getWindow().getDecorView();
        waitFor(() -> find(home, "星辰传说") != null);
        clickRow(find(home, "星辰传说"));
        FragmentHolderActivity activity = (FragmentHolderActivity) StartSupport.startActivity(StartSupport.nextStarted());
        waitFor(() -> find(activity.getWindow().getDecorView(), "免费领号") != null);
        clickRow(find(activity.getWindow().getDecorView(), "免费领号"));
        assertEquals("实名后才能领号!", ShadowToast.getTextOfLatestToast());
        waitFor(() -> activity.getTopFragment() instanceof AuditCertificationFragment);

        LhhUserInfoModel.getInstance().logout();
        support.login("demo2024", "demo123456");
        clickRow(find(home, "星辰传说"));
        View second = StartSupport.startActivity(StartSupport.nextStarted()).getWindow().getDecorView();
        waitFor(() -> find(second, "免费领号") != null);
        clickRow(find(second, "免费领号"));
        waitFor(() -> dialogView() != null && texts(dialogView()).contains("账号:g1acc01"));
        dialogView().findViewById(R.id.password_copy).performClick();
        assertEquals("pw1037", clip());
    }

    @Test
    public void reviewsPageOnAgainAfterTheSortChanges() throws Exception {
        support.login("test01", "123456");
        String text = Base64.getEncoder().encodeToString("副本设计有新意，值得一玩，推荐大家来试试。".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 11; i++) { // 13 reviews of the game: a full first page of 12 and one more
            support.call("{\"api\":\"comment_add\",\"gameid\":\"1\",\"content\":\"" + text + "\"," + StartSupport.auth() + "}");
        }
        FragmentHolderActivity activity = launch(AopGameDetailInfoFragment.newInstance(1, 1));
        View page = activity.getWindow().getDecorView();
        waitFor(() -> find(page, "最新") != null);
        View sorts = find(page, "最新");
        while (!(((ViewGroup) sorts.getParent()).getChildAt(1) instanceof XRecyclerView)) {
            sorts = (View) sorts.getParent();
        }
        XRecyclerView reviews = (XRecyclerView) ((ViewGroup) sorts.getParent()).getChildAt(1);
        waitFor(() -> reviews.getAdapter().getItemCount() == 13); // 12 rows and the footer
        reviews.loadMore();
        waitFor(() -> reviews.getAdapter().getItemCount() == 15); // the last row and the end marker
        clickRow(find(page, "最新"));
        waitFor(() -> reviews.getAdapter().getItemCount() == 13);
        reviews.loadMore();
        waitFor(() -> reviews.getAdapter().getItemCount() == 15);
    }

    /** Goes on over the not-on-Wi-Fi question, where it is asked. */
    private static void goOnOffWifi() {
        if (dialogView() != null) {
            dialogButton(DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Test
    public void downloadShowsItsProgressPausesResumesAndEndsInTheInstallAndH5GamesOpenTheBrowser() throws Exception {
        AuditConstant.commentAuditEnabled = false; // the launcher sets it from the mode
        support.login("test01", "123456");
        support.server.setMode("audit");
        View home = support.startApp().getWindow().getDecorView();
        waitFor(() -> find(home, "疾风剑客") != null);
        clickRow(find(home, "疾风剑客"));
        FragmentHolderActivity activity = (FragmentHolderActivity) StartSupport.startActivity(StartSupport.nextStarted());
        TextView button = activity.findViewById(R.id.tv_download);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("疾风剑客")); // the game has loaded: the layout's own word is 立即下载 too
        assertEquals("立即下载", button.getText().toString());

        CountDownLatch rest = new CountDownLatch(1);
        support.server.holdFiles(rest);
        clickRow(button);
        goOnOffWifi();
        waitFor(() -> button.getText().toString().startsWith("已下载"));
        clickRow(button);
        waitFor(() -> "暂停中...".contentEquals(button.getText()));
        clickRow(button);
        goOnOffWifi();
        rest.countDown();
        waitFor(() -> "安装".contentEquals(button.getText()));
        File[] files = com.quavizo.app.utils.sdcard.SdCardManager.getInstance().getDownloadDir().listFiles();
        assertTrue(files.length == 1 && files[0].length() == new File("stubs/server/files/game.apk").length());
        clickRow(button);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        FragmentHolderActivity h5 = launch(AopGameDetailInfoFragment.newInstance(4, 1));
        waitFor(() -> texts(h5.getWindow().getDecorView()).contains("消消乐园"));
        clickRow(find(h5.getWindow().getDecorView(), "开始玩"));
        assertEquals(BrowserGameActivity.class.getName(), nextActivity());
    }
    /** The like count of the review row showing content. */
    private static TextView likes(View page, String content) {
        return rowOf(find(page, content)).findViewById(R.id.tv_like_count);
    }

    @Test
    public void reviewsSortAndTakeLikesAndTradesOpenTheirDetail() throws Exception {
        String hot = "剧情很饱满，画面也不错，挂机升级很轻松，推荐新手入坑。"; // older
        String newer = "职业平衡做得一般，不过副本设计有新意，值得一玩。";
        support.login("test01", "123456");
        FragmentHolderActivity activity = launch(AopGameDetailInfoFragment_ljq.newInstance(1, 1));
        View page = activity.getWindow().getDecorView();
        waitFor(() -> texts(page).contains(hot) && texts(page).contains(newer));
        clickRow(find(page, "最新")); // newest first
        waitFor(() -> texts(page).indexOf(newer) < texts(page).indexOf(hot));

        likes(page, newer).performClick();
        assertEquals("1+", likes(page, newer).getText().toString());
        FragmentHolderActivity again = launch(AopGameDetailInfoFragment_ljq.newInstance(1, 1));
        View second = again.getWindow().getDecorView();
        waitFor(() -> find(second, newer) != null && "1+".contentEquals(likes(second, newer).getText()));

        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> find(second, "满级战士 全套装备") != null);
        clickRow(find(second, "满级战士 全套装备"));
        waitFor(() -> again.getTopFragment() instanceof AuditTransactionGoodDetailFragment);
    }
}
