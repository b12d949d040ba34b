/*
 * Shows one game's detail page: a collapsing header with icon, name, size, summary, labels, Q&A
 * counts and a favorite toggle, a pager of welfare, comment and trade lists, and a bottom download
 * button. initView reads the game id and type from the arguments, bindViews wires every view, and
 * getNewWorkData asks the view model for the game detail plus page 1 of comments and trades. The
 * callbacks store the detail in gameInfo and redraw the header, lists and button from it. The
 * download button drives an OkDownload task found by the game's download tag, while the shared
 * downloadListener keeps the button text and a notification in step with progress. Audit flags
 * copied from AuditConstant decide which tabs, bars and buttons exist.
 */
package com.quavizo.app.audit.view.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.orhanobut.logger.Logger;
import com.quavizo.app.App;
import com.quavizo.app.adapter.SimplePagerAdapter;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameDataVo;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.game.AuditGameRebateVo;
import com.quavizo.app.audit.data.model.game.AuditGameWelfareVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.comment.SubmitCommentFragment;
import com.quavizo.app.audit.view.game.holder.AuditCommentItemHolder;
import com.quavizo.app.audit.view.game.holder.AuditGameDesItemHolder;
import com.quavizo.app.audit.view.game.holder.AuditGameRebateItemHolder;
import com.quavizo.app.audit.view.game.holder.AuditGameWelfareItemHolder;
import com.quavizo.app.audit.view.qa.AuditGameQAListFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.holder.AuditTradeItemHolder;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.AppUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.core.ui.eventbus.EventCenter;
import com.quavizo.app.core.view.browser.BrowserGameActivity;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.notify.DownloadNotifyManager;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.LifeUtil;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.app.utils.sdcard.SdCardManager;
import com.quavizo.app.widget.listener.MyAppBarStateChangeListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Handles clicks itself only for the download area, the progress bar and the submit-comment row;
 * every other view gets a lambda or anonymous listener.
 */
public class AuditGameDetailInfoFragment extends BaseFragment<AuditGameViewModel> implements View.OnClickListener {
    /**
     * Request code given to startForResult when showAcc sends an uncertified user to the
     * certification page.
     */
    private static final int REQUEST_CERTIFICATION = 2002;
    /**
     * Both come from the arguments first; gameType is then replaced by the server value in
     * setGameInfoList and is branched on as 1, 2 or 3 across the class, with 3 opening the game in
     * BrowserGameActivity instead of downloading it.
     */
    protected int gameType, gameId;
    protected boolean fromSdk;
    protected String sdkPackageName;

    //view
    private SwipeRefreshLayout swipeRefresh;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView gameIcon, gameBgImage;
    private TextView gameNameView, gameSizeView, gameIntroView, askQuestionView, playedUserCountView, solvedCountView;
    private TextView discountView, discountLabelView, accButton;
    private FrameLayout discountLayout, cloudLayout, downloadContainer, tabContainer;
    private ImageView favoriteIcon;
    private FlexboxLayout flexboxLayout;
    private View midLineView;
    private LinearLayout submitCommentLayout;
    private LinearLayout bottomButtonLayout1, bottomButtonLayout2, gameTypeLayout;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusView;
    private LinearLayout discountContainer;
    private LinearLayout recycleDiscountLayout, qaLayout, titleLayout;
    private TextView titleBottomLine;

    /**
     * The three lists are built in code by initList1, initList2 and initList3, not inflated, and
     * are handed to pagerAdapter as its pages.
     */
    private RecyclerView detailList;
    private BaseRecyclerAdapter detailAdapter;

    private XRecyclerView commentList;
    private BaseRecyclerAdapter commentAdapter;

    private XRecyclerView transactionList;
    private BaseRecyclerAdapter transactionAdapter;

    private SlidingTabLayout slidingTabs;
    private ViewPager viewPager;
    private SimplePagerAdapter pagerAdapter;

    //data
    private String logTag = AuditGameDetailInfoFragment.class.getSimpleName();

    /**
     * Copied from gameInfo in setGameMainInfo and used as the toolbar title only once the app bar
     * is collapsed.
     */
    private String gameName;

    /**
     * Audit switches copied once when the fragment is constructed. They decide which tabs
     * initViewPager builds, which lists getNewWorkData requests and which bottom layouts show; a
     * later change to AuditConstant does not reach an existing fragment.
     */
    private final boolean showComments = AuditConstant.auditEnabled;
    private final boolean showBottomButtons = AuditConstant.commentAuditEnabled;
    private final boolean showTransactions = AuditConstant.gameAuditEnabled;

    /**
     * 1-based page of the comment list. -1 marks that the last page was reached, so onLoadMore
     * does nothing. With a page size of 12, any page that returns fewer than 12 items ends paging.
     */
    private int commentPage;
    private int commentPageSize = 12;

    /**
     * Same paging rule as commentPage, applied to the trade list.
     */
    private int transactionPage;
    private int transactionPageSize = 12;

    private final boolean showAccButton = AuditConstant.communityAuditEnabled;

    /**
     * Last successful game detail. It stays null until the first response arrives, which is why
     * most handlers return early on null.
     */
    private AuditGameInfoVo gameInfo;

    /**
     * Mirrors the favorite icon so onFavoriteClick knows whether to favorite or unfavorite. Only
     * setGameViewFavorite sets it.
     */
    boolean isFavorite = false;

