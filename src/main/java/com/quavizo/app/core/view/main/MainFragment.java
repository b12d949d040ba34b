/*
 * Builds the home screen: menu tabs restored from a cached JSON menu, a pull-down big banner that
 * folds into a small page banner, a floating shortcut menu, and a set of popups and badges filled
 * from mViewModel callbacks. initView binds every view and builds the tabs before any request
 * starts, so callbacks can assume the views exist. tabData's list, the fragments list and
 * TabAdapter are kept index-aligned, and updateTabIndicators restyles the tab views the adapter
 * has recorded. bannerTimer and pauseFoldTimer hold the running height animation and the delayed
 * fold, and both are disposed in onDestroy. Once-per-day and once-ever decisions are stored as
 * flags, dates and timestamps in the SP_COMMON_NAME preferences.
 */
package com.quavizo.app.core.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.monitor.payload.TurboHelper;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.App;
import com.quavizo.app.Setting;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.BaseApplication;
import com.quavizo.app.core.data.model.InitDataVo;
import com.quavizo.app.core.data.model.banner.IndexHugeVo;
import com.quavizo.app.core.data.model.game.GameDataVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.XinRenPopDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.data.model.mainpage.FloatItemInfoVo;
import com.quavizo.app.core.data.model.message.RedTipVo;
import com.quavizo.app.core.data.model.user.AppFloatIconVo;
import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.dialog.VersionDialogHelper;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.inner.OnMainPageChangeListener;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.browser.BrowserFragment;
import com.quavizo.app.core.view.community.task.TaskCenterFragment;
import com.quavizo.app.core.view.game.GameNewestActivityFragment;
import com.quavizo.app.core.view.game.GameSearchFragment;
import com.quavizo.app.core.view.game.NewGameRankingActivityFragment;
import com.quavizo.app.core.view.main.adapter.GameCouponAdapter;
import com.quavizo.app.core.view.main.holder.OldGameNormalItemHolder;
import com.quavizo.app.core.view.main.homepage.NewMainPageCollectionFragment;
import com.quavizo.app.core.view.main.new0809.MainPageTuiJianFragment;
import com.quavizo.app.core.view.main.new0809.NewMainPageGameCollectionFragment;
import com.quavizo.app.core.view.strategy.DiscountStrategyFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.core.vm.main.MainViewModel;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.network.statistics.JiuYaoStatisticsApi;
import com.quavizo.app.network.utils.AppUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.subpackage.ChannelReaderUtil;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.LifeUtil;
import com.quavizo.app.utils.cache.ACache;
import com.quavizo.app.utils.sp.SPUtils;
import com.quavizo.app.widget.MyRoundJiaoImageView;
import com.quavizo.app.widget.PullLoadMoreView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 */
public class MainFragment extends BaseFragment<MainViewModel> {

    private FrameLayout floatLayout;
    private ImageView floatIcon;
    private ImageView floatIcon2;//登录
    public ArrayList<Fragment> fragments;

    /**
     * Holds the running page-banner height animation from animateBannerHeight. A new animation
     * disposes the previous one first, so only one ticker changes pageBanner's layout params at a
     * time, and onDestroy disposes whatever is left.
     */
    private Disposable bannerTimer;
    /**
     * The pending one-second fold started by onPause while the big banner is open. Each new
     * subscription disposes the previous one, so repeated pauses leave at most one pending fold.
     */
    private Disposable pauseFoldTimer;

    private Banner headBanner, pageBanner;
    private ImageView searchImage, messageImage;
    private LinearLayout searchLayout;
    private PullLoadMoreView pullLoadMoreView;
    private ConstraintLayout rookiesLayout;
    public ConstraintLayout rightFloatLayout;
    public ImageView rookiesCloseImage;
    public ImageView rightFloatCloseImage;
    /**
     * Set only when the user taps the matching close image. Later server results check these flags
     * (showRookiesEntry and loadAppFloatIcon), so a closed entry stays hidden for the life of this
     * fragment instance even if the server asks to show it.
     */
    public boolean rookiesClosed, rightFloatClosed;

    private ImageView splashImage;
    public static final String SP_MESSAGE_KEY = "SP_MESSAGE";
    public static final String LOG_TIME_KEY = "TAG_DYNAMIC_GAME_MESSAGE_LOG_TIME";

    /**
     * All four keys live in the SP_COMMON_NAME preferences. READ_DATE and SHOW_FLOAT_DATE hold an
     * int from CommonUtils.getTodayDate and are compared with < and ==, so a later day must
     * produce a larger number. The two READ flags record a tap on the sign item and on the
     * icon_best item.
     */
    private static final String SP_FLOAT_ITEM_READ_DATE_KEY = "SP_FLOAT_ITEM_READ_DATE";
    private static final String SP_FLOAT_ITEM_DAILY_READ_KEY = "SP_FLOAT_ITEM_DAILY_READ";
    private static final String SP_FLOAT_ITEM_DAILY_SIGN_READ_KEY = "SP_FLOAT_ITEM_DAILY_SIGN_READ";
    private static final String SP_SHOW_FLOAT_DATE_KEY = "SP_SHOW_FLOAT_DATE";

    private int placeholderColor = Color.parseColor("#00000000");
    private int normalTabColor = Color.parseColor("#00000000");

    /**
     * Written by the ViewPager listener in onPageSelected. scrollListToTop uses it to pick the
     * fragment to scroll back to the top.
     */
    private int currentTabIndex = 0;
    /**
     * Set to 0 when a MainGameClassificationFragment is selected, or to the game type of a
     * selected MainGamePageFragment. Selecting any other kind of tab leaves the last value in
     * place.
     */
    private int currentGameType = 1;

    /**
     * Written by the indicator's page-change callback (onTabSelected) rather than by the ViewPager
     * listener. refreshTabIndicators restyles the tabs around this position.
     */
    public int tabPosition = 0;

    private RelativeLayout floatItemContainer;
    private LinearLayout floatItemList;
    private ImageView floatTipImage;
    private RelativeLayout floatMenu;
    /**
     * True after expandFloatMenu and false after collapseFloatMenu. updateFloatTipAnimation uses
     * it to choose between the left and the right tip animation drawable.
     */
    private boolean floatOnLeft;
    private ImageView floatButton;
    /**
     * When false, updateFloatTipAnimation stops and hides the tip, and both float-menu moves skip
     * the tip animator. initFloatItemData sets it to false on each successful load.
     */
    private boolean floatTipEnabled = false;

    private ViewPager viewPager;

    private ScrollIndicatorView tabIndicator;
    private TabAdapter tabAdapter;

    /**
     * The parsed menu. buildTabFragments trims its data list in place, and that same list object
     * is then handed to TabAdapter. Tab positions therefore index it directly in getViewForTab and
     * updateTabIndicators.
     */
    private InitDataVo tabData;

    private ImageView tabMainImage;//更多优惠活动
    /**
     * One unread-dot view per float item view, in the order the items were added.
     * populateFloatItems clears and refills it together with floatItemList, so it never holds dots
     * from views that were removed.
     */
    private List<View> floatDotViews = new ArrayList<>();

    private OnMainPageChangeListener mainPageChangeListener;

    private final boolean enabled = true;