    /**
     * One listener is shared by every task this fragment starts or restores. It redraws the button
     * through refresh and updates the notification, and onDestroy removes it from the task. extra1
     * on each Progress is the GameExtraVo that fileDownload attaches.
     */
    DownloadListener downloadListener = new DownloadListener("audit_download") {
        @Override
        public void onProgress(Progress progress) {
            refresh(progress);
            DownloadNotifyManager.getInstance().updateNotify(progress);
        }

        @Override
        public void onRemove(Progress progress) {
            // Cancels the notification keyed by the game id stored in the task's extra.
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadNotifyManager.getInstance().cancelNotify(gameExtraVo.getGameid());
        }

        @Override
        public void onError(Progress progress) {
            // Logs the failure, drops the notification and tells the user the download failed.
            progress.exception.printStackTrace();
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadNotifyManager.getInstance().cancelNotify(gameExtraVo.getGameid());
            Toast.makeText(_mActivity, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Installs from the path recorded in the Progress, and only while that file still
            // exists on disk.
            File apkFile = new File(progress.filePath);
            if (apkFile.exists())
                AppUtil.installApk(_mActivity, apkFile);
        }

        @Override
        public void onStart(Progress progress) {
        }
    };

    /**
     * Finds the bottom bar views, rounds the download button and routes its clicks to onClick.
     * Visibility uses the gameType from the arguments, because this runs before any data arrives;
     * it is not reapplied when setGameInfoList changes gameType.
     */
    private void bindGameDownloadViews() {
        bottomButtonLayout1 = findViewById(R.id.ll_bottom_button_1);
        bottomButtonLayout2 = findViewById(R.id.ll_bottom_button_2);
        downloadStatusView = findViewById(R.id.tv_download);
        downloadContainer = findViewById(R.id.fl_download);
        downloadProgressBar = findViewById(R.id.download_progress);

        submitCommentLayout = findViewById(R.id.ll_submit_comment);
        submitCommentLayout.setOnClickListener(this);

        if (downloadContainer != null) {
            GradientDrawable gd = new GradientDrawable();
            // 39dp corner radius, turned into pixels by density.
            gd.setCornerRadius(39 * density);
            gd.setColor(ResCompat.getColor(R.color.audit_main_color));
            downloadContainer.setBackground(gd);
        }

        // Both the container and the progress bar over it send clicks to onClick, so a tap
        // anywhere on the button reaches clickDownload.
        if (downloadContainer != null && downloadProgressBar != null) {
            downloadContainer.setOnClickListener(this);
            downloadProgressBar.setOnClickListener(this);
        }

        // The first bar shows only when showBottomButtons is on and the game is not type 3. The
        // second bar follows showComments.
        bottomButtonLayout1.setVisibility(!showBottomButtons ? View.GONE : gameType == 3 ? View.GONE : View.VISIBLE);
        bottomButtonLayout2.setVisibility(!showComments ? View.GONE : View.VISIBLE);
    }

    /**
     * Finds the header views, puts default Q&A prompts in place until setupPlayStats replaces
     * them, and attaches the app bar listener. It needs appBarLayout, swipeRefresh and titleLayout
     * already bound, because setAppBarLayout uses all three.
     */
    private void bindGameInfoViews() {
        gameIcon = findViewById(R.id.gameIconIV);
        gameNameView = findViewById(R.id.tv_game_name);

        gameTypeLayout = findViewById(R.id.ll_game_type);

        gameSizeView = findViewById(R.id.tv_game_size);
        midLineView = findViewById(R.id.view_mid_line);

        gameIntroView = findViewById(R.id.tv_game_intro);

        cloudLayout = findViewById(R.id.fl_cloud_layout);
        flexboxLayout = findViewById(R.id.flexbox_layout);

        discountLayout = findViewById(R.id.fl_discount);

        discountContainer = findViewById(R.id.ll_layout_game_discount);

        discountView = findViewById(R.id.tv_game_discount);
        discountLabelView = findViewById(R.id.tv_str_discount);

        recycleDiscountLayout = findViewById(R.id.ll_layout_game_recycle_discount);

        qaLayout = findViewById(R.id.ll_game_detail_qa);
        playedUserCountView = findViewById(R.id.tv_user_count_played_game);
        solvedCountView = findViewById(R.id.tv_question_count_solved);
        askQuestionView = findViewById(R.id.tv_ask_questions);
        favoriteIcon = findViewById(R.id.iv_game_favorite);

        // Red pill background with a 16dp radius for the ask-question button.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(16 * density);
        gd.setColor(Color.parseColor("#FF6C6C"));
        askQuestionView.setBackground(gd);

        // Placeholder texts. setupPlayStats swaps in real counts once gameInfo arrives and the
        // counts are non-zero.
        playedUserCountView.setText("游戏好不好玩，问问大家吧！");
        solvedCountView.setText("游戏好不好玩？怎么玩？赶紧请教大神吧！");


        askQuestionView.setOnClickListener(v -> openQaList(v));
        setAppBarLayout();
        favoriteIcon.setOnClickListener(this::onFavoriteClick);


        // The Q&A block is tied to the comments switch.
        qaLayout.setVisibility(!showComments ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds views in a fixed order: app bar, title and tab views first, then the info and download
     * sections that reference them, then the refresh setup, and last the pager, which needs
     * tabContainer, slidingTabs and viewPager.
     */
    private void bindViews() {

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        appBarLayout = findViewById(R.id.appBarLayout);

        collapsingToolbar = findViewById(R.id.collapsing);
        gameBgImage = findViewById(R.id.iv_game_bg);
        titleLayout = findViewById(R.id.ll_game_title);
        accButton = findViewById(R.id.get_acc);
        titleBottomLine = findViewById(trecyclerview.com.mvvm.R.id.title_bottom_line);
        titleBottomLine.setVisibility(View.GONE);

        tabContainer = findViewById(R.id.fl_tab_layout);
        slidingTabs = findViewById(R.id.sliding_tab_layout);
        viewPager = findViewById(R.id.viewpager);

        // Starts with an empty title; setCollapsedTitleView fills in gameName when the bar
        // collapses.
        initActionBackBarAndTitle("");

        bindGameInfoViews();
        bindGameDownloadViews();


        //设置颜色
        swipeRefresh.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner scales in while it moves from -20px to 100px from the top of the layout.
        swipeRefresh.setProgressViewOffset(true, -20, 100);
        // Pull-to-refresh reloads everything through getNewWorkData. onOffsetChanged enables it
        // only while the app bar is fully expanded.
        swipeRefresh.setOnRefreshListener(() -> onRefreshData());

        // The claim-account button follows the community audit switch.
        if (showAccButton) {
            accButton.setVisibility(View.VISIBLE);
        } else {
            accButton.setVisibility(View.GONE);
        }

        accButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAcc();
            }
        });

        initViewPager();
    }