    @Override
    protected String getUmengPageName() {
        return "首页";
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_MAIN_PAGE;
    }


    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main;
    }

    /**
     * Binds views and builds tabs before resetTabColors restyles them, then requests the banner
     * data. The channel-game check, the popup group and the version check are handed to post as
     * one block and run in that order. The right-side float icon is requested directly.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        // Views must exist before resetTabColors, which restyles the tab views initTabs created
        // (none when the menu cache is missing).
        bindView();
        resetTabColors();

        loadIndexHuge();

        // The three calls in this block only start requests; the dialogs they open appear as their
        // callbacks arrive.
        post(() -> {
            checkSingleGameRecommend();
            loadPopGroup();
            checkAppVersion();
        });

        loadAppFloatIcon();

    }

    /**
     * Finds every view and wires the click handlers. initTabs needs viewPager and tabIndicator.
     * initFloatViews must run before initFloatItemData, because populateFloatItems fills
     * floatItemList and creates dots that the tip logic reads. The pull-view state listener near
     * the end links the big head banner to the small page banner.
     */
    private void bindView() {
        viewPager = findViewById(R.id.view_pager);
        tabIndicator = findViewById(R.id.fragment_tabmain_indicator);
        tabMainImage = findViewById(R.id.img_tab_main);
        tabMainImage.setOnClickListener(v -> {
            startFragment(new DiscountStrategyFragment());
        });
        searchLayout = findViewById(R.id.fl_game_search_view);
        splashImage = findViewById(R.id.iv_splash);
        searchImage = findViewById(R.id.iv_main_home_page_search);
        messageImage = findViewById(R.id.iv_main_home_page_messsage);
        rookiesLayout = findViewById(R.id.cl_main_rookies_show);
        rightFloatLayout = findViewById(R.id.cl_main_right_float);
        rookiesCloseImage = findViewById(R.id.iv_main_rookies_close);
        rightFloatCloseImage = findViewById(R.id.iv_main_right_float_close);
        // Recording the close in rookiesClosed stops a later loadPopGroup result from showing the
        // entry again.
        rookiesCloseImage.setOnClickListener(v -> {
            rookiesClosed = true;
            rookiesLayout.setVisibility(View.GONE);
        });
        // Same pattern for the right float icon: loadAppFloatIcon checks rightFloatClosed and
        // keeps the layout hidden.
        rightFloatCloseImage.setOnClickListener(v -> {
            rightFloatClosed = true;
            rightFloatLayout.setVisibility(View.GONE);
        });

        messageImage.setOnClickListener(v -> {
            goKefuCenter();
        });
        searchImage.setOnClickListener(v -> startFragment(new GameSearchFragment()));
        searchLayout.setOnClickListener(v -> startFragment(new GameSearchFragment()));
        initTabs(viewPager, tabIndicator);
        initFloatViews();
        initFloatItemData();

        // Gives the pager match-parent LinearLayout params, so it fills the space left below the
        // header views.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        viewPager.setLayoutParams(layoutParams);
        View view = findViewById(R.id.btn_action_1);
        AppCompatEditText editText = findViewById(R.id.app_edit_text);
        // Opens whatever text is in app_edit_text as the address for BrowserActivity, passed on
        // unchanged.
        view.setOnClickListener(v -> {
            String url = editText.getText().toString();
            BrowserActivity.start(_mActivity, url);
        });

        findViewById(R.id.tv_sign).setOnClickListener(v -> {
            startFragment(TaskCenterFragment.newInstance());
        });

        // The head banner lives in the header that pullLoadMoreView inflates from top_layout. The
        // page banner is the small strip in the fragment's own layout.
        pullLoadMoreView = findViewById(R.id.pullLoadMoreView);
        pullLoadMoreView.inflateHeadView(R.layout.top_layout);
        headBanner = pullLoadMoreView.getHeadView().findViewById(R.id.banner);
        pageBanner = findViewById(R.id.page_banner);

        // Head banner is screen width by 445dp and page banner screen width by 120dp. setupBanner
        // reuses these same two numbers to size its images and to choose between pic and
        // thumbnail. Both banners start hidden until loadIndexHuge gets data.
        headBanner.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(_mActivity), ScreenUtil.dp2px(_mActivity, 445)));
        pageBanner.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(_mActivity), ScreenUtil.dp2px(_mActivity, 120)));
        pageBanner.setVisibility(View.GONE);
        headBanner.setVisibility(View.GONE);
        // OPEN and CLOSE finish a pull, while MOVE_DOWN and MOVE_UP arrive during a drag. During a
        // drag the page banner's height follows deltaY in proportion, and at the end it is
        // animated to 0 or to 120dp.
        pullLoadMoreView.setViewStateListener(state -> {

            if (state == PullLoadMoreView.VIewState.OPEN) {//弹出大图
                // A downward pull that ends open shrinks the page banner to 0, whether or not it
                // passed the threshold. If the pull opened from any other move state, the banner
                // keeps the height the drag left it.
                if(pullLoadMoreView.moveState == PullLoadMoreView.TouchStateMove.DOWN_OVER){
                    //动画
                    animateBannerHeight(true);
                }
                if (pullLoadMoreView.moveState == PullLoadMoreView.TouchStateMove.DOWN_NO_OVER) {
                    animateBannerHeight(true);
                }
                ((MainActivity) _mActivity).onBigBannerOpened();

                // While the big banner is open, the close text is hidden and the background tap is
                // turned off, so the tap cannot hide the banners mid-view.
                findViewById(R.id.tv_close).setVisibility(View.GONE);
                findViewById(R.id.rl_banner_bg).setOnClickListener(null);
                // Opening the big banner also counts as having seen the one-time splash, so
                // loadIndexHuge will not show the splash overlay later.
                SPUtils spUtils = new SPUtils("SP_COMMON_NAME");
                if (!spUtils.getBoolean("IS_SHOW_MAIN_SPLASH", false)) {
                    spUtils.putBoolean("IS_SHOW_MAIN_SPLASH", true);
                }
                splashImage.setVisibility(View.GONE);

            } else if (state == PullLoadMoreView.VIewState.CLOSE) {//折叠大图
                // Only an upward push animates the page banner back to 120dp. A close reached from
                // any other move leaves its height as the drag set it.
                if(pullLoadMoreView.moveState == PullLoadMoreView.TouchStateMove.UP){//向上推
                    animateBannerHeight(false);
                }
                ((MainActivity) _mActivity).onBigBannerClosed();

                findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
                // Tapping the banner background after a close turns pulling off
                // (pullLoadMoreView.enabled = false). It also brings back the plain status bar and
                // hides both banners; nothing in this class sets enabled back to true.
                findViewById(R.id.rl_banner_bg).setOnClickListener(v -> {
                    pullLoadMoreView.enabled = false;
                    findViewById(R.id.fl_status_bar).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_top_banner_bg).setVisibility(View.GONE);
                    findViewById(R.id.rl_banner_bg).setVisibility(View.GONE);
                    pageBanner.setVisibility(View.GONE);
                    headBanner.setVisibility(View.GONE);
                });

            }else if(state  == PullLoadMoreView.VIewState.MOVE_DOWN){//下拉中
                // Page banner height = (headHeight - |deltaY|) / headHeight × 120dp. Example:
                // headHeight 900px, deltaY -300px, 120dp = 360px at density 3 gives 600/900 × 360
                // = 240px, so the strip shrinks as the pull goes deeper.
                float offset = Math.abs(pullLoadMoreView.deltaY);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pageBanner.getLayoutParams();
                layoutParams1.height = (int) ((pullLoadMoreView.headHeight - offset) / pullLoadMoreView.headHeight * ScreenUtil.dp2px(_mActivity, 120));
                pageBanner.setLayoutParams(layoutParams1);
            } else if(state  == PullLoadMoreView.VIewState.MOVE_UP){//上推中
                // The inverse while pushing up: height = |deltaY| / headHeight × 120dp. Example:
                // 450px of push on a 900px header at density 3 gives 450/900 × 360 = 180px, with
                // the banner made visible first so the growth can be seen.
                float offset = Math.abs(pullLoadMoreView.deltaY);

                pageBanner.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pageBanner.getLayoutParams();
                layoutParams1.height = (int) (offset/pullLoadMoreView.headHeight * ScreenUtil.dp2px(_mActivity, 120));
                pageBanner.setLayoutParams(layoutParams1);
            }
        });
    }

    /**
     * Animates pageBanner from its current height to 0 (open) or to 120dp (closed) over 30 ticks,
     * 12ms apart and the first at once. count is decremented before it is checked, so ticks 1–29
     * move the height and tick 30 snaps to the exact end value, sets visibility and disposes the
     * ticker. Example, opening from 360px: the step is 360/30 = 12px, 29 steps leave 12px, and
     * tick 30 sets 0 and GONE.
     */
    private void animateBannerHeight(boolean open) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pageBanner.getLayoutParams();
        final int height = layoutParams1.height;
        // Cancels an animation that is still running, so two tickers never write to the same
        // layout params.
        if(bannerTimer != null){
            bannerTimer.dispose();
            bannerTimer = null;
        }
        bannerTimer = Observable.interval(0, 12, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            // h is the running float height kept inside the consumer. layoutParams1 from the outer
            // scope is mutated in place on every tick.
            float h = height;
            int count = 30;

            @Override
            public void accept(Long aLong) throws Exception {
                count--;
                if(count <= 0){
                    if (open) {
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pageBanner.getLayoutParams();
                        layoutParams1.height = ScreenUtil.dp2px(_mActivity, 0);
                        pageBanner.setLayoutParams(layoutParams1);
                        pageBanner.setVisibility(View.GONE);
                    } else {
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pageBanner.getLayoutParams();
                        layoutParams1.height = ScreenUtil.dp2px(_mActivity, 120);
                        pageBanner.setLayoutParams(layoutParams1);
                        pageBanner.setVisibility(View.VISIBLE);
                    }
                    // The ticker disposes itself here and clears the field, so onDestroy and the
                    // next call find nothing left to cancel.
                    bannerTimer.dispose();
                    bannerTimer = null;
                    return;
                }
                if(open){
                    if(h > ScreenUtil.dp2px(_mActivity, 0)){
                        // height / 30 is integer division. Example: a starting height of 100px
                        // steps by 3px, leaving 13px after 29 ticks, and the final snap covers the
                        // rest. A height below 30px steps by 0 and is left for the snap.
                        h -= height / 30;
                        if(h < 0){
                            layoutParams1.height = 0;
                        }else {
                            layoutParams1.height = (int) h;
                        }

                        pageBanner.setLayoutParams(layoutParams1);
                    }
                }else {
                    // Growth step = (120dp - starting height) / 30 in float. Example: from 0 to
                    // 360px it is 12px per tick. Heights already at or above 120dp are not touched
                    // until the snap.
                    float h1 = (ScreenUtil.dp2px(_mActivity, 120) - height) / 30f;
                    if(h < ScreenUtil.dp2px(_mActivity, 120)){
                        h += h1;
                        if(h > ScreenUtil.dp2px(_mActivity, 120)){
                            layoutParams1.height = ScreenUtil.dp2px(_mActivity, 120);
                        }else {
                            layoutParams1.height = (int) h;
                        }
                        pageBanner.setLayoutParams(layoutParams1);
                    }
                }
            }
        });
    }

    /**
     * Builds the tabs from the menu JSON cached under APP_MAIN_PAGE_APP_MENU_JSON_KEY. If there is
     * no cached menu, tabData is null and the method returns before fragments and tabAdapter are
     * created. A parse or build exception is printed and abandons the rest, so the home page then
     * has no tabs.
     */
    private void initTabs(final ViewPager viewPager, ScrollIndicatorView indicator) {
        getResources();

        try {

            String json = ACache.get(_mActivity).getAsString("APP_MAIN_PAGE_APP_MENU_JSON_KEY");

            tabData = new Gson().fromJson(json, new TypeToken<InitDataVo>() {
            }.getType());

            if (tabData == null) {
                return;
            }


            // Cleared before filling, so a repeat call rebuilds the list instead of appending
            // duplicate fragments.
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            fragments.clear();

            fragments.addAll(buildTabFragments(tabData));
            final int selectedColor = Color.parseColor("#232323");
            final int unSelectColor = Color.parseColor("#5B5B5B");

            // An offscreen limit equal to the tab count keeps every tab fragment alive once it is
            // created, instead of destroying far-away pages.
            viewPager.setOffscreenPageLimit(fragments.size());

            final IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
            // Tab positions index both fragments and tabData.getData(). getCount follows the data
            // list, from which buildTabFragments has removed the entries that build no fragment,
            // so positions line up.
            tabAdapter = new TabAdapter(getChildFragmentManager(), fragments, tabData.getData());

            // Tab text colours move between #232323 (selected) and #5B5B5B, with sizes 18 and 16,
            // as the pager scrolls. The text view is found by R.id.tv_indicator inside each tab
            // view.
            indicator.setOnTransitionListener(new OnTransitionTextListener() {
                @Override
                public TextView getTextView(View tabItemView, int position) {
                    return (TextView) tabItemView.findViewById(R.id.tv_indicator);
                }
            }.setColor(selectedColor, unSelectColor).setSize(18, 16));
            indicatorViewPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
                onTabSelected(preItem, currentItem);
            });
            indicatorViewPager.setAdapter(tabAdapter);

            // Posted on the indicator so tab 0 is selected after the adapter has created the tab
            // views. updateTabIndicators can restyle only views that are already recorded in
            // tabAdapter's map.
            indicator.post(() -> {
                selectFirstTab(indicatorViewPager);
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Any page scroll puts the float area back to its item-list state, closing the
                    // float menu.
                    showFloatItem();
                }

                @Override
                public void onPageSelected(int position) {
                    currentTabIndex = position;
                    try {
                        Fragment fragment = fragments.get(position);
                        if (fragment != null && fragment instanceof MainGamePageFragment) {
                            currentGameType = ((MainGamePageFragment) fragment).getGameType();
                            // Game types 2, 3 and 4 each report their own fixed event pair to
                            // JiuYaoStatisticsApi. Any other game type reports nothing.
                            switch (currentGameType) {
                                case 2:
                                    JiuYaoStatisticsApi.getInstance().reportEvent(2, 18);
                                    break;
                                case 3:
                                    JiuYaoStatisticsApi.getInstance().reportEvent(3, 37);
                                    break;
                                case 4:
                                    JiuYaoStatisticsApi.getInstance().reportEvent(4, 55);
                                    break;
                            }
                        }

                        if (fragment instanceof MainGameClassificationFragment){
                            currentGameType = 0;
                        }

                        // The listener receives the selected fragment, whatever its type.
                        // Exceptions in this handler, such as a position outside fragments, are
                        // printed and swallowed.
                        if (mainPageChangeListener != null) {
                            mainPageChangeListener.onMainPageChanged(fragment);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Jumps to the first tab without a scroll animation, then bolds it and loads its active icon.
     */
    private void selectFirstTab(IndicatorViewPager indicatorViewPager) {
        indicatorViewPager.setCurrentItem(0, false);
        updateTabIndicators(tabAdapter, 0);
    }

    /**
     * Keeps tabPosition in step with the indicator, so later calls to refreshTabIndicators restyle
     * around the right tab.
     */
    private void onTabSelected(int preItem, int currentItem) {
        tabPosition = currentItem;
        updateTabIndicators(tabAdapter, tabPosition);
    }

    /**
     * Hides floatIcon2 and routes its taps through the login check. Because this runs again on
     * re-login, the login icon stays hidden after each login as well.
     */
    private void initFloatButtonLogin() {
        UserInfoModel.getInstance().getUserInfo();
        floatIcon2.setVisibility(View.GONE);
        floatIcon2.setOnClickListener(this::onCertificationClick);
    }

    /**
     * The certification page opens only when checkLogin returns true.
     */
    private void onCertificationClick(View view) {
        if (checkLogin()) {
            startFragment(AuditCertificationFragment.newEmptyInstance());
        }
    }

    /**
     * Each return to the screen closes the float menu back to the item list and asks the server
     * again for message and interaction counts for the badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        showFloatItem();
        getKefuMessageData();
    }

    /**
     * When the fragment is shown again with the big banner still open, finishRefresh folds the
     * banner. The page banner is then set straight to its full 120dp and made visible, without the
     * animation.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            showFloatItem();
        } else {
            if (pullLoadMoreView.state == PullLoadMoreView.VIewState.OPEN) {
                pullLoadMoreView.finishRefresh();
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pageBanner.getLayoutParams();
                layoutParams1.height = ScreenUtil.dp2px(_mActivity, 120);
                pageBanner.setLayoutParams(layoutParams1);
                pageBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1911 together with Setting.waitingForResult reruns the channel-game check.
        // The flag is cleared first because checkSingleGameRecommend does nothing while it is
        // still true.
        if (requestCode == 1911) {
            if (Setting.waitingForResult) {
                Setting.waitingForResult = false;
                checkSingleGameRecommend();
            }
        }
    }

    /**
     * Disposes both Rx subscriptions, so no tick or delayed fold touches the views after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pauseFoldTimer != null) {
            pauseFoldTimer.dispose();
            pauseFoldTimer = null;
        }
        if(bannerTimer != null){
            bannerTimer.dispose();
            bannerTimer = null;
        }
    }

    /**
     * Shows the right float icon from the server picture. It hides the icon when the response or
     * its data is null, or when the user closed it earlier. A tap jumps with the item's page_type
     * and param through AppJumpAction. onUserReLogin calls this again, so the icon follows the
     * logged-in account.
     */
    private void loadAppFloatIcon() {
        if (mViewModel != null) {
            mViewModel.appFloatIcon(new OnBaseCallback<AppFloatIconVo>() {
                @Override
                public void onSuccess(AppFloatIconVo data) {
                    if (data == null || data.getData() == null || rightFloatClosed) {
                        rightFloatLayout.setVisibility(View.GONE);
                        return;
                    }
                    rightFloatLayout.setVisibility(View.VISIBLE);
                    GlideUtils.loadNormalImage(_mActivity, data.getData().getPic(), (AppCompatImageView) findViewById(R.id.iv_main_right_float), R.mipmap.ic_placeholder);
                    rightFloatLayout.setOnClickListener(v -> new AppJumpAction(_mActivity).jumpAction(new AppJumpInfoBean(data.getData().getPage_type(), data.getData().getParam())));
                }
            });
        }
    }

    /**
     * If the fragment pauses with the big banner open, the banner is folded one second later and
     * the page banner is restored to 120dp. Errors and completion of the single-shot timer are
     * ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pullLoadMoreView.state == PullLoadMoreView.VIewState.OPEN) {
            Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Replacing the previous subscription means that only the newest pause leads
                    // to a fold.
                    if (pauseFoldTimer != null) {
                        pauseFoldTimer.dispose();
                    }
                    pauseFoldTimer = d;
                }

                @Override
                public void onNext(Long aLong) {
                    pullLoadMoreView.finishRefresh();
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pageBanner.getLayoutParams();
                    layoutParams1.height = ScreenUtil.dp2px(_mActivity, 120);
                    pageBanner.setLayoutParams(layoutParams1);
                    pageBanner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * After a login the float buttons and the right icon are refreshed. If a user is now logged
     * in, the popup group is requested 500ms later on a Handler tied to the calling thread's
     * looper, and only when the home tab is the current one.
     */
    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        initFloatButtonLogin();
        loadAppFloatIcon();
        if (UserInfoModel.getInstance().isLogined()) {
            new Handler().postDelayed(() -> {
                showPopGroupOnMainTab();
            }, 500);
        }
    }

    /**
     * MainActivity must report itself as the current activity, and its mainTabPosition must equal
     * the position it reports, before the popups are loaded.
     */
    private void showPopGroupOnMainTab() {

        if (((MainActivity) _mActivity).getTheActivity() == MainActivity.class) {
            if (((MainActivity) _mActivity).mainTabPosition == ((MainActivity) _mActivity).getTheActivityPosition()) {
                loadPopGroup();
            }
        }
    }

    /**
     * Applies the popup group result. newbie_show == 1 shows the rookies entry with newbie_url,
     * and any other value hides it. A non-empty everyday_coupon list also opens the coupon dialog.
     * A null response or data leaves everything as it was.
     */
    private void loadPopGroup() {
        if (mViewModel != null) {
            mViewModel.getPopGroup(new OnBaseCallback<XinRenPopDataVo>() {
                @Override
                public void onSuccess(XinRenPopDataVo data) {
                    if (data != null) {
                        XinRenPopDataVo.DataBean dataBean = data.data;
                        if (dataBean != null) {
                            if (dataBean.newbie_show == 1) {
                                showRookiesEntry(true, dataBean.newbie_url);
                                new SPUtils("SP_COMMON_NAME").getBoolean("IS_SHOW_ROOKIES_DIALOG", false);
                            } else {
                                showRookiesEntry(false, dataBean.newbie_url);
                            }
                            if (data.data.getEveryday_coupon() != null && !data.data.getEveryday_coupon().isEmpty()) {
                                showGameCouponDialog(data.data.getEveryday_coupon());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 检查版本更新
     */
    private void checkAppVersion() {
        // Shows the version dialog only for an OK response that has data. The callback passed to
        // VersionDialogHelper exits the whole app through AppManager when getIsforce is 1, and
        // does nothing for any other value.
        if (mViewModel != null) {
            mViewModel.getAppVersion(new OnBaseCallback<VersionVo>() {
                @Override
                public void onSuccess(VersionVo data) {
                    if (data != null && data.isStateOK() && data.getData() != null) {
                        new VersionDialogHelper(_mActivity, () -> {
                            if (data.getData().getIsforce() == 1) {
                                AppManager.getInstance().exitApp();
                            }
                        }).showVersion(data.getData());
                    }
                }
            });
        }
    }

    /**
     * Only runs for a logged-in user. It sends the stored interaction_max and message_max (0 when
     * unset) as strings and turns on the badge when the two returned counts add up to more than
     * zero. Example: message_tip 2 and interaction_tip 0 give 2, so the dot is shown. A failed or
     * non-OK response leaves the badge as it was.
     */
    private void getKefuMessageData() {
        if (mViewModel != null && UserInfoModel.getInstance().isLogined()) {

            SPUtils spUtils = new SPUtils("SP_COMMON_NAME");
            int interactionMax = spUtils.getInt("interaction_max", 0);
            int messageMax = spUtils.getInt("message_max", 0);

            mViewModel.getRedTip(String.valueOf(interactionMax), String.valueOf(messageMax), new OnBaseCallback<RedTipVo>() {
                @Override
                public void onSuccess(RedTipVo data) {
                    if (data != null && data.isStateOK() && data.getData() != null) {
                        int messageDotCount = data.getData().getMessage_tip() + data.getData().getInteraction_tip();
                        updateMessageBadge(messageDotCount > 0);
                    }
                }
            });
        }
    }

    private void updateMessageBadge(boolean hasBadge) {
        findViewById(R.id.view_message_dot).setVisibility(hasBadge ? View.VISIBLE : View.GONE);
    }

    /**
     * On an OK response the float items are rebuilt and the tip is switched off. The float menu is
     * then opened at most once per calendar day: SP_SHOW_FLOAT_DATE starts at 0, so the first load
     * opens it and stores today's date, and later loads that day skip it. A non-OK response shows
     * its message as a toast.
     */
    private void initFloatItemData() {
        if (mViewModel != null) {
            mViewModel.getGameFloatData(new OnBaseCallback<FloatItemInfoVo>() {
                @Override
                public void onSuccess(FloatItemInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            floatTipEnabled = false;
                            populateFloatItems(data.getData());
                            post(() -> {
                                SPUtils spUtils = new SPUtils(_mActivity, "SP_COMMON_NAME");
                                int saveDate = spUtils.getInt(SP_SHOW_FLOAT_DATE_KEY, 0);
                                int currentDate = CommonUtils.getTodayDate();
                                if (saveDate < currentDate) {
                                    showFloatMenu();
                                    spUtils.putInt(SP_SHOW_FLOAT_DATE_KEY, currentDate);
                                }
                            });

                        } else {
                            ToastT.showToast(_mActivity, data.getMsg());
                        }
                    }
                }

            });
        }

    }

    /**
     * Rebuilds the float list with the sign item (id 1) first and, when icon_best is present, the
     * best item (id 2). Each read flag is cleared once the shared read date is older than today,
     * so its dot comes back each new day. Example: sign tapped yesterday means readDate is earlier
     * than today, so the flag resets and the dot is shown.
     */
    private void populateFloatItems(FloatItemInfoVo.DataBean data) {
        if (data == null) {
            return;
        }
        if (floatItemList != null) {
            floatItemList.removeAllViews();
            floatDotViews.clear();

            SPUtils spUtils = new SPUtils(_mActivity, "SP_COMMON_NAME");
            boolean isSignRead = false;
            int readDate = spUtils.getInt(SP_FLOAT_ITEM_READ_DATE_KEY, 0);
            int currentDate = CommonUtils.getTodayDate();
            if (spUtils.getBoolean(SP_FLOAT_ITEM_DAILY_SIGN_READ_KEY, false)) {
                if (readDate < currentDate) {
                    spUtils.putBoolean(SP_FLOAT_ITEM_DAILY_SIGN_READ_KEY, false);
                    isSignRead = false;
                } else if (readDate == currentDate) {
                    isSignRead = spUtils.getBoolean(SP_FLOAT_ITEM_DAILY_SIGN_READ_KEY, false);
                }
            }
            FloatItemInfoVo.ItemVo signFloatItemVo = new FloatItemInfoVo.ItemVo(1, R.mipmap.ic_main_float_1, "每日签到", "签到送积分，兑好礼~", isSignRead);
            floatItemList.addView(createFloatItemView(signFloatItemVo));

            FloatItemInfoVo.FloatJumpInfoVo floatJumpInfoVo = data.getIcon_best();
            if (floatJumpInfoVo != null) {
                String title = floatJumpInfoVo.getTitle();
                String title2 = floatJumpInfoVo.getTitle2();
                boolean isDailyReed = false;
                if (spUtils.getBoolean(SP_FLOAT_ITEM_DAILY_READ_KEY, false)) {
                    if (readDate < currentDate) {
                        spUtils.putBoolean(SP_FLOAT_ITEM_DAILY_READ_KEY, false);
                        isDailyReed = false;
                    } else if (readDate == currentDate) {
                        isDailyReed = spUtils.getBoolean(SP_FLOAT_ITEM_DAILY_READ_KEY, false);
                    }
                }
                int imgId = R.mipmap.ic_main_float_2;
                // resId 1 and 2 select the two alternative icons; any other value keeps
                // ic_main_float_2.
                if (floatJumpInfoVo.getResId() == 1) {
                    imgId = R.mipmap.ic_main_float_2_1;
                } else if (floatJumpInfoVo.getResId() == 2) {
                    imgId = R.mipmap.ic_main_float_2_2;
                }

                FloatItemInfoVo.ItemVo dailyFloatItemVo = new FloatItemInfoVo.ItemVo(2, imgId, title, title2, isDailyReed);
                dailyFloatItemVo.setJumpInfoVo(floatJumpInfoVo);
                floatItemList.addView(createFloatItemView(dailyFloatItemVo));
            }

            // Refreshes the tip animation after the rebuild, so it matches the new item set and
            // the current floatOnLeft side.
            updateFloatTipAnimation();
        }
    }

    /**
     * Inflates one float row, shows its unread dot when the item is not read, and records the dot
     * in floatDotViews. A tap on id 1 opens the task centre in FragmentHolderActivity and marks
     * sign as read. A tap on id 2 that has jump info jumps and marks best as read. Every tap hides
     * the dot and stamps today as the read date for both items.
     */
    private View createFloatItemView(FloatItemInfoVo.ItemVo itemVo) {
        View mainView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_item_main_float, null);
        ImageView iv = mainView.findViewById(R.id.iv);
        View viewDot = mainView.findViewById(R.id.view_dot);
        TextView tv_text_1 = mainView.findViewById(R.id.tv_text_1);
        TextView tv_text_2 = mainView.findViewById(R.id.tv_text_2);
        iv.setImageResource(itemVo.getIconRes());
        viewDot.setVisibility(itemVo.isRead() ? View.GONE : View.VISIBLE);
        floatDotViews.add(viewDot);
        tv_text_1.setText(itemVo.getTitle());
        tv_text_2.setText(itemVo.getSubTitle());
        tv_text_2.setSingleLine(true);

        mainView.setOnClickListener(v -> {
            SPUtils spUtils = new SPUtils(_mActivity, "SP_COMMON_NAME");
            if (itemVo.getId() == 1) {
                FragmentHolderActivity.startFragmentInActivity(_mActivity, TaskCenterFragment.newInstance());
                spUtils.putBoolean(SP_FLOAT_ITEM_DAILY_SIGN_READ_KEY, true);
            } else if (itemVo.getId() == 2 && itemVo.getJumpInfoVo() != null) {
                appJumpAction(itemVo.getJumpInfoVo());
                spUtils.putBoolean(SP_FLOAT_ITEM_DAILY_READ_KEY, true);
            }
            viewDot.setVisibility(View.GONE);
            spUtils.putInt(SP_FLOAT_ITEM_READ_DATE_KEY, CommonUtils.getTodayDate());
            hideFloatTipIfAllRead();

        });


        return mainView;
    }

    /**
     * Reruns updateFloatTipAnimation whenever at least one dot view is registered. It does not
     * look at which dots are still visible.
     */
    private void hideFloatTipIfAllRead() {
        if (floatDotViews != null && !floatDotViews.isEmpty()) {
            updateFloatTipAnimation();
        }
    }

    /**
     * Loads a fresh left or right animation drawable on each call and starts or stops it according
     * to floatTipEnabled. A failed cast or a missing view lands in the catch, which hides the tip
     * image.
     */
    private void updateFloatTipAnimation() {
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) _mActivity.getResources().getDrawable(floatOnLeft ?
                    R.drawable.anim_main_float_left : R.drawable.anim_main_float_right);
            floatTipImage.setBackground(animationDrawable);
            if (floatTipEnabled) {
                floatTipImage.setVisibility(View.VISIBLE);
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                floatTipImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            floatTipImage.setVisibility(View.GONE);
        }
    }

    private void onFloatIconClick(View view) {
        showFloatMenu();
    }

    /**
     * Hides the item container and shows the float menu. It does nothing until both views are
     * bound in initFloatViews.
     */
    private void showFloatMenu() {
        if (floatItemContainer != null && floatMenu != null) {
            floatItemContainer.setVisibility(View.GONE);
            floatMenu.setVisibility(View.VISIBLE);
        }
    }

    private void onFloatItemClick(View view) {
        showFloatItem();
    }

    /**
     * The reverse of showFloatMenu, used on page scrolls, resume, hide and list scrolls to put the
     * float area back to its item list.
     */
    private void showFloatItem() {
        if (floatItemContainer != null && floatMenu != null) {
            floatItemContainer.setVisibility(View.VISIBLE);
            floatMenu.setVisibility(View.GONE);
        }

    }

    /**
     * 豪華版首頁接口
     */
    private void loadIndexHuge() {
        // On a non-empty OK response both banners are filled and the status bar is swapped for the
        // banner background. The first time ever, a splash overlay is shown; after that, the big
        // banner opens automatically once a day if the first item asks for it. Any other response
        // turns pulling off and hides the status-bar swap and both banners.
        if (mViewModel != null) {
            mViewModel.indexHuge(new OnBaseCallback<IndexHugeVo>() {
                @Override
                public void onSuccess(IndexHugeVo data) {
                    if (data != null && data.isStateOK() && data.getData() != null && !data.getData().isEmpty()) {
                        List<String> images = new ArrayList<>();
                        List<String> thumb = new ArrayList<>();
                        for (IndexHugeVo.BannerItem item : data.getData()) {
                            images.add(item.getPic());
                            thumb.add(item.getThumbnail());
                        }
                        setupBanner(headBanner, data.getData(), 445);
                        setupBanner(pageBanner, data.getData(), 120);
                        findViewById(R.id.fl_status_bar).setVisibility(View.GONE);
                        findViewById(R.id.iv_top_banner_bg).setVisibility(View.VISIBLE);

                        SPUtils spUtils = new SPUtils("SP_COMMON_NAME");
                        // The flag is written as soon as the splash is shown, so the splash
                        // appears only once even if the user never touches it. Any touch or click
                        // on the overlay hides it and removes the touch handler.
                        if (!spUtils.getBoolean("IS_SHOW_MAIN_SPLASH", false)) {
                            spUtils.putBoolean("IS_SHOW_MAIN_SPLASH", true);
                            splashImage.setVisibility(View.VISIBLE);
                            splashImage.setOnTouchListener((v, event) -> {
                                spUtils.putBoolean("IS_SHOW_MAIN_SPLASH", true);
                                splashImage.setVisibility(View.GONE);
                                splashImage.setOnTouchListener(null);
                                return true;
                            });
                            splashImage.setOnClickListener((view) -> {
                                spUtils.putBoolean("IS_SHOW_MAIN_SPLASH", true);
                                splashImage.setVisibility(View.GONE);
                                splashImage.setOnTouchListener(null);
                            });
                        } else {
                            splashImage.setVisibility(View.GONE);
                            // Only the first banner item's everyday_big_pic decides the daily
                            // auto-open.
                            int everyday_big_pic = data.getData().get(0).getEveryday_big_pic();
                            if (everyday_big_pic == 1) {
                                long openTime = spUtils.getLong("IS_SHOW_MAIN_BIG_BANNER_SHOW", 0);
                                // openTime 0 means the big banner has never been opened
                                // automatically; otherwise CommonUtils.isToday decides whether
                                // today's auto-open has already happened.
                                if (openTime == 0 || !CommonUtils.isToday(openTime)) {
                                    // Posted on the pull view so the open starts after the pending
                                    // layout. The page banner is zeroed and the close controls are
                                    // turned off first, matching what the OPEN state sets after a
                                    // manual pull.
                                    pullLoadMoreView.post(() -> {
                                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pageBanner.getLayoutParams();
                                        layoutParams1.height = ScreenUtil.dp2px(_mActivity, 0);
                                        pageBanner.setLayoutParams(layoutParams1);
                                        pageBanner.setVisibility(View.GONE);
                                        findViewById(R.id.rl_banner_bg).setOnClickListener(null);
                                        findViewById(R.id.tv_close).setVisibility(View.GONE);
                                        pullLoadMoreView.startRefresh();
                                        spUtils.putLong("IS_SHOW_MAIN_BIG_BANNER_SHOW", System.currentTimeMillis());
                                    });
                                }
                            }
                        }
                        findViewById(R.id.rl_banner_bg).setVisibility(View.VISIBLE);
                        // This tap handler is cleared when the banner opens and installed again
                        // when it closes, by the state listener in bindView.
                        findViewById(R.id.rl_banner_bg).setOnClickListener(v1 -> {
                            pullLoadMoreView.enabled = false;
                            findViewById(R.id.fl_status_bar).setVisibility(View.VISIBLE);
                            findViewById(R.id.iv_top_banner_bg).setVisibility(View.GONE);
                            findViewById(R.id.rl_banner_bg).setVisibility(View.GONE);
                            pageBanner.setVisibility(View.GONE);
                            headBanner.setVisibility(View.GONE);
                        });
                    } else {
                        pullLoadMoreView.enabled = false;
                        findViewById(R.id.fl_status_bar).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_top_banner_bg).setVisibility(View.GONE);
                        findViewById(R.id.rl_banner_bg).setOnClickListener(null);
                        findViewById(R.id.rl_banner_bg).setVisibility(View.GONE);
                        pageBanner.setVisibility(View.GONE);
                        headBanner.setVisibility(View.GONE);
                    }


                }
            });
        }
    }

    /**
     * Loads BannerItem objects into the banner and casts them back in displayImage. size sets the
     * image height and selects the source: exactly 445 loads pic, and any other value loads
     * thumbnail. Auto-play is off, so the 5000ms delay has no effect while it stays off. Clicks go
     * to onBannerItemClick with the same list.
     */
    private void setupBanner(Banner homeBanner, List<IndexHugeVo.BannerItem> images, int size) {
        homeBanner.setVisibility(View.VISIBLE);
        ImageLoader imageLoader = new ImageLoader() {

            @Override
            public ImageView createImageView(Context context) {
                MyRoundJiaoImageView imageView = new MyRoundJiaoImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(_mActivity), ScreenUtil.dp2px(_mActivity, size)));
                imageView.setImageResource(R.mipmap.img_placeholder_v_2);
                imageView.setAllRadius(ScreenUtil.dp2px(_mActivity, 15), true);
                return imageView;
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                IndexHugeVo.BannerItem item = (IndexHugeVo.BannerItem) path;
                Glide.with(_mActivity).asBitmap().load(size == 445 ? item.getPic() : item.getThumbnail()).placeholder(R.mipmap.img_placeholder_v_2).into(imageView);
            }
        };
        homeBanner.setImageLoader(imageLoader);
        homeBanner.setImages(images);
        homeBanner.setBannerAnimation(Transformer.Default);
        homeBanner.setDelayTime(5000);
        homeBanner.isAutoPlay(false);
        homeBanner.setBannerStyle(1);
        homeBanner.setIndicatorGravity(6);
        homeBanner.setOnBannerListener(position -> {
            onBannerItemClick(images, position);
        });
        homeBanner.start();
    }

    /**
     * The position from the banner indexes the same list given to setupBanner. The jump uses the
     * item's page_type and param and is skipped when the activity is null.
     */
    private void onBannerItemClick(List images, int position) {
        IndexHugeVo.BannerItem item = (IndexHugeVo.BannerItem) images.get(position);
        AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(item.getPage_type(), item.getParam());
        if (_mActivity != null) {
            new AppJumpAction(_mActivity).jumpAction(jumpInfoBean);
        }


    }

    /**
     * 弹出关联游戏窗口
     */
    private void checkSingleGameRecommend() {
        // Runs only while SP_HAS_SHOW_SINGLE_GAME is unset and no result is pending. A channel id
        // that splits on "_" into exactly two parts gives the game id from its second part, for
        // example "abc_1234" gives 1234. Any other shape falls back to AppUtils.getChannelGameId.
        // A non-numeric second part, or a null channel id, throws, and the catch prints the error
        // without showing anything.
        int gameID = 0;
        SPUtils spUtils = new SPUtils("SP_COMMON_NAME");
        if (!spUtils.contains("SP_HAS_SHOW_SINGLE_GAME") && !Setting.waitingForResult) {
            try {
                String channel_id = "";
                if (!TextUtils.isEmpty("")) {
                    channel_id = ChannelReaderUtil.getChannel(BaseApplication.getInstance());
                } else if (!TextUtils.isEmpty("")) {
                    channel_id = TurboHelper.getChannel(App.getInstance());
                }
                if (TextUtils.isEmpty(channel_id)) {
                    channel_id = AppUtils.getChannelId();
                }

                String[] sp = channel_id.split("_");
                if (sp.length == 2) {
                    gameID = Integer.parseInt(sp[1]);
                    showChannelGame(gameID);
                } else {
                    gameID = AppUtils.getChannelGameId();
                    showChannelGame(gameID);
                }
                Log.e("SP_HAS_SHOW_SINGLE_GAME", "gameid = " + gameID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Ids of 0 or below are ignored. On an OK response the game detail opens right away and
     * SP_HAS_SHOW_SINGLE_GAME is set, which stops later checks from opening it again. A failed
     * request leaves the flag unset, so the next check tries again.
     */
    private void showChannelGame(int gameID) {
        if (gameID > 0) {
            if (mViewModel != null) {
                mViewModel.getChannelGameData(gameID, new OnBaseCallback<GameDataVo>() {
                    @Override
                    public void onSuccess(GameDataVo data) {
                        if (data != null && data.isStateOK() && data.getData() != null) {
                            goGameDetail(gameID, data.getData().getGame_type());
                            new SPUtils("SP_COMMON_NAME").putBoolean("SP_HAS_SHOW_SINGLE_GAME", true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a bottom dialog that draws the game as a normal game row through
     * OldGameNormalItemHolder. The status line depends on whether getStatus is 0, and Play
     * dismisses the dialog and opens the game detail.
     */
    private void showRecommendGameDialog(GameInfoVo gameInfoVo) {

        SPUtils spUtils = new SPUtils("SP_COMMON_NAME");
        // Shown at most once. Here the flag is written only when the dialog is really shown, so a dead
        // activity leaves it unset and it can appear later.
        if (spUtils.contains("SP_HAS_SHOW_SINGLE_GAME")) {
            return;
        }
        CustomDialog customDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.dialog_home_recommend_game, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        TextView tv_game_status_content = customDialog.findViewById(R.id.tv_game_status_content);
        TextView tv_play = customDialog.findViewById(R.id.tv_play);
        LinearLayout ll_item = customDialog.findViewById(R.id.ll_item);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.item_game_normal, null);
        OldGameNormalItemHolder.ViewHolder viewHolder = new OldGameNormalItemHolder.ViewHolder(view);
        OldGameNormalItemHolder oldGameNormalItemHolder = new OldGameNormalItemHolder(_mActivity, 50);

        // The holder is given this fragment under the R.id.tag_fragment key before binding.
        HashMap<Integer, Object> hashMap = new HashMap<>();
        hashMap.put(R.id.tag_fragment, this);
        oldGameNormalItemHolder.bindTagsAndFragments(viewHolder, hashMap);

        oldGameNormalItemHolder.onBindViewHolder(viewHolder, gameInfoVo);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        ll_item.addView(view, layoutParams);

        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);

        if (gameInfoVo.getStatus() == 0) {
            tv_game_status_content.setText("所浏览广告游戏已失效，为你推荐新游");
        } else {
            tv_game_status_content.setText("这是您刚在广告浏览的游戏");
        }

        // The id and type are read once here, so the Play handler uses the values from when the
        // dialog was built.
        int gameid = gameInfoVo.getGameid();
        int game_type = gameInfoVo.getGame_type();

        tv_play.setOnClickListener(v -> {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            goGameDetail(gameid, game_type);
        });
        if (LifeUtil.isAlive(_mActivity)) {
            customDialog.show();
            spUtils.putBoolean("SP_HAS_SHOW_SINGLE_GAME", true);
        }
    }


    /**
     * A full-screen rookies dialog that ignores touches outside it. Tapping the picture opens
     * newbie_url, and the close image dismisses it. IS_SHOW_ROOKIES_DIALOG is written only when
     * the activity is alive and the dialog is actually shown.
     */
    private void showRookiesDialog(XinRenPopDataVo.DataBean dataBean) {
        CustomDialog customDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_rookies, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        AppCompatImageView iv_pic = customDialog.findViewById(R.id.iv_target);
        ImageView iv_close = customDialog.findViewById(R.id.iv_closed);
        customDialog.setCanceledOnTouchOutside(false);

        iv_pic.setOnClickListener(v -> {
            onNewbieClick(dataBean, v);
        });
        iv_close.setOnClickListener(v -> dismissDialogOnClick(customDialog, v));

        if (LifeUtil.isAlive(_mActivity)) {
            customDialog.show();
            SPUtils spUtils = new SPUtils("SP_COMMON_NAME");
            spUtils.putBoolean("IS_SHOW_ROOKIES_DIALOG", true);
        }
    }

    private void onNewbieClick(XinRenPopDataVo.DataBean dataBean, View v) {
        BrowserActivity.start(_mActivity, dataBean.newbie_url);
    }

    /**
     * Dismisses the dialog only if it is non-null and showing, so a repeat tap is harmless.
     */
    private static void dismissDialogOnClick(CustomDialog customDialog, View v) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * The coupon dialog cannot be cancelled by back or outside touch; only the close image
     * dismisses it. Tapping a coupon navigates while the dialog stays open.
     */
    private void showGameCouponDialog(List<XinRenPopDataVo.EveryDayCouponBean> data) {
        CustomDialog customDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_game_coupon, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);

        RecyclerView recyclerView = customDialog.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        GameCouponAdapter adapter = new GameCouponAdapter(_mActivity, data);
        adapter.setUseClickListener(position -> onCouponItemClick(data, position));
        recyclerView.setAdapter(adapter);

        customDialog.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog(customDialog, v));

        customDialog.show();
    }

    private void onCouponItemClick(List<XinRenPopDataVo.EveryDayCouponBean> data, int position) {
        XinRenPopDataVo.EveryDayCouponBean item = data.get(position);
        // A coupon with a game id above 0 opens that game's detail. Otherwise it opens the hot
        // ranking list.
        if (item.getGameid() > 0) {
            goGameDetail(item.getGameid(), item.getGame_type());
        } else {
            startFragment(NewGameRankingActivityFragment.newInstance("hot"));
        }
    }

    private static void dismissDialog(CustomDialog customDialog, View v) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * A zero scroll in both directions is ignored. Any real scroll returns the float area to its
     * item list.
     */
    public void onScrollChanged(View scrollView, int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        showFloatItem();
    }


    /**
     * Resets both colour fields and restyles the tabs around tabPosition. When initTabs built no
     * adapter, the restyle does nothing.
     */
    private void resetTabColors() {
        placeholderColor = Color.parseColor("#00000000");
        normalTabColor = Color.parseColor("#00000000");
        refreshTabIndicators();
    }

    private void refreshTabIndicators() {
        updateTabIndicators(tabAdapter, tabPosition);
    }

    /**
     * A user close (rookiesClosed) takes priority over the server's show request. Showing the
     * entry binds the tap to the given url, and hiding it removes the tap handler.
     */
    public void showRookiesEntry(boolean show, String url) {
        if (!rookiesClosed) {
            if (show) {
                rookiesLayout.setVisibility(View.VISIBLE);
                rookiesLayout.setOnClickListener(view -> openUrlOnClick(url, view));
            } else {
                rookiesLayout.setVisibility(View.GONE);
                rookiesLayout.setOnClickListener(null);
            }
        } else {
            rookiesLayout.setVisibility(View.GONE);
            rookiesLayout.setOnClickListener(null);
        }
    }

    private void openUrlOnClick(String string, View view) {
        BrowserActivity.start(_mActivity, string);
    }

    /**
     * Maps each menu entry's api string to a tab fragment. Unknown api values are skipped, and so
     * are entries without params, except "game/ranking" and "game/hall_jx", which need none. Skipped
     * entries are removed from the data list, so both lists keep the same length.
     */
    private List<Fragment> buildTabFragments(InitDataVo data) {
        List<InitDataVo.DataBean> dataBeans = data.getData();
        List<Fragment> fragments = new ArrayList<>();
        if (dataBeans != null) {
            // An explicit Iterator is used so that skipped entries can be removed during the loop;
            // removing from a for-each loop would throw ConcurrentModificationException. Example:
            // [ranking, web_page without params, hall_jx] gives fragments [ranking, hall_jx] and
            // leaves the data list as [ranking, hall_jx].
            for (Iterator<InitDataVo.DataBean> it = dataBeans.iterator(); it.hasNext(); ) {
                InitDataVo.DataBean dataBean = it.next();
                int before = fragments.size();
                // A null api makes the String switch throw. The exception reaches initTabs' catch,
                // so no adapter is built.
                switch (dataBean.getApi()) {
                    case "game/ranking":
                        fragments.add(NewGameRankingActivityFragment.newInstance());
                        break;
                    case "index/home_page":
                        if (dataBean.getParams() != null) {
                            fragments.add(NewMainPageCollectionFragment.newInstance(dataBean.getParams().getPage_id()));
                        }
                        break;
                    case "game/container":
                        if (dataBean.getParams() != null) {
                            fragments.add(NewMainPageGameCollectionFragment.newInstance(dataBean.getParams().getContainer_id()));
                        }
                        break;
                    case "game/hall_jx":
                        fragments.add(MainPageTuiJianFragment.newInstance());
                        break;
                    case "index/game_list":
                        if (dataBean.getParams() != null) {
                            // This case requires params to be present, although the fragment it
                            // builds does not use them.
                            fragments.add(GameNewestActivityFragment.newInstance());
                        }
                        break;
                    case "web_page":
                        if (dataBean.getParams() != null) {
                            fragments.add(BrowserFragment.newInstance(dataBean.getParams().getUrl(), false));
                        }
                        break;
                }
                // If the fragment count did not grow, this entry built no tab, and it is removed
                // so positions stay aligned.
                if (fragments.size() == before) {
                    it.remove();
                }
            }
        }
        return fragments;
    }

    /**
     * Returns the tab names in data-list order, or null when the list is null.
     */
    private String[] getTabNames(InitDataVo data) {
        List<InitDataVo.DataBean> dataBeans = data.getData();
        if (dataBeans != null) {
            String[] names = new String[dataBeans.size()];
            for (int i = 0; i < dataBeans.size(); i++) {
                names[i] = dataBeans.get(i).getName();
            }
            return names;
        }
        return null;
    }

    /**
     * Restyles every tab view recorded so far: the current tab's text is bold, and every text is
     * centred. A tab shows an icon instead of text only when both its icon URLs are set. The
     * current tab loads icon_active at 18dp high and the others load icon at 16dp, with the width
     * kept in proportion. Example: a 120×40 bitmap at density 3 gives 54px high and 120×54/40 =
     * 162px wide, and the tab becomes 162 + 60 = 222px wide.
     */
    private void updateTabIndicators(TabAdapter adapter, int currentItem) {
        if (adapter != null && adapter.getTabViews() != null) {
            Iterator it = adapter.getTabViews().keySet().iterator();

            while (it.hasNext()) {
                int position = (Integer) it.next();
                View tabItemView = (View) adapter.getTabViews().get(position);
                TextView tab_txt = tabItemView.findViewById(R.id.tv_indicator);
                tab_txt.getPaint().setFakeBoldText(position == currentItem);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tab_txt.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tab_txt.setLayoutParams(layoutParams);

                ImageView icon = tabItemView.findViewById(R.id.iv_indicator);

                // position indexes tabData's list, which is the same list object the adapter
                // counts, so every recorded tab position exists in it.
                if (!TextUtils.isEmpty(tabData.getData().get(position).getIcon()) && !TextUtils.isEmpty(tabData.getData().get(position).getIcon_active())) {
                    tab_txt.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    tab_txt.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.GONE);
                    continue;
                }
                if (position == currentItem) {

                    if (TextUtils.isEmpty(tabData.getData().get(position).getIcon_active())) {
                        continue;
                    }
                    Glide.with(_mActivity).asBitmap().load(tabData.getData().get(position).getIcon_active()).placeholder(R.mipmap.img_placeholder_v_2).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap arrives later. Layout params are checked again because
                            // the icon may not be laid out yet; the integer width math assumes a
                            // bitmap height above zero.
                            if (resource != null && icon.getLayoutParams() != null) {
                                icon.setImageBitmap(resource);
                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                                int height = ScreenUtil.dp2px(_mActivity, 18);
                                int width = resource.getWidth() * height / resource.getHeight();
                                layoutParams1.width = width;
                                layoutParams1.height = height;
                                icon.setLayoutParams(layoutParams1);
                                ViewGroup.LayoutParams layoutParams2 = tabItemView.getLayoutParams();
                                layoutParams2.width = width + ScreenUtil.dp2px(_mActivity, 20);
                                tabItemView.setLayoutParams(layoutParams2);
                            }
                        }
                    });
                } else {
                    if (TextUtils.isEmpty(tabData.getData().get(position).getIcon())) {
                        continue;
                    }
                    Glide.with(_mActivity).asBitmap().load(tabData.getData().get(position).getIcon()).placeholder(R.mipmap.img_placeholder_v_2).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null && icon.getLayoutParams() != null) {
                                icon.setImageBitmap(resource);
                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                                int height = ScreenUtil.dp2px(_mActivity, 16);
                                int width = resource.getWidth() * height / resource.getHeight();
                                layoutParams1.width = width;
                                layoutParams1.height = height;
                                icon.setLayoutParams(layoutParams1);
                                ViewGroup.LayoutParams layoutParams2 = tabItemView.getLayoutParams();
                                layoutParams2.width = width + ScreenUtil.dp2px(_mActivity, 20);
                                tabItemView.setLayoutParams(layoutParams2);
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Pairs each tab position with the fragment and menu entry at the same index. It records every
     * tab view it creates in tabViews, so updateTabIndicators can restyle them later. getCount
     * follows the data list, which must be as long as fragments for getFragmentForPage to stay in
     * range.
     */
    class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<InitDataVo.DataBean> dataList;
        private HashMap<Integer, View> tabViews;

        public TabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<InitDataVo.DataBean> strings) {
            super(fragmentManager);
            this.fragments = fragments;
            this.dataList = strings;
            this.tabViews = new HashMap<>();
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        public HashMap<Integer, View> getTabViews() {
            return tabViews;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Views are reused when the indicator passes one in. The text gets a minimum width of
            // 32 × density.
            if (convertView == null) {
                convertView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_tab_main, container, false);
            }
            TextView textView = convertView.findViewById(R.id.tv_indicator);
            ImageView icon = convertView.findViewById(R.id.iv_indicator);
            textView.setText(dataList.get(position).getName());
            textView.setMinWidth((int) (density * 32));
            // put replaces any earlier view for this position, so each tab position maps to the
            // view created most recently for it.
            tabViews.put(position, convertView);
            // Same rule as updateTabIndicators: an icon is shown only when both icon URLs are set.
            // The first load always uses the normal icon at 16dp and leaves the tab width alone;
            // updateTabIndicators then swaps in the active icon for the selected tab.
            if (TextUtils.isEmpty(tabData.getData().get(position).getIcon()) || TextUtils.isEmpty(tabData.getData().get(position).getIcon_active())) {
                textView.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(dataList.get(position).getIcon())) {
                    Glide.with(_mActivity).asBitmap().load(tabData.getData().get(position).getIcon()).placeholder(R.mipmap.img_placeholder_v_2).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null && icon.getLayoutParams() != null) {
                                icon.setImageBitmap(resource);
                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                                int height = ScreenUtil.dp2px(_mActivity, 16);
                                int width = resource.getWidth() * height / resource.getHeight();
                                layoutParams1.width = width;
                                layoutParams1.height = height;
                                icon.setLayoutParams(layoutParams1);
                            }
                        }
                    });
                }
            }
            return convertView;
        }
    }

    /**
     * Sets the float layout's bottom margin to 24 × density. A missing layout or params that are
     * not FrameLayout params land in the catch.
     */
    public void updateFloatMargin() {
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) (24 * density));
            floatLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves floatIcon from a 48dp offset back to 0 and undoes the rotation. The bottom margin is
     * left as it is, and updateFloatMargin resets it to 24dp.
     */
    public void collapseFloatMenu() {
        // Runs only while floatLayout is visible. When the tip is enabled, it slides from (-25dp,
        // 16dp) back to its origin while its alpha goes 1, 0, 1. floatOnLeft is cleared before
        // updateFloatTipAnimation, so the right-side drawable is loaded.
        if (floatLayout != null && floatLayout.getVisibility() == View.VISIBLE) {
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationX", (int) (48 * density), 0);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("rotation", -45, 0);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(floatIcon, holder1, holder2);
            animator.setDuration(getResources().getInteger(R.integer.duration_main_toolbar));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.start();

            floatOnLeft = false;
            if (floatTipEnabled) {
                PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("translationX", -(int) (25 * density), 0);
                PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationY", (int) (16 * density), 0);
                PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("alpha", 1, 0, 1);
                ObjectAnimator tipAnimator = ObjectAnimator.ofPropertyValuesHolder(floatTipImage, holder3, holder4, holder5);
                tipAnimator.setDuration(getResources().getInteger(R.integer.duration_main_toolbar));
                tipAnimator.start();
            }
            updateFloatTipAnimation();

        }
    }

    /**
     * Raises floatLayout to a 72dp bottom margin when the animation starts. It slides floatIcon
     * right by d and rotates it to -45°, where d is 48 × the screen density, for example 144px at
     * density 3. floatOnLeft is set before the tip refresh, so the left-side drawable is used, and
     * the tip moves to (-25dp, 16dp) when it is enabled.
     */
    public void expandFloatMenu() {
        if (floatLayout != null && floatLayout.getVisibility() == View.VISIBLE) {
            int d = (int) (ScreenUtil.getScreenDensity(_mActivity) * 48);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) (72 * density));
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationX", 0F, d);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("rotation", 0F, -45);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(floatIcon, holder1, holder2);
            animator.setDuration(getResources().getInteger(R.integer.duration_main_toolbar));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    floatLayout.setLayoutParams(layoutParams);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.start();

            floatOnLeft = true;
            if (floatTipEnabled) {
                PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("translationX", 0, -(int) (25 * density));
                PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationY", 0, (int) (16 * density));
                PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("alpha", 1, 0, 1);
                ObjectAnimator tipAnimator = ObjectAnimator.ofPropertyValuesHolder(floatTipImage, holder3, holder4, holder5);
                tipAnimator.setDuration(getResources().getInteger(R.integer.duration_main_toolbar));
                tipAnimator.start();
            }
            updateFloatTipAnimation();

        }
    }

    /**
     * 初始化浮窗
     */
    private void initFloatViews() {
        // Binds the float views with the menu hidden. floatIcon opens the menu and floatButton
        // returns to the item list. The login icon setup runs last, because it needs floatIcon2 to
        // be bound.
        floatLayout = findViewById(R.id.fl_layout_float);

        floatIcon = findViewById(R.id.iv_float_item);
        floatIcon.setVisibility(View.VISIBLE);

        floatIcon2 = findViewById(R.id.iv_float_item_2);//登录

        floatMenu = findViewById(R.id.rl_float);
        floatMenu.setVisibility(View.GONE);
        floatButton = findViewById(R.id.iv_float);
        floatItemList = findViewById(R.id.ll_float_list);
        floatItemContainer = findViewById(R.id.fl_float_item);
        floatTipImage = findViewById(R.id.iv_float_tip);

        floatIcon.setOnClickListener(this::onFloatIconClick);
        floatButton.setOnClickListener(this::onFloatItemClick);

        initFloatButtonLogin();
    }


    /**
     * Casts the fragment of the current tab to BaseListFragment and scrolls it to the top. A tab
     * that is not a list, or a null fragments list when no tabs were built, throws, and the catch
     * prints the error instead.
     */
    public void scrollListToTop() {
        try {
            BaseListFragment listFragment = ((BaseListFragment) fragments.get(currentTabIndex));
            if (listFragment != null) {
                listFragment.listBackTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one listener is kept; a new call replaces the old one. onPageSelected notifies it with
     * the newly selected fragment.
     */
    public void setOnMainPageChangeListener(OnMainPageChangeListener mainPageChangeListener) {
        this.mainPageChangeListener = mainPageChangeListener;
    }

}