    /**
     * Builds the outlined label used for type-1 games: grey text on white, a 1dp grey stroke, a
     * 24dp radius and 10sp text. The first white text color is overwritten by the grey one set
     * after the text.
     */
    private View createLabelView(AuditGameInfoVo.GameLabelsBean gameLabelsBean) {
        TextView labelView = new TextView(_mActivity);
        labelView.setTextColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        labelView.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        labelView.setIncludeFontPadding(false);
        labelView.setGravity(Gravity.CENTER);

        labelView.setText(gameLabelsBean.getLabel_name());
        labelView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_8e8e94));

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(24 * density);
        gd.setColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        gd.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));

        labelView.setBackground(gd);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        return labelView;
    }

    /**
     * Needs an audit login and a loaded gameInfo. Type-3 games open their download URL in
     * BrowserGameActivity; the others go through download(). In both cases a game the server
     * reports as not favorited is favorited as a side effect, based on is_favorite rather than on
     * isFavorite.
     */
    private void clickDownload() {
        if (checkAuditLogin()) {
            if (gameInfo == null) {
                return;
            }
            Logger.e("游戏" + App.getDownloadText() + "地址为：" + gameInfo.getGame_download_url());
            if (gameType == 3) {
                BrowserGameActivity.launch(_mActivity, gameInfo.getGame_download_url(), true, gameInfo.getGamename(), String.valueOf(gameId));
            } else {
                download();
            }

            if (gameInfo.getIs_favorite() == 0) {
                setGameFavorite(gameInfo.getGameid());
            }

        }
    }

    private void clickSubmitComment() {
        if (gameInfo == null) {
            return;
        }

        if (!checkAuditLogin()) {
            return;
        }

        // Passes the game id as a string, together with the name, to the comment editor.
        start(SubmitCommentFragment.newInstance(String.valueOf(gameInfo.getGameid()), gameInfo.getGamename()));
    }

    @Override
    public void onClick(View v) {
        // The download area and the progress bar share one action, so tapping either one toggles
        // the download.
        int id = v.getId();
        if (id == R.id.fl_download || id == R.id.download_progress) {
            clickDownload();
        } else if (id == R.id.ll_submit_comment) {
            clickSubmitComment();
        }
    }

    /**
     * Builds a filled label whose background comes from the label's bgcolor. Color.parseColor
     * throws on a null or malformed value, and the catch then falls back to the audit main color.
     * Horizontal padding ends up at 6dp because the second setPadding replaces the first, and the
     * view asks for a 20dp height.
     */
    private View createColoredLabelView(AuditGameInfoVo.GameLabelsBean gameLabelsBean) {
        TextView labelView = new TextView(_mActivity);
        labelView.setTextColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        labelView.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        labelView.setIncludeFontPadding(false);
        labelView.setGravity(Gravity.CENTER);

        labelView.setText(gameLabelsBean.getLabel_name());

        GradientDrawable mGd = new GradientDrawable();
        labelView.setTextColor(Color.parseColor("#FFFFFF"));

        try {
            mGd.setColor(Color.parseColor(gameLabelsBean.getBgcolor()));
        } catch (Exception e) {
            e.printStackTrace();
            mGd.setColor(ResCompat.getColor(R.color.audit_main_color));
        }
        mGd.setCornerRadius(density * 24);
        labelView.setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));
        labelView.setBackgroundDrawable(mGd);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);

        // Callers that pass their own params to addView replace this 20dp height with
        // WRAP_CONTENT.
        labelView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (density * 20)));

        return labelView;
    }

    /**
     * Runs its checks in order: server deny flag, server error message, URL validity. Any failure
     * shows a toast and stops. It then looks up the saved Progress by the game's download tag.
     * With no record it starts a new download; otherwise it restores the task, re-registers
     * downloadListener and acts on the status, which makes the button a toggle.
     */
    private void download() {
        if (gameInfo.getIs_deny() == 1) {
            ToastT.info(_mActivity, "(T ^ T) 亲亲，此游戏暂不提供" + App.getDownloadText() + "服务呢！");
            return;
        }

        String msg = gameInfo.getGame_download_error();

        if (!TextUtils.isEmpty(msg)) {
            ToastT.info(_mActivity, msg);
            return;
        }

        if (!CommonUtils.isValidUrl(gameInfo.getGame_download_url())) {
            ToastT.info(_mActivity, "_(:з」∠)_ " + App.getDownloadText() + "异常，请重登或联系客服看看哟~");
            return;
        }


        // The tag ties this game to the record OkGo's DownloadManager keeps in its database, so a
        // download started earlier is found again.
        Progress cProgress = DownloadManager.getInstance().get(gameInfo.getGameDownloadTag());

        if (cProgress == null) {
            checkWiFiType(() -> startFileDownload());
        } else {
            DownloadTask task = OkDownload.restore(cProgress);
            task.register(downloadListener);

            int status = cProgress.status;

            // Every state that is not running is resumed through checkWiFiType, which receives the
            // start as a callback.
            if ((status == Progress.NONE) || (status == Progress.ERROR) || (status == Progress.PAUSE) || (status == Progress.WAITING)) {
                checkWiFiType(() -> startTask(task));

            } else if (status == Progress.LOADING) {
                // Tapping a running download pauses it.
                task.pause();

            } else if (status == Progress.FINISH) {
                // extra1 may be null. The package name then falls back to empty, which skips the
                // open branch.
                String clientPackageName = ((GameExtraVo) cProgress.extra1) == null ? "" : ((GameExtraVo) cProgress.extra1).getClient_package_name();
                // Opens the game when it is already installed, or else installs the saved APK. If
                // that file was deleted, the task is restarted through checkWiFiAndResume.
                if (!TextUtils.isEmpty(clientPackageName) && AppUtil.isAppInstalled(_mActivity, clientPackageName)) {
                    AppUtil.openApp(_mActivity, clientPackageName);
                } else {
                    File apkFile = new File(cProgress.filePath);
                    if (apkFile.exists()) {
                        AppUtil.installApk(_mActivity, apkFile);
                    } else {
                        checkWiFiType(() -> checkWiFiAndResume(task));
                    }
                }
            }
            // Redraws the button from cProgress right after the action; later changes reach it
            // through downloadListener.onProgress.
            refresh(cProgress);
        }
    }

    private void openQaList(View view) {
        // Needs an audit login before opening the Q&A list for this gameId.
        if (checkAuditLogin())
            start(AuditGameQAListFragment.newInstance(gameId));
    }

    /**
     * Chooses the request from isFavorite. The icon and the flag change only after the server
     * reports success.
     */
    private void onFavoriteClick(View v) {
        if (checkAuditLogin() && gameInfo != null) {
            if (this.isFavorite) {
                setGameUnFavorite(gameInfo.getGameid());
            } else {
                setGameFavorite(gameInfo.getGameid());
            }
        }
    }

    // 文件下载
    private void fileDownload(AuditGameInfoVo data) {
        GetRequest<File> request = OkGo.get(data.getGame_download_url());
        OkDownload.request(data.getGameDownloadTag(), request)
                .folder(SdCardManager.getInstance().getDownloadDir().getPath())
                .fileName(toDownloadFileName(data.getGamename()))
                .extra1(data.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();
    }

    /**
     * Reduces a game name to its last path part. Backslashes become slashes, then File.getName
     * keeps the text after the last slash, so a\b/c.apk becomes c.apk. A null name, or one that
     * reduces to "." or "..", gives null.
     */
    private static String toDownloadFileName(String name) {
        if (name == null) {
            return null;
        }
        String fileName = new File(name.replace('\\', '/')).getName();
        if (".".equals(fileName) || "..".equals(fileName)) {
            return null;
        }
        return fileName;
    }

    /**
     * Posts the expansion to the end of the main-thread queue, so it runs after setGameInfoList
     * has returned rather than inside it.
     */
    private void forceAppBarExpanded() {
        appBarLayout.postDelayed(this::expandAppBar, 0);
    }

    /**
     * Pull-to-refresh and the reload hooks all come down to the same full reload.
     */
    private void onRefreshData() {
        getNewWorkData();
    }

    /**
     * Requests commentPage with commentPageSize items. Page 1 clears the list's no-more flag, so
     * load-more works again after a refresh. onAfter ends the load-more spinner.
     */
    private void getCommentList() {
        if (mViewModel != null) {
            if (commentPage == 1 && commentList != null) {
                commentList.setNoMore(false);
            }
            mViewModel.loadGameTypeList(gameId, commentPage, commentPageSize, new OnBaseCallback<AuditCommentListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (commentList != null) {
                        commentList.loadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(AuditCommentListVo data) {
                    setCommentList(data);
                }
            });
        }
    }

    /**
     * Reloads the whole page: the game detail, then page 1 of comments and of trades for the tabs
     * that exist. Resetting the page counters to 1 makes setCommentList and setTransactionList
     * replace their lists instead of appending.
     */
    private void getNewWorkData() {
        if (mViewModel != null) {
            //获取游戏内信息
            mViewModel.getGameDetailInfo(gameId, new OnBaseCallback<AuditGameDataVo>() {
                @Override
                public void onAfter() {
                    // Stops the pull spinner, if it is showing, and moves the base fragment to its
                    // success state once the detail request ends.
                    super.onAfter();
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    AuditGameDetailInfoFragment.this.showSuccess();
                }

                @Override
                public void onSuccess(AuditGameDataVo data) {
                    setGameInfoList(data);
                }
            });

            if (showComments) {
                commentPage = 1;
                getCommentList();
            }

            if (showTransactions) {
                transactionPage = 1;
                getTransactionList();
            }
        }
    }

    /**
     * Same flow as getCommentList, for the trade list and transactionPage.
     */
    private void getTransactionList() {
        if (mViewModel != null) {
            if (transactionPage == 1 && transactionList != null) {
                transactionList.setNoMore(false);
            }
            mViewModel.getTransactionListData(gameId, transactionPage, transactionPageSize, new OnBaseCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (transactionList != null) {
                        transactionList.loadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    setTransactionList(data);
                }
            });
        }
    }

    /**
     * No-argument wrapper so checkWiFiType can take it as a callback. It reads gameInfo as it is
     * when the callback runs.
     */
    private void startFileDownload() {
        fileDownload(gameInfo);
    }

    private static void startTask(DownloadTask task) {
        if (task != null)
            task.start();
    }

    /**
     * Welfare tab: a plain RecyclerView whose adapter maps welfare, rebate, description and
     * no-more items to their holders. The adapter is tagged with this fragment under
     * R.id.tag_fragment.
     */
    private void initList1() {
        detailList = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        detailList.setLayoutParams(params);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        detailList.setLayoutManager(layoutManager);

        detailAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditGameWelfareVo.class, new AuditGameWelfareItemHolder(_mActivity))
                .bind(AuditGameRebateVo.class, new AuditGameRebateItemHolder(_mActivity))
                .bind(AuditGameDesVo.class, new AuditGameDesItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, AuditGameDetailInfoFragment.this);

        detailList.setAdapter(detailAdapter);
    }

    /**
     * Comment tab: an XRecyclerView that loads more on scroll. Its own pull refresh is off; page 1
     * is reloaded by the outer swipe refresh through getNewWorkData.
     */
    private void initList2() {
        commentList = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        commentList.setLayoutParams(params);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        commentList.setLayoutManager(layoutManager);


        commentAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditCommentVo.class, new AuditCommentItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, AuditGameDetailInfoFragment.this);

        commentList.setAdapter(commentAdapter);
        commentList.setPullRefreshEnabled(false);//下拉刷新
        commentList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Only resets the counter; this list never fetches on refresh itself.
                commentPage = 1;
            }

            @Override
            public void onLoadMore() {
                // -1 means the last page was already loaded. Otherwise the next page is fetched,
                // so after page 1 returns 12 items, page 2 is requested.
                if (commentPage < 0) {
                    return;
                }
                commentPage++;
                getCommentList();
            }
        });
    }

    /**
     * Trade tab: the same paging setup as the comment tab, plus row clicks that open the trade
     * detail.
     */
    private void initList3() {
        transactionList = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        transactionList.setLayoutParams(params);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        transactionList.setLayoutManager(layoutManager);


        transactionAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, new AuditTradeItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, AuditGameDetailInfoFragment.this);

        transactionList.setAdapter(transactionAdapter);
        transactionList.setPullRefreshEnabled(false);//下拉刷新
        transactionList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                transactionPage = 1;
            }

            @Override
            public void onLoadMore() {
                // -1 means the last trade page was already loaded.
                if (transactionPage < 0) {
                    return;
                }
                transactionPage++;
                getTransactionList();
            }
        });

        transactionAdapter.setOnItemClickListener((view, position, data) -> onTradeItemClick(view, position, data));
    }

    /**
     * Builds the pages and their titles as parallel lists, with welfare always first and then
     * comments and trades when enabled, so each page's index matches its title. setCommentCount
     * relies on comments being at index 1.
     */
    private void initViewPager() {
        initList1();


        List<View> viewList = new ArrayList<>();
        viewList.add(detailList);

        List<String> strings = new ArrayList<>();
        strings.add("福利");

        if (showComments) {//点评列表
            initList2();
            viewList.add(commentList);
            strings.add("点评");
        }

        if (showTransactions) {//交易列表
            initList3();
            viewList.add(transactionList);
            strings.add("交易");
        }

        // The title array is copied from the list because SimplePagerAdapter takes an array.
        int size = strings.size();

        String[] titleArray = new String[size];

        for (int i = 0; i < size; i++) {
            titleArray[i] = strings.get(i);
        }

        pagerAdapter = new SimplePagerAdapter(viewList, titleArray);

        tabContainer.setVisibility(View.VISIBLE);

        // A single tab hides the tab strip. Two or three tabs get a fixed width of 164 or 108
        // each.
        if (size == 1) {
            tabContainer.setVisibility(View.GONE);
        } else if (size == 2) {
            slidingTabs.setTabWidth(164f);
        } else if (size == 3) {
            slidingTabs.setTabWidth(108f);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setBackgroundColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        slidingTabs.setViewPager(viewPager);
    }

    /**
     * Starts the task from a callback passed to checkWiFiType; a null task does nothing.
     */
    private void checkWiFiAndResume(DownloadTask task) {
        checkWiFiType(() -> {
            if (task != null)
                task.start();
        });
    }

    private void expandAppBar() {
        appBarLayout.setExpanded(true, true);
    }

    /**
     * Ignores rows that are not trades, such as empty or no-more items. A trade opens its detail
     * with its goods id, game id and picture.
     */
    private void onTradeItemClick(View view, int position, Object o) {
        if (o != null && o instanceof AuditTradeGoodInfoVo) {
            AuditTradeGoodInfoVo vo = (AuditTradeGoodInfoVo) o;
            start(AuditTransactionGoodDetailFragment.newInstance(vo.getGid(), vo.getGameid(), vo.getGoods_pic()));
        }
    }

    /**
     * Only checks that the password field is not empty. On success it dismisses the dialog and
     * shows a success toast; no request is made.
     */
    private static void onAccConfirm(EditText etPassword, CustomDialog customDialog, View v) {
        if (etPassword.length() == 0) {
            ToastT.warning("密码不能空");
            return;
        }
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        ToastT.success("领取成功");
    }

    /**
     * Convenience factory with fromSdk false.
     */
    public static AuditGameDetailInfoFragment newInstance(int gameid, int game_type) {
        return newInstanceWithSdkFlag(gameid, game_type, false);
    }

    public static AuditGameDetailInfoFragment newInstanceWithSdkFlag(int gameid, int game_type, boolean fromSdk) {
        return newInstanceWithSdkPackage(gameid, game_type, fromSdk, "");
    }

    /**
     * Every factory ends here. The argument keys must match the ones initView reads.
     */
    public static AuditGameDetailInfoFragment newInstanceWithSdkPackage(int gameid, int game_type, boolean fromSdk, String sdkPackageName) {
        AuditGameDetailInfoFragment fragment = new AuditGameDetailInfoFragment();
        Bundle args = new Bundle();
        args.putInt("gameid", gameid);
        args.putInt("game_type", game_type);
        args.putBoolean("isFromSDK", fromSdk);
        args.putString("SDKPackageName", sdkPackageName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only type-1 games show the label cloud; other types, or an empty or null label list, hide
     * it. Old labels are removed first so repeated refreshes do not stack copies. Each label gets
     * 4dp side and 3dp vertical margins.
     */
    private void setupGameLabels() {
        if (gameType == 1) {
            if(cloudLayout == null || flexboxLayout == null){
                return ;
            }
            flexboxLayout.removeAllViews();

            if (gameInfo.getGame_labels() != null && gameInfo.getGame_labels().size() > 0) {
                cloudLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < gameInfo.getGame_labels().size(); i++) {
                    View labelView = createColoredLabelView(gameInfo.getGame_labels().get(i));
                    // These params replace the 20dp height that createColoredLabelView set.
                    FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins((int) (4 * density), (int) (3 * density), (int) (4 * density), (int) (3 * density));
                    flexboxLayout.addView(labelView, lp);

                }
            } else {
                cloudLayout.setVisibility(View.GONE);
            }
        } else {
            cloudLayout.setVisibility(View.GONE);
        }
    }

    private void setupDiscount() {
        recycleDiscountLayout.setVisibility(View.GONE);
        if (1 == gameType) { //不显示折扣
            discountLayout.setVisibility(View.GONE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            discountContainer.setVisibility(View.VISIBLE);
            try {
                if (gameInfo.showDiscount() == 0) { //不显示折扣
                    discountLayout.setVisibility(View.GONE);
                } else if (gameInfo.showDiscount() == 1) {
                    discountView.setText(String.valueOf(gameInfo.getDiscount()));
                    discountLabelView.setVisibility(View.VISIBLE);
                    discountLayout.setBackgroundResource(R.mipmap.ic_game_detail_discount);
                } else if (gameInfo.showDiscount() == 2) {
                    discountLabelView.setVisibility(View.GONE);
                    discountLayout.setBackgroundResource(R.mipmap.ic_game_detail_discount_2);
                    String discount_2 = gameInfo.getDiscount() + "折";
                    String flash_discount_2 = gameInfo.getFlash_discount() + "折";

                    SpannableString spannableString = new SpannableString(flash_discount_2 + "\n" + discount_2);
                    spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, flash_discount_2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                            flash_discount_2.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StrikethroughSpan(),
                            flash_discount_2.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    discountView.setMovementMethod(LinkMovementMethod.getInstance());
                    discountView.setText(spannableString);
                }
                discountView.setGravity(Gravity.CENTER);
            } catch (Exception e) {
                e.printStackTrace();
                discountLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a download status onto the progress bar and button text. The fraction 0..1 is scaled to
     * 0..100, so 0.4567 gives a bar at 45 after int truncation and the text 45.67%. FINISH hides
     * the bar and picks open, install or download in the same order as download(). Any other
     * status leaves the views unchanged.
     */
    private void refresh(Progress progress) {

        // Nothing to draw when there is no saved record.
        if (progress == null) return;
        switch (progress.status) {
            case Progress.LOADING:
            case Progress.WAITING:
                float fraction1 = progress.fraction;
                downloadProgressBar.setVisibility(View.VISIBLE);
                downloadProgressBar.setMax(100);
                downloadProgressBar.setProgress((int) (fraction1 * 100));
                // Two fixed decimals, so 0.5 shows as 50.00.
                NumberFormat percentFormat = new DecimalFormat("#0.00");
                downloadStatusView.setText("已" + App.getDownloadText() + percentFormat.format(fraction1 * 100) + "%");
                break;

            case Progress.ERROR:
                downloadProgressBar.setVisibility(View.VISIBLE);
                downloadStatusView.setText(App.getDownloadText() + "暂停，点击继续");
                break;

            // An idle record with earlier progress keeps its bar and offers to continue.
            case Progress.NONE:
                float fraction2 = progress.fraction;
                downloadProgressBar.setVisibility(View.VISIBLE);
                downloadProgressBar.setMax(100);
                downloadProgressBar.setProgress((int) (fraction2 * 100));
                downloadStatusView.setText("继续" + App.getDownloadText());
                break;

            case Progress.PAUSE:
                float fraction3 = progress.fraction;
                downloadProgressBar.setVisibility(View.VISIBLE);
                downloadProgressBar.setMax(100);
                downloadProgressBar.setProgress((int) (fraction3 * 100));
                downloadStatusView.setText("暂停中...");
                break;

            case Progress.FINISH:
                GameExtraVo gameExtraVo = ((GameExtraVo) progress.extra1);
                String clientPackageName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();

                downloadProgressBar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(clientPackageName) && AppUtil.isAppInstalled(_mActivity, clientPackageName)) {
                    downloadStatusView.setText("打开");
                } else {
                    File apkFile = new File(progress.filePath);
                    if (apkFile.exists()) {
                        downloadStatusView.setText("安装");
                    } else {
                        downloadStatusView.setText("立即" + App.getDownloadText());
                    }
                }
                break;
        }
    }

    /**
     * Replaces the placeholder Q&A texts with counts. For a non-zero player count, the formatted
     * string is colored and enlarged from index 1 for as many characters as the count has; a count
     * of 250 spans indices 1 to 3. The highlight lands on the number only if the resource text
     * puts it right after its first character.
     */
    private void setupPlayStats() {
        if (gameInfo == null) {
            return;
        }

        int play_user_count = gameInfo.getPlay_user_count();

        if (play_user_count == 0) {
            playedUserCountView.setText("游戏好不好玩，问问大家把！");
        } else {
            String str1 = String.valueOf(play_user_count);
            String str = this._mActivity.getResources().getString(R.string.string_game_played_count, str1);

            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF6C6C"));
            // Built without the dip flag, so 17 times density is already in pixels.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (17 * density));

            spannableString.setSpan(redSpan, 1, str1.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, 1, str1.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            playedUserCountView.setText(spannableString);
        }


        int answerCount = gameInfo.getAnswer_count();
        int questionCount = gameInfo.getQuestion_count();

        if (questionCount == 0) {
            solvedCountView.setText("游戏好不好玩？怎么玩？赶紧请教大神吧！");
        } else {
            // The solved-count resource is parsed as HTML, with the question and answer counts as
            // its two format arguments.
            solvedCountView.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.string_game_solved_count, String.valueOf(questionCount), String.valueOf(answerCount))));
        }
    }

    /**
     * Registers the offset listener, then applies the expanded style straight away because no
     * state callback has fired yet.
     */
    private void setAppBarLayout() {
        appBarLayout.addOnOffsetChangedListener(new MyAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout layout, State state) {
                // Expanded shows the transparent header, collapsed the white bar with the game
                // name, and any state in between clears the title.
                switch (state) {
                    case EXPANDED:
                        setExpandedTitleView();
                        break;
                    case COLLAPSED:
                        setCollapsedTitleView();
                        break;
                    case IDLE://中间状态
                        setTitle("");
                        break;
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                // Pull-to-refresh works only at offset 0, when the bar is fully expanded; offsets
                // go negative as it collapses, so pulling mid-scroll does not start a reload.
                if (offset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
                // 标题栏背景透明度随折叠程度变化
                float a;
                if (offset == 0) {
                    a = 0;
                } else {
                    // The title background becomes more opaque as the bar collapses. Offset -150
                    // over a 300px range gives 0.5, alpha 128 and hex 80, so the color is
                    // #80FFFFFF.
                    a = Math.abs(offset) / (float) layout.getTotalScrollRange();
                }
                int alpha = Math.round(a * 255);
                String alphaHex = Integer.toHexString(alpha).toUpperCase();
                // A single hex digit such as A is padded to 0A, keeping the string in #AARRGGBB
                // form for parseColor.
                if (alphaHex.length() == 1) {
                    alphaHex = "0" + alphaHex;
                }
                String colorString = "#" + alphaHex + "FFFFFF";
                try {
                    titleLayout.setBackgroundColor(Color.parseColor(colorString));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The parent's offset handling still runs after this custom work.
                super.onOffsetChanged(layout, offset);
            }


        });
        setExpandedTitleView();
    }

    /**
     * Collapsed style: white bar, dark back icon, grey status bar and the game name as title.
     */
    private void setCollapsedTitleView() {
        titleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));

        setActionBackBar(trecyclerview.com.mvvm.R.mipmap.ic_actionbar_back);
        setStatusBar(0xffcccccc);
        setTitle(gameName);
    }

    /**
     * Puts a badge with the comment count on tab 1, which initViewPager makes the comment tab
     * whenever showComments is on. A count of zero or less hides the badge.
     */
    private void setCommentCount() {
        if (gameInfo == null) {
            return;
        }
        if (showComments) {
            int commentCount = gameInfo.getComment_count();
            if (commentCount > 0) {
                slidingTabs.showMsg(1, commentCount);
                MsgView msgView = slidingTabs.getMsgView(1);
                if (msgView != null) {
                    msgView.setTextColor(Color.parseColor("#FFFFFF"));
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(8 * density);
                    drawable.setColor(Color.parseColor("#FFE6D9"));
                    msgView.setBackground(drawable);
                    msgView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
                    msgView.setTextSize(9f);

                }
            } else {
                slidingTabs.hideMsg(1);
            }
        }
    }

    /**
     * Applies one comment page. An empty page 1 replaces the list with an empty-state item, and an
     * empty later page adds a no-more footer. A non-empty page is appended, after a clear on page
     * 1, and fewer than commentPageSize items also ends paging with a footer, as with 5 items on
     * page 2. Either end sets commentPage to -1 and tells XRecyclerView there is no more. A failed
     * state shows the server message.
     */
    private void setCommentList(AuditCommentListVo commentData) {
        if (commentData != null) {
            if (commentData.isStateOK()) {
                if (commentData.getData() == null || commentData.getData().isEmpty()) {
                    if (commentPage == 1) {
                        commentAdapter.clear();
                        commentAdapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                    } else {
                        commentAdapter.addData(new NoMoreDataVo());
                    }
                    commentPage = -1;
                    commentList.setNoMore(true);
                } else {
                    if (commentPage == 1) {
                        commentAdapter.clear();
                    }

                    commentAdapter.addAllData(commentData.getData());

                    if (commentData.getData().size() < commentPageSize) {
                        commentPage = -1;
                        commentList.setNoMore(true);
                        commentAdapter.addData(new NoMoreDataVo());
                    }
                }
                commentAdapter.notifyDataSetChanged();
            } else {
                ToastT.error(_mActivity, commentData.getMsg());
            }
        }
    }

    /**
     * Expanded style: transparent bar over the header image, white back icon and a fully
     * transparent status bar color.
     */
    private void setExpandedTitleView() {
        titleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.transparent));

        setActionBackBar(R.mipmap.ic_actionbar_back_white);
        setStatusBar(0x00cccccc);
    }

    /**
     * Redraws the download button from the saved OkDownload state and reattaches downloadListener
     * to any restored task. It does nothing before gameInfo loads or while the audit user is
     * logged out. It is called on resume, when the fragment is shown again, for event 20030, and
     * after new detail data.
     */
    private void setGameDownloadStatus() {
        if (gameInfo == null) return;
        if (!LhhUserInfoModel.getInstance().isLogined()) {
            return;
        }
        Progress progress = DownloadManager.getInstance().get(gameInfo.getGameDownloadTag());

        if (progress == null) {
            downloadProgressBar.setVisibility(View.GONE);
            // With no saved record, type-3 games show a play label and the others a download
            // label.
            if (gameType == 3) {
                downloadStatusView.setText("开始玩");
            } else {
                downloadStatusView.setText("立即" + App.getDownloadText());
            }
        } else {
            refresh(progress);
            DownloadTask task = OkDownload.restore(progress);
            if (task != null) {
                task.register(downloadListener);
            }
        }
    }

    /**
     * Sends the favorite request with a fixed second argument of 2. The icon flips only when the
     * response state is OK.
     */
    private void setGameFavorite(int gameid) {
        if (mViewModel != null) {
            mViewModel.setGameFavorite(gameid, 2, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        ToastT.success("收藏成功");
                        setGameViewFavorite(true);
                    }
                }
            });
        }
    }

    /**
     * Skipped once the activity is no longer alive. It stores the detail and takes gameType from
     * it before setGameMainInfo, because the label and size logic branch on gameType. The welfare
     * list is then rebuilt from the description item plus a footer, the download state is read
     * under the new download tag, and the app bar is expanded.
     */
    private void setGameInfoList(AuditGameDataVo data) {
        if (data != null && LifeUtil.isAlive(_mActivity)) {
            if (data.isStateOK()) {
                // This local shadows the field, so the assignment below names the field through
                // the outer instance.
                AuditGameInfoVo gameInfo = data.getData();
                if (gameInfo != null) {
                    AuditGameDetailInfoFragment.this.gameInfo = gameInfo;
                    gameType = gameInfo.getGame_type();

                    setGameMainInfo();

                    //游戏详情
                    detailAdapter.clear();
                    detailAdapter.addData(gameInfo.getGameDesVo());
                    detailAdapter.addData(new NoMoreDataVo());
                    detailAdapter.notifyDataSetChanged();

                    setGameDownloadStatus();

                    forceAppBarExpanded();
                }
            } else {
                ToastT.error(_mActivity, data.getMsg());
            }
        }
    }

    /**
     * Fills the header from gameInfo. The icon URL is loaded twice: into the icon view, and as a
     * bitmap that CommonUtils sets as the header background.
     */
    private void setGameMainInfo() {
        if (gameInfo == null) {
            return;
        }
        if (midLineView != null)
            midLineView.setVisibility(View.VISIBLE);
        gameName = gameInfo.getGamename();
        GlideUtils.loadGameIcon(this._mActivity, gameInfo.getGameicon(), gameIcon);
        Glide.with(_mActivity).asBitmap().load(gameInfo.getGameicon())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            CommonUtils.setBackgroundBitmap(gameBgImage, resource);
                        }
                    }
                });
        if (gameNameView != null) {
            gameNameView.setText(gameInfo.getGamename());
        }
        // Type-2 games get no label row under the name.
        if (gameType != 2)
            setupTopLabels();

        if (gameSizeView != null) {
            // Size is shown with an M suffix. The size and its divider are hidden for type-3 games
            // or a size of 0.
            gameSizeView.setText(gameInfo.getClient_size() + "M");
            if (gameType == 3 || gameInfo.getClient_size() == 0) {
                if (midLineView != null)
                    midLineView.setVisibility(View.GONE);
                gameSizeView.setVisibility(View.GONE);
            }
        }
        if (gameIntroView != null) {
            // A non-empty summary is shown in quotes; an empty one also hides the divider.
            gameIntroView.setText(TextUtils.isEmpty(gameInfo.getGame_summary()) ? "" : "\"" + gameInfo.getGame_summary() + "\"");
            if (TextUtils.isEmpty(gameInfo.getGame_summary())) {
                midLineView.setVisibility(View.GONE);
            }
        }

        if (discountView != null) {
            discountView.setText(String.valueOf(gameInfo.getDiscount()));
        }

        setupGameLabels();

        // Sets the icon and isFavorite from the server flag, where 1 means favorited.
        setGameViewFavorite(gameInfo.getIs_favorite() == 1);

        setupPlayStats();

        setCommentCount();
    }

    /**
     * Unfavorite counterpart of setGameFavorite; the icon flips back only when the response state
     * is OK.
     */
    private void setGameUnFavorite(int gameid) {
        if (mViewModel != null) {
            mViewModel.setGameUnFavorite(gameid, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        ToastT.success("已取消收藏");
                        setGameViewFavorite(false);
                    }
                }
            });
        }
    }


    /**
     * The icon and the flag change together. Without an icon view, the flag is left as it was.
     */
    private void setGameViewFavorite(boolean isFavorite) {
        if (favoriteIcon != null) {
            this.isFavorite = isFavorite;
            favoriteIcon.setImageResource(isFavorite ? R.mipmap.ic_game_favorite_2 : R.mipmap.ic_game_favorite_1);
        }
    }

    /**
     * Same paging as setCommentList, except that a short first page gets no footer. The empty
     * state uses layout 2 with 24dp of top padding.
     */
    private void setTransactionList(AuditTradeGoodInfoListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() == null || data.getData().isEmpty()) {
                    if (transactionPage == 1) {
                        transactionAdapter.clear();
                        EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.img_empty_data_2).setLayout(2);
                        emptyDataVo.setPaddingTop((int) (24 * density));
                        transactionAdapter.addData(emptyDataVo);
                    } else {
                        transactionAdapter.addData(new NoMoreDataVo());
                    }
                    transactionPage = -1;
                    transactionList.setNoMore(true);
                } else {
                    if (transactionPage == 1) {
                        transactionAdapter.clear();
                    }
                    transactionAdapter.addAllData(data.getData());

                    if (data.getData().size() < transactionPageSize) {
                        if (transactionPage > 1) {
                            transactionAdapter.addData(new NoMoreDataVo());
                        }
                        transactionPage = -1;
                        transactionList.setNoMore(true);
                    }
                }
                transactionAdapter.notifyDataSetChanged();
            } else {
                ToastT.error(_mActivity, data.getMsg());
            }
        }
    }

    /**
     * Needs a login and real-name certification. An uncertified user gets a warning and is sent to
     * the certification page with their stored name and id number, and no dialog appears.
     * Otherwise it shows a dialog with a random account and a password field that onAccConfirm
     * checks.
     */
    private void showAcc() {
        if (!checkAuditLogin()) {
            return;
        }
        if (checkAuditLogin()) {
            LhhUserInfoVo.DataBean data = LhhUserInfoModel.getInstance().getUserInfo();
            String realName = data.getReal_name();
            String idCard = data.getIdcard();
            boolean isCertified = LhhUserInfoModel.getInstance().isCertified();
            if (!isCertified) {
                ToastT.warning("实名后才能领号!");
                startForResult(AuditCertificationFragment.newInstance(realName, idCard), REQUEST_CERTIFICATION);
                return;
            }
        }

        CustomDialog customDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_get_acc, null), WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        TextView tvAccount = customDialog.findViewById(R.id.account);

        StringBuilder randomString = new StringBuilder(8);
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        // Each of the 8 characters is drawn uniformly from the 36 listed letters and digits.
        for (int i = 0; i < 8; i++) {
            randomString.append(str.charAt(random.nextInt(str.length())));
        }
        tvAccount.setText(randomString.toString());

        EditText etPassword = customDialog.findViewById(com.xuexiang.xui.R.id.password);
        TextView tvConfirm = customDialog.findViewById(com.library.R.id.tv_confirm);

        final TextView tvDownloadStatus = customDialog.findViewById(R.id.tv_download);
        // The dialog's own button text follows the same download wording as the main button.
        tvDownloadStatus.setText("立即" + App.getDownloadText());

        tvConfirm.setOnClickListener(v -> onAccConfirm(etPassword, customDialog, v));
        customDialog.show();
    }

    /**
     * Rebuilds the label row under the name: outlined labels for type 1 and colored ones for the
     * others, 6dp apart. A null list leaves the row empty.
     */
    private void setupTopLabels() {
        gameTypeLayout.removeAllViews();
        if (gameInfo.getTop_labels() != null) {
            for (int i = 0; i < gameInfo.getTop_labels().size(); i++) {

                View labelView = (gameType == 1) ?
                        createLabelView(gameInfo.getTop_labels().get(i)) :
                        createColoredLabelView(gameInfo.getTop_labels().get(i));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, (int) (6 * density), 0);
                gameTypeLayout.addView(labelView, lp);
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_game_detail_info;
    }

    @Override
    public Object getStateEventKey() {
        return Constants.STATE_EVENT_KEY_GAME_DETAIL;
    }

    /**
     * Uses gameId, so it means something only after initView has read the arguments.
     */
    @Override
    protected String getStateEventTag() {
        return String.valueOf(gameId);
    }

    /**
     * The arguments must be read before super.initView and bindViews, because
     * bindGameDownloadViews uses gameType and getNewWorkData uses gameId. Missing keys give 0,
     * false or null.
     */
    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
            gameType = getArguments().getInt("game_type");
            fromSdk = getArguments().getBoolean("isFromSDK", false);
            sdkPackageName = getArguments().getString("SDKPackageName");

            // Adds the game id to the log tag so this page's entries can be told apart from those
            // of other game pages.
            logTag = logTag + "_" + gameId;
        }

        super.initView(state);

        bindViews();

        getNewWorkData();
    }

    /**
     * A fresh login reloads the page so user-specific fields such as is_favorite match the new
     * account.
     */
    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        getNewWorkData();
    }

    @Override
    public void onEvent(EventCenter event) {
        super.onEvent(event);
        // Event code 20030 triggers a redraw of the download button from the saved state.
        if (event.getEventCode() == 20030) {
            setGameDownloadStatus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again after being hidden, possibly with download progress made meanwhile, so the
        // button is redrawn.
        if (!hidden) {
            setGameDownloadStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setGameDownloadStatus();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNewWorkData();
    }

    /**
     * Detaches downloadListener from this game's task, if there is one, without pausing or
     * removing the task, so the download is no longer tied to this fragment's views.
     */
    @Override
    public void onDestroy() {
        if (gameInfo != null) {
            DownloadTask task = OkDownload.getInstance().getTask(gameInfo.getGameDownloadTag());
            if (task != null) {
                task.unRegister(downloadListener);
            }
        }
        super.onDestroy();
    }
}
