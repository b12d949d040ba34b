/*
 * Shows one game's detail screen. It reads the game id and options from the fragment arguments,
 * loads the game record through AuditGameViewModel, and fills a ViewPager. The first page of that
 * pager is the detail card; the comment and trade pages are added only when their audit flags are
 * on. The loaded AuditGameInfoVo in gameInfoVo is the shared state that the favourite toggle, the
 * gift-code dialog, the account dialog and the download button read, and the favourite toggle and
 * download click return without effect until the first load succeeds. The comment and trade lists
 * page through the server with counters that drop to -1 once an empty or short page arrives. The
 * download button mirrors an OkDownload progress record keyed by the game's download tag, and one
 * shared listener keeps the button, the notification and installation in step.
 */
package com.quavizo.app.aprajna.view.game;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.widget.MsgView;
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
import com.quavizo.app.Setting;
import com.quavizo.app.adapter.SimplePagerAdapter;
import com.quavizo.app.aprajna.data.AopGetAccountVo;
import com.quavizo.app.aprajna.view.comment.AopSubmitCommentFragment;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameDataVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.game.holder.AopMainGameCardDetailItemHolder;
import com.quavizo.app.audit.view.game.holder.AopMainGameCouponDetailItemHolder;
import com.quavizo.app.audit.view.game.holder.AuditCommentDetailItemHolder;
import com.quavizo.app.audit.view.game.holder.AuditGameDesItemHolder2;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.holder.AuditTradeDetailItemHolder;
import com.quavizo.app.audit.view.user.AuditBindPhoneFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.data.model.game.GetCardInfoVo;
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
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.notify.DownloadNotifyManager;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.app.utils.sdcard.SdCardManager;
import com.quavizo.app.widget.tablayout.SlidingTabCompat;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Game detail fragment backed by AuditGameViewModel. It is registered as the click listener only
 * for the download frame and its progress bar; every other view gets its own lambda.
 */
public class AopGameDetailInfoFragment1 extends BaseFragment<AuditGameViewModel> implements View.OnClickListener {

    /**
     * The four audit flags are copied from AuditConstant when the instance is constructed. They
     * decide which tabs, buttons and dialog links are built, so a later change to the constants
     * does not alter an existing fragment.
     */
    private final boolean AUDIT_IS_ALLOW_COMMENT = AuditConstant.auditEnabled;

    private final boolean AUDIT_IS_ALLOW_DOWNLOAD = AuditConstant.commentAuditEnabled;

    private final boolean AUDIT_IS_ALLOW_TRADING = AuditConstant.gameAuditEnabled;

    private final boolean AUDIT_IS_ALLOW_ACCOUNT = AuditConstant.communityAuditEnabled;

    private LinearLayout mLlBottomButton1;
    private FrameLayout mFlDownload;
    private TextView mTvDownload;
    private ProgressBar mDownloadProgress;

    private LinearLayout mLlGameTitle;
    private SlidingTabCompat mSlidingTabLayout;
    private ViewPager mViewpager;
    private LinearLayout mFlTabLayout;
    private SimplePagerAdapter mViewAdapter;
    private RecyclerView mRecyclerView1;
    private XRecyclerView mRecyclerView2;
    private XRecyclerView mRecyclerView3;
    /**
     * Filled from the arguments in initView before any view is bound. game_type is overwritten by
     * the server value once the game record loads.
     */
    protected int gameid;
    protected String SDKPackageName;
    /**
     * Game type 3 is played through BrowserGameActivity rather than downloaded, and hides the
     * download button and the dialog download link.
     */
    protected int game_type;
    /**
     * Auto-open mode. A value of 1 opens the coupon dialog when coupons arrive, and 2 opens the
     * gift dialog when the game record arrives. The overloads that do not store it leave it at
     * Bundle's default of 0, which opens neither.
     */
    protected int getType;
    protected boolean isFromSDK;

    private AuditGameInfoVo gameInfoVo;
    private String mGameTitle;

    private ImageView mIvGameFavorite;
    private View get_acc;
    private BaseRecyclerAdapter mAdapter1;
    private BaseRecyclerAdapter mAdapter2;
    private BaseRecyclerAdapter mAdapter3;

    /**
     * Sort key sent with each comment request: empty for the default order, "newest" after the
     * second selector is tapped.
     */
    protected String mSort = "";
    private LinearLayout linearLayout2;
    /**
     * Kept so setCommentCount can remove the previous pager listener before adding a new one;
     * without this, each reload of the game record would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener mCommentTabListener;

    /**
     * Comment paging cursor. It is 1 for the first page and increases on load-more; -1 means the
     * last page has arrived and load-more is ignored. transactionPage follows the same rules for
     * the trade list.
     */
    private int page;
    private int pageCount = 12;
    private int transactionPage;
    private int transactionPageCount = 12;


    /**
     * Request code passed with the certification page from showAcc.
     */
    private static final int REQUEST_CODE_CERTIFICATION = 2002;

    /**
     * 绑定视图
     */
    private void bindViews() {

        // Views are looked up first because the helpers below depend on them: setAppBarLayout
        // colours mLlGameTitle, and initViewPager needs the tab layout and pager.
        mLlGameTitle = findViewById(R.id.ll_game_title);
        get_acc = findViewById(R.id.get_acc);
        TextView title_bottom_line = findViewById(trecyclerview.com.mvvm.R.id.title_bottom_line);
        title_bottom_line.setVisibility(View.GONE);
        mFlTabLayout = findViewById(R.id.fl_tab_layout);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewpager = findViewById(R.id.viewpager);
        // Starts with an empty title; only setCollapsedTitleView fills in the game name.
        initActionBackBarAndTitle("");
        bindGameInfoViews();
        bindGameDownloadViews();
        initViewPager();

        // The account button label has three variants: the discount-rent text or the plain rent
        // text when rent mode is on (chosen by the build flag), and the free-claim text otherwise.
        if (AUDIT_IS_ALLOW_ACCOUNT) {

            get_acc.setVisibility(View.VISIBLE);
            if (Setting.rentAccountMode) {
                if (BuildConfig.DISCOUNT_RENT) {
                    TextView tv_acc = findViewById(R.id.tv_acc);
                    tv_acc.setText("0.01折租号");
                } else {
                    TextView tv_acc = findViewById(R.id.tv_acc);
                    tv_acc.setText("立即租号");
                }
            } else {
                TextView tv_acc = findViewById(R.id.tv_acc);
                tv_acc.setText("免费领号");
            }
        } else {
            get_acc.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden; a GONE view receives no taps,
        // so this is harmless in that case.
        get_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAcc();
            }
        });
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNewWorkData();
    }

    private void bindGameInfoViews() {

        mIvGameFavorite = findViewById(R.id.iv_game_favorite);


        setAppBarLayout();

        // Toggles on the isGameFavorite mirror. Before the first load sets gameInfoVo, a logged-in
        // tap does nothing. The icon changes only after the server confirms, in the favourite
        // callbacks.
        mIvGameFavorite.setOnClickListener(view -> {
            if (checkAuditLogin()) {
                if (gameInfoVo != null) {
                    if (isGameFavorite) {
                        //已收藏则在点击时取消收藏
                        setGameUnFavorite(gameInfoVo.getGameid());
                    } else {
                        //未收藏则在点击时收藏游戏
                        setGameFavorite(gameInfoVo.getGameid());
                    }
                }
            }
        });
    }

    private void bindGameDownloadViews() {
        mLlBottomButton1 = findViewById(R.id.ll_bottom_button_1);
        mTvDownload = findViewById(R.id.tv_download);
        mFlDownload = findViewById(R.id.fl_download);
        mDownloadProgress = findViewById(R.id.download_progress);

        // Click handling is wired only when both views exist in the inflated layout.
        if (mFlDownload != null && mDownloadProgress != null) {
            mFlDownload.setOnClickListener(this);
            mDownloadProgress.setOnClickListener(this);
        }
        // game_type here is still the argument value, because bindViews runs before any server
        // data arrives.
        mLlBottomButton1.setVisibility(AUDIT_IS_ALLOW_DOWNLOAD && (game_type != 3) ? View.VISIBLE : View.GONE);
    }

    /**
     * 租号入口：校验登录与实名后进入下单页
     */
    private void showAcc() {

        // The account flow requires login first. It then sends uncertified users to the
        // certification page with their stored real name and ID number, and only proceeds to the
        // order page when both checks pass.
        if (!checkAuditLogin()) {
            //未登录，等登录去了
            return;
        }


        if (checkAuditLogin()) {
            LhhUserInfoVo.DataBean userInfoVo = LhhUserInfoModel.getInstance().getUserInfo();
            String real_name = userInfoVo.getReal_name();
            String idcard = userInfoVo.getIdcard();
            if (!LhhUserInfoModel.getInstance().isCertified()) {
                //未实名认证
                ToastT.error("实名后才能租号!");
                startForResult(AuditCertificationFragment.newInstance(real_name, idcard), REQUEST_CODE_CERTIFICATION);
                return;
            }
        }

        // gameInfoVo is passed as it stands, so tapping before the game record loads hands
        // BuyOrderFragment a null record.
        startFragment(BuyOrderFragment.newInstance(gameInfoVo));
    }

    /**
     * 领取账号并弹窗展示账号信息
     */
    private void marketGetAccount() {
        // Requests an account for this game and shows it in a dialog with copy buttons. The
        // loading state is cleared on both failure and success, before any result is inspected.
        showLoading();
        if (mViewModel != null) {
            mViewModel.loadGameRecommend(gameid, new OnBaseCallback<AopGetAccountVo>() {
                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showSuccess();
                    ToastT.error(msg);
                }

                @Override
                public void onSuccess(AopGetAccountVo vo) {
                    showSuccess();
                    // The outer response carries the state and message, and the nested data object
                    // of the same type holds the username, password and server.
                    if ("ok".equals(vo.getState()) && vo.getData() != null) {
                        AopGetAccountVo data = vo.getData();
                        CustomDialog dialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_get_acc, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        TextView tv_title = dialog.findViewById(com.library.R.id.tv_title);
                        TextView game_name = dialog.findViewById(R.id.game_name);
                        TextView account = dialog.findViewById(R.id.account);
                        View account_copy = dialog.findViewById(R.id.account_copy);
                        TextView password = dialog.findViewById(com.xuexiang.xui.R.id.password);
                        View password_copy = dialog.findViewById(R.id.password_copy);
                        TextView server_name = dialog.findViewById(R.id.server_name);
                        TextView tv_download = dialog.findViewById(R.id.tv_download);
                        View tv_confirm = dialog.findViewById(com.library.R.id.tv_confirm);
                        // The dialog title follows rent mode, matching the label chosen for the
                        // account button in bindViews.
                        if (Setting.rentAccountMode) {
                            tv_title.setText("账号租用成功");
                        } else {
                            tv_title.setText("账号领取成功");
                        }
                        game_name.setText("游戏:" + gameInfoVo.getGamename());
                        account.setText("账号:" + data.getUsername());
                        account_copy.setOnClickListener(v -> {
                            if (CommonUtils.copyToClipboard(_mActivity, data.getUsername())) {
                                ToastT.success(_mActivity, "账号已复制");
                            }
                        });
                        password.setText("密码:" + data.getPassword());
                        password_copy.setOnClickListener(v -> {
                            if (CommonUtils.copyToClipboard(_mActivity, data.getPassword())) {
                                ToastT.success(_mActivity, "密码已复制");
                            }
                        });
                        server_name.setText("区服:" + data.getServer());
                        tv_download.setText(App.getDownloadText());
                        // Uses the same visibility rule as the bottom download bar, so the dialog
                        // never offers a download the page itself hides.
                        tv_download.setVisibility(AUDIT_IS_ALLOW_DOWNLOAD && (game_type != 3) ? View.VISIBLE : View.GONE);
                        // Starts the same download flow as the bottom button, then closes the
                        // dialog.
                        tv_download.setOnClickListener(v -> {
                            clickDownload();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                        tv_confirm.setOnClickListener(v -> {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        ToastT.error(vo.getMsg());
                    }
                }
            });
        }
    }


    /**
     * Views and titles are appended in parallel, so each tab index matches its page index. Details
     * are always at 0. When comments are enabled they sit at 1, which setCommentCount relies on
     * for its badge, and trading follows at 1 or 2.
     */
    private void initViewPager() {
        initList1();
        List<View> views = new ArrayList<>();
        views.add(mRecyclerView1);
        List<String> titles = new ArrayList<>();
        titles.add("详情");
        if (AUDIT_IS_ALLOW_COMMENT) {
            initList2();
            views.add(linearLayout2);
            titles.add("点评");
        }
        if (AUDIT_IS_ALLOW_TRADING) {
            initList3();
            views.add(mRecyclerView3);
            titles.add("交易");
        }
        // SimplePagerAdapter takes an array, so the title list is copied element by element.
        String[] s1 = new String[titles.size()];
        for (int i = 0; i < s1.length; i++) {
            s1[i] = titles.get(i);
        }

        mViewAdapter = new SimplePagerAdapter(views, s1);
        mFlTabLayout.setVisibility(View.VISIBLE);
        mViewpager.setAdapter(mViewAdapter);
        mViewpager.setBackgroundColor(ResCompat.getColor(com.zpspace.sdk.R.color.white));
        // The tabs are attached after the adapter is set, so the tab layout can build one tab per
        // adapter title.
        mSlidingTabLayout.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }


    private void initList1() {
        // The detail page is built in code rather than inflated, and holds a single
        // AuditGameInfoVo item rendered by AuditGameDesItemHolder2.
        mRecyclerView1 = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView1.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView1.setLayoutManager(linearLayoutManager);

        // One holder instance is kept so its listener can route the coupon and gift buttons back
        // to the dialogs in this fragment.
        AuditGameDesItemHolder2 mAuditGameDesItemHolder = new AuditGameDesItemHolder2(_mActivity);
        mAdapter1 = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditGameInfoVo.class, mAuditGameDesItemHolder)
                .build().setTag(R.id.tag_fragment, this);
        mRecyclerView1.setAdapter(mAdapter1);

        // The gift and coupon adapters are created once and reused by every dialog; showLiBao and
        // showDaiJinQuan only swap their data.
        cardAdapter = new BaseRecyclerAdapter.Builder<>().bind(AuditGameInfoVo.CardlistBean.class, new AopMainGameCardDetailItemHolder(_mActivity)).build().setTag(R.id.tag_fragment, this).setTag(R.id.tag_sub_fragment, this);

        couponAdapter = new BaseRecyclerAdapter.Builder<>().bind(GameCouponListVo.DataBean.class, new AopMainGameCouponDetailItemHolder(_mActivity)).build().setTag(R.id.tag_fragment, this).setTag(R.id.tag_sub_fragment, this);

        mAuditGameDesItemHolder.setListener(new AuditGameDesItemHolder2.ViewClListener() {
            @Override
            public void onDaiJinQuan() {
                // mCouponData starts as an empty list and is replaced only by a non-empty server
                // response, so the warning appears until coupons have loaded or when the game has
                // none.
                if (mCouponData.size() > 0) {
                    showDaiJinQuan(mCouponData);
                } else {
                    ToastT.warning(_mActivity, "抱歉,这个游戏没有代金券");
                }
            }

            @Override
            public void onLiBao() {
                // mCardData is replaced by the card list of each loaded game record; before the
                // first load it is the empty initial list.
                if (mCardData.size() > 0) {
                    showLiBao(mCardData);

                } else {
                    ToastT.warning(_mActivity, "抱歉,这个游戏没有礼包");
                }
            }
        });
    }

    private void initList2() {
        // The comment page is a vertical LinearLayout that stacks the inflated sort header above
        // the XRecyclerView.
        linearLayout2 = new LinearLayout(_mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(layoutParams);


        mRecyclerView2 = new XRecyclerView(_mActivity);
        RecyclerView.LayoutParams layoutParams1 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView2.setLayoutParams(layoutParams1);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView2.setLayoutManager(linearLayoutManager);

        // The header is inflated against the recycler only to resolve its layout params; with
        // attach set to false, it is then added to the column by hand.
        View topView = LayoutInflater.from(_mActivity).inflate(R.layout.aop_game_del_comment_top, mRecyclerView2, false);
        linearLayout2.addView(topView);
        linearLayout2.addView(mRecyclerView2);

        TextView select_1 = topView.findViewById(R.id.select_1);
        TextView select_2 = topView.findViewById(R.id.select_2);

        // Each selector highlights itself, greys out the other, resets the page to 1 and reloads,
        // so setCommentList clears the old list instead of appending to it.
        select_1.setOnClickListener(v -> {
            select_1.setTextColor(Color.parseColor("#4E76FF"));
            select_2.setTextColor(Color.parseColor("#9b9b9b"));
            page = 1;
            mSort = "";
            getCommentList();
        });

        select_2.setOnClickListener(v -> {
            select_1.setTextColor(Color.parseColor("#9b9b9b"));
            select_2.setTextColor(Color.parseColor("#4E76FF"));
            page = 1;
            mSort = "newest";
            getCommentList();
        });

        // Besides comments, the adapter renders a no-more footer and an empty-state placeholder,
        // which setCommentList appends depending on the page result.
        mAdapter2 = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditCommentVo.class, new AuditCommentDetailItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);

        mRecyclerView2.setAdapter(mAdapter2);


        // Pull-to-refresh is disabled, so onRefresh only resets the cursor. Load-more advances the
        // page unless the cursor is -1.
        mRecyclerView2.setPullRefreshEnabled(false);
        mRecyclerView2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
            }

            @Override
            public void onLoadMore() {
                // For example, with 12 per page, a third page returning 6 comments sets page to
                // -1, and any later scroll to the bottom returns here without a request.
                if (page < 0) {
                    return;
                }
                page++;
                getCommentList();
            }
        });
    }

    /**
     * The trade page follows the same paging pattern as the comment page, using transactionPage
     * and transactionPageCount.
     */
    private void initList3() {
        mRecyclerView3 = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView3.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView3.setLayoutManager(linearLayoutManager);

        mAdapter3 = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, new AuditTradeDetailItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);

        mRecyclerView3.setAdapter(mAdapter3);

        mRecyclerView3.setPullRefreshEnabled(false);
        mRecyclerView3.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                transactionPage = 1;
            }

            @Override
            public void onLoadMore() {
                if (transactionPage < 0) {
                    return;
                }
                transactionPage++;
                getTransactionList();
            }
        });

        // Tapping a trade item opens its goods detail with the goods id, game id and picture.
        // Footer and placeholder rows fail the type check and do nothing.
        mAdapter3.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo dataBean = (AuditTradeGoodInfoVo) data;
                AuditTransactionGoodDetailFragment transactionGoodDetailFragment = AuditTransactionGoodDetailFragment.newInstance(dataBean.getGid(), dataBean.getGameid(), dataBean.getGoods_pic());
                start(transactionGoodDetailFragment);
            }
        });
    }


    /**
     * Shared between initList1, which builds them, and the two dialog methods, which fill them.
     */
    private BaseRecyclerAdapter cardAdapter, couponAdapter;

    /**
     * 礼包弹窗
     */
    CustomDialog tipsDialog;

    /**
     * A new dialog is built on each call, but it reuses cardAdapter and replaces the adapter's
     * item listener each time.
     */
    private void showLiBao(List<AuditGameInfoVo.CardlistBean> data) {
        tipsDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_lb, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        View tv_confirm = tipsDialog.findViewById(com.library.R.id.tv_confirm);
        tv_confirm.setOnClickListener((v) ->
        {
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        });

        RecyclerView recyclerView = tipsDialog.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setDatas(data);
        cardAdapter.notifyDataSetChanged();

        // Logged-out taps only close the dialog. For logged-in users, an unclaimed card
        // (is_get_card 0) is requested from the server, and a claimed one has its stored code
        // copied to the clipboard.
        cardAdapter.setOnItemClickListener((view, position, data1) -> {
            if (checkAuditLogin()) {

                if (data1 instanceof AuditGameInfoVo.CardlistBean) {
                    AuditGameInfoVo.CardlistBean bean = (AuditGameInfoVo.CardlistBean) data1;
                    if (bean.getIs_get_card() == 0) {
                        OnBaseCallback<GetCardInfoVo> callback = new OnBaseCallback<GetCardInfoVo>() {
                            @Override
                            public void onSuccess(GetCardInfoVo vo) {
                                if (vo != null) {
                                    if (vo.isStateOK()) {
                                        if (vo.getData() != null) {
                                            String card = vo.getData().getCard();
                                            // position indexes mCardData directly. This matches
                                            // the adapter rows because both callers pass mCardData
                                            // itself as the dialog data. On success the card is
                                            // marked claimed so the next tap copies the code.
                                            mCardData.get(position).setCard(card);
                                            mCardData.get(position).setIs_get_card(1);
                                            cardAdapter.notifyDataSetChanged();
                                            ToastT.success(_mActivity, "领取成功");
                                        }
                                    } else {
                                        // A failure message mentioning a phone number closes the
                                        // dialog and opens phone binding; the error toast is still
                                        // shown afterwards.
                                        if (vo.getMsg() != null && vo.getMsg().contains("手机号")) {
                                            if (checkAuditLogin() && LhhUserInfoModel.getInstance().getUserInfo() != null) {
                                                if (tipsDialog != null && tipsDialog.isShowing()) {
                                                    tipsDialog.dismiss();
                                                }
                                                startForResult(AuditBindPhoneFragment.newInstance(false, ""), 0x1770);
                                            }
                                        }
                                        ToastT.error(_mActivity, vo.getMsg());
                                    }
                                }
                            }
                        };
                        // The card id is sent as a string by concatenating it with an empty
                        // string.
                        getAuditCardInfo(bean.getCardid() + "", callback);
                    } else {
                        if (bean.getCard() != null) {
                            if (CommonUtils.copyToClipboard(_mActivity, bean.getCard())) {
                                ToastT.success(_mActivity, "已复制");
                            }
                        } else {
                            ToastT.error(_mActivity, "礼包码不存在!请联系客服");
                        }
                    }
                }
            } else {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
            }
        });

        tipsDialog.show();
    }


    /**
     * 代金券弹窗
     */
    CustomDialog tipsDialogdjq;

    /**
     * The coupon dialog only lists the coupons; unlike the gift dialog, it sets no item click
     * listener.
     */
    private void showDaiJinQuan(List<GameCouponListVo.DataBean> data) {
        tipsDialogdjq = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_djq, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        View tv_confirm = tipsDialogdjq.findViewById(com.library.R.id.tv_confirm);
        tv_confirm.setOnClickListener((v) ->
        {
            if (tipsDialogdjq != null && tipsDialogdjq.isShowing()) {
                tipsDialogdjq.dismiss();
            }
        });

        RecyclerView recyclerView = tipsDialogdjq.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setDatas(data);
        couponAdapter.notifyDataSetChanged();
        tipsDialogdjq.show();
    }


    /**
     * Returns without calling back when there is no view model, so the gift dialog callback never
     * runs in that case.
     */
    private void getAuditCardInfo(String card_id, OnBaseCallback<GetCardInfoVo> onBaseCallback) {
        if (mViewModel != null) {
            mViewModel.loadGameByCode(card_id, onBaseCallback);
        }
    }

    /**
     * Fires up to three independent requests: the game record, and the comment and trade first
     * pages when their tabs exist. Only the game record request ends the loading state, in
     * onAfter, whether it succeeds or fails.
     */
    private void getNewWorkData() {
        if (mViewModel != null) {

            mViewModel.loadGameInfo(gameid, new OnBaseCallback<AuditGameDataVo>() {
                @Override
                public void onSuccess(AuditGameDataVo vo) {
                    setGameInfoList(vo);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                }
            });


            if (AUDIT_IS_ALLOW_COMMENT) {
                page = 1;
                getCommentList();
            }

            if (AUDIT_IS_ALLOW_TRADING) {
                transactionPage = 1;
                getTransactionList();
            }
        }
    }


    /**
     * 获取代金券列表
     */
    List<GameCouponListVo.DataBean> mCouponData = new ArrayList<>();

    /**
     * Fetched only once, from initView. An empty or null response keeps the previous mCouponData,
     * and getType 1 opens the coupon dialog as soon as coupons arrive.
     */
    private void getGameCouponListData() {
        if (mViewModel != null) {
            mViewModel.getGameCouponListData(gameid, new OnBaseCallback<GameCouponListVo>() {
                @Override
                public void onSuccess(GameCouponListVo vo) {
                    if (vo.getData() != null && vo.getData().size() > 0) {
                        mCouponData = vo.getData();
                        if (getType == 1) {
                            showDaiJinQuan(mCouponData);
                        }
                    }
                }
            });
        }
    }


    //礼包数据
    List<AuditGameInfoVo.CardlistBean> mCardData = new ArrayList<>();

    /**
     * 获取游戏信息
     */
    private void setGameInfoList(AuditGameDataVo dataVo) {
        // A null response is ignored, a failed state shows the server message, and a successful
        // one replaces gameInfoVo, the card list and game_type before any view is refreshed from
        // them.
        if (dataVo != null) {
            if (dataVo.isStateOK()) {
                AuditGameInfoVo vo = dataVo.getData();
                if (vo != null) {
                    gameInfoVo = vo;
                    mCardData = gameInfoVo.getCardlist();
                    game_type = gameInfoVo.getGame_type();
                    setGameMainInfo();

                    // The detail list always holds exactly one item: the latest game record.
                    mAdapter1.clear();
                    mAdapter1.addData(gameInfoVo);
                    mAdapter1.notifyDataSetChanged();

                    // This runs after gameInfoVo is set, because setGameDownloadStatus returns
                    // early while it is null.
                    setGameDownloadStatus();

                    forceAppBarExpanded();


                    // Runs on every successful load. Because getNewWorkData is called again on
                    // state refresh and on user change, getType 2 reopens the gift dialog each
                    // time.
                    if (getType == 2) {
                        if (mCardData.size() > 0) {
                            showLiBao(mCardData);

                        } else {
                            ToastT.warning(_mActivity, "抱歉,这个游戏没有礼包");
                        }
                    }

                }
            } else {
                ToastT.error(dataVo.getMsg());
            }
        }
    }

    private void forceAppBarExpanded() {
    }

    /**
     * Caches the title used by the collapsed bar, syncs the favourite icon with the server flag (1
     * means favourited) and updates the comment badge.
     */
    private void setGameMainInfo() {
        if (gameInfoVo != null) {
            mGameTitle = gameInfoVo.getGamename();
            setGameViewFavorite(gameInfoVo.getIs_favorite() == 1);

            setCommentCount();
        }
    }

    /**
     * 刷新游戏下载进度以及按钮状态
     */

    private void setGameDownloadStatus() {
        // Returns early, leaving the button text unchanged, when the game is not loaded or the
        // user is logged out. With no stored progress it shows the initial label ("start playing"
        // for type 3, otherwise "download now"). Otherwise it renders the stored state and
        // re-attaches the shared listener to the restored task.
        if (gameInfoVo == null) {
            return;
        }

        if (!LhhUserInfoModel.getInstance().isLogined()) {
            return;
        }


        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        if (progress == null) {
            //无下载任务,初始状态
            mDownloadProgress.setVisibility(View.GONE);
            if (game_type == 3) {
                mTvDownload.setText("开始玩");
            } else {
                mTvDownload.setText("立即" + App.getDownloadText());
            }
        } else {
            refresh(progress);
            DownloadTask downloadTask = OkDownload.restore(progress);
            if (downloadTask != null) {
                downloadTask.register(downloadListener);
            }
        }
    }


    /**
     * initActionBar
     */
    private void setAppBarLayout() {
        setExpandedTitleView();
    }

    /**
     * Expanded state: transparent title bar and a status bar colour with zero alpha.
     */
    private void setExpandedTitleView() {

        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.transparent));
        setActionBackBar(trecyclerview.com.mvvm.R.mipmap.ic_actionbar_back);
        setStatusBar(0x00CCCCCC);
    }

    /**
     * Collapsed state: white title bar, opaque status bar and the cached game name as the title.
     */
    private void setCollapsedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        setActionBackBar(trecyclerview.com.mvvm.R.mipmap.ic_actionbar_back);
        setStatusBar(0xFFCCCCCC);
        setTitle(mGameTitle);

    }

    /**
     * isGameFavorite is updated only when the icon view exists, so the toggle's state and the icon
     * never diverge.
     */
    private void setGameViewFavorite(boolean isFavorite) {

        if (mIvGameFavorite != null) {
            isGameFavorite = isFavorite;
            mIvGameFavorite.setImageResource(isFavorite ? R.mipmap.aop_love_true : R.mipmap.aop_love);
        }
    }


    /**
     * 获取点评列表
     */
    private void getCommentList() {
        // A first-page request clears the no-more flag so load-more works again after a sort
        // change. onAfter ends the load-more spinner whether the request succeeds or fails.
        if (mViewModel != null) {
            if (page == 1 && mRecyclerView2 != null) {
                mRecyclerView2.setNoMore(false);
            }
            mViewModel.searchGames(gameid, page, pageCount, mSort, new OnBaseCallback<AuditCommentListVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mRecyclerView2 != null) {
                        mRecyclerView2.loadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(AuditCommentListVo vo) {
                    setCommentList(vo);
                }
            });
        }
    }


    /**
     * An empty page 1 shows the placeholder, and an empty later page appends the footer; both stop
     * paging. A non-empty page 1 replaces the list and later pages append. For example, 24
     * comments at 12 per page fill pages 1 and 2, and the empty page 3 adds the footer.
     */
    private void setCommentList(AuditCommentListVo commentListVo) {
        if (commentListVo != null) {
            if (commentListVo.isStateOK()) {
                if (commentListVo.getData() == null || commentListVo.getData().isEmpty()) {
                    if (page == 1) {
                        mAdapter2.clear();
                        mAdapter2.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                    } else {
                        mAdapter2.addData(new NoMoreDataVo());
                    }
                    page = -1;
                    mRecyclerView2.setNoMore(true);
                } else {
                    if (page == 1) {
                        mAdapter2.clear();
                    }
                    mAdapter2.addAllData(commentListVo.getData());

                    /**如果请求回数据小于每页请求数量，则不请求下一页**/
                    if (commentListVo.getData().size() < pageCount) {
                        page = -1;
                        mRecyclerView2.setNoMore(true);
                        mAdapter2.addData(new NoMoreDataVo());
                    }
                }
                mAdapter2.notifyDataSetChanged();
            } else {
                ToastT.error(commentListVo.getMsg());
            }
        }
    }


    /**
     * Only runs when the comment tab exists, since the badge is placed on tab index 1. Counts
     * above 99 display "99+", and a count of 0 hides the badge.
     */
    private void setCommentCount() {
        if (gameInfoVo != null) {
            if (AUDIT_IS_ALLOW_COMMENT) {
                int count = gameInfoVo.getComment_count();
                // findViewById returns the first matching title in the tab strip, which is the
                // detail tab's title, and that title is drawn in fake bold.
                TextView tv_tab_title = mSlidingTabLayout.findViewById(R.id.tv_tab_title);
                tv_tab_title.getPaint().setFakeBoldText(true);
                if (count > 0) {

                    mSlidingTabLayout.showMsg(1, count);
                    MsgView rtv = mSlidingTabLayout.getMsgView(1);
                    if (count > 99 && rtv != null) {
                        rtv.setText("99+");
                    }
                    if (rtv != null) {



                        // Restyles the badge as plain grey text aligned to the bottom of its tab
                        // title. It has no stroke or background, and its padding is multiplied by
                        // density.
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
                        rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        ViewParent parent = rtv.getParent();
                        if (parent instanceof RelativeLayout) {
                            rlp.addRule(RelativeLayout.ALIGN_BOTTOM, ((TextView) ((RelativeLayout) parent).findViewById(R.id.tv_tab_title)).getId());
                        }

                        rtv.setTextColor(ResCompat.getColor(R.color.color_9b9b9b));
                        rtv.setStrokeWidth(0);//描边
                        rtv.setBackgroundColor(Color.TRANSPARENT);//背景颜色
                        rtv.setPadding((int) (density * 9), (int) (2 * density), (int) (9 * density), 0);
                        rtv.setTextSize(12);//字体大小
                        rtv.setLayoutParams(rlp);

                        // The pager listener captures this particular badge view. The old listener
                        // is therefore removed before the new one is added; otherwise each reload
                        // would leave a listener pointing at a stale view.
                        if (mCommentTabListener != null) {
                            mViewpager.removeOnPageChangeListener(mCommentTabListener);
                        }
                        mCommentTabListener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The badge text is bold and dark while the comment page (index 1)
                                // is selected, and grey otherwise.
                                if (position == 1) {
                                    rtv.getPaint().setFakeBoldText(true);
                                    rtv.setTextColor(Color.parseColor("#222222"));
                                } else {
                                    rtv.getPaint().setFakeBoldText(false);
                                    rtv.setTextColor(ResCompat.getColor(R.color.color_9b9b9b));

                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        };
                        mViewpager.addOnPageChangeListener(mCommentTabListener);
                    }

                } else {
                    mSlidingTabLayout.hideMsg(1);
                }
            }
        }
    }


    /**
     * 点赞
     *
     * @param operate_id
     */

    public void setCommentLike(int operate_id) {
        if (mViewModel != null) {
            mViewModel.setCommentLike(operate_id, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo vo) {
                    if (vo != null) {
                        if (!vo.isStateOK()) {
                            ToastT.error(_mActivity, vo.getMsg());
                        }
                    }
                }
            });
        }
    }


    /**
     * 获取交易商品列表
     */
    private void getTransactionList() {
        // Mirrors getCommentList for trades: a first-page request clears the no-more flag, and
        // onAfter always ends the load-more spinner.
        if (mViewModel != null) {

            if (transactionPage == 1 && mRecyclerView3 != null) {
                mRecyclerView3.setNoMore(false);
            }

            mViewModel.getTransactionListData(gameid, transactionPage, transactionPageCount, new OnBaseCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mRecyclerView3 != null) {
                        mRecyclerView3.loadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo vo) {
                    setTransactionList(vo);
                }
            });
        }
    }

    /**
     * Same paging rules as the comment list, with two differences. The empty placeholder uses
     * layout 2 with its top padding multiplied by density, and a short first page ends paging
     * without a footer: 5 trades show no footer, while a short page 2 adds one.
     */
    private void setTransactionList(AuditTradeGoodInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() == null || vo.getData().isEmpty()) {

                    if (transactionPage == 1) {
                        mAdapter3.clear();
                        EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.img_empty_data_2).setLayout(2).setPaddingTop((int) (24 * density));
                        mAdapter3.addData(emptyDataVo);
                    } else {
                        mAdapter3.addData(new NoMoreDataVo());
                    }
                    transactionPage = -1;
                    mRecyclerView3.setNoMore(true);
                } else {
                    if (transactionPage == 1) {
                        mAdapter3.clear();
                    }

                    mAdapter3.addAllData(vo.getData());

                    /**如果请求回数据小于每页请求数量，则不请求下一页**/
                    if (vo.getData().size() < transactionPageCount) {
                        if (transactionPage > 1) {
                            mAdapter3.addData(new NoMoreDataVo());
                        }
                        transactionPage = -1;
                        mRecyclerView3.setNoMore(true);
                    }
                }
                mAdapter3.notifyDataSetChanged();
            } else {
                ToastT.error(vo.getMsg());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            setGameDownloadStatus();
        }
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);

        if (eventCenter.getEventCode() == 20030) {
            setGameDownloadStatus();
        }
        onAuditUserLoginOrLogoutListener(eventCenter);
    }

    private void onAuditUserLoginOrLogoutListener(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == LhhUserInfoModel.EVENT_USER_CHANGED) {
            getNewWorkData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setGameDownloadStatus();
    }

    @Override
    public void onDestroyView() {
        if (gameInfoVo != null) {
            DownloadTask task = OkDownload.getInstance().getTask(gameInfoVo.getGameDownloadTag());
            if (task != null) {
                task.unRegister(downloadListener);
            }
        }
        super.onDestroyView();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.aop_game_detail_info;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    protected String getStateEventTag() {
        return String.valueOf(gameid);
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_GAME_DETAIL;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        if (getArguments() != null) {
            this.gameid = getArguments().getInt("gameid");
            this.game_type = getArguments().getInt("game_type");
            this.getType = getArguments().getInt("getType");
            this.isFromSDK = getArguments().getBoolean("isFromSDK", false);
            this.SDKPackageName = getArguments().getString("SDKPackageName");
        }


        super.initView(savedInstanceState);
        bindViews();

        getGameCouponListData();
        getNewWorkData();
    }

    /**
     * Only this chain stores getType. The overloads without it omit the key, which leaves getType
     * at 0.
     */
    public static AopGameDetailInfoFragment1 newInstance(int gameid, int game_type, int getType) {
        return newInstance(gameid, game_type, getType, false, "");
    }

    public static AopGameDetailInfoFragment1 newInstance(int gameid, int game_type) {
        return newInstance(gameid, game_type, false);
    }

    public static AopGameDetailInfoFragment1 newInstance(int gameid, int game_type, boolean isFromSDK) {
        return newInstance(gameid, game_type, isFromSDK, "");
    }

    /**
     * Builds the same argument bundle as the five-argument overload, minus getType.
     */
    public static AopGameDetailInfoFragment1 newInstance(int gameid, int game_type, boolean isFromSDK, String SDKPackageName) {
        Bundle args = new Bundle();
        args.putInt("gameid", gameid);
        args.putInt("game_type", game_type);
        args.putBoolean("isFromSDK", isFromSDK);
        args.putString("SDKPackageName", SDKPackageName);
        AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
        fragment.setArguments(args);
        return fragment;
    }


    public static AopGameDetailInfoFragment1 newInstance(int gameid, int game_type, int getType, boolean isFromSDK, String SDKPackageName) {
        Bundle args = new Bundle();
        args.putInt("gameid", gameid);
        args.putInt("game_type", game_type);
        args.putInt("getType", getType);
        args.putBoolean("isFromSDK", isFromSDK);
        args.putString("SDKPackageName", SDKPackageName);
        AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_progress:
            case R.id.fl_download:
                clickDownload();
                break;
            default:
                break;
        }
    }

    /**
     * 游戏点评
     */
    private void clickSubmitComment() {
        if (gameInfoVo == null) {
            return;
        }
        if (!checkAuditLogin()) {
            return;
        }


        start(AopSubmitCommentFragment.newInstance(String.valueOf(gameInfoVo.getGameid()), gameInfoVo.getGamename()));
    }

    /**
     * 点击下载游戏
     */
    private void clickDownload() {
        if (checkAuditLogin()) {
            if (gameInfoVo == null) {
                return;
            }
            Logger.e("游戏xaizai地址为：" + gameInfoVo.getGame_download_url());

            if (game_type == 3) {
                BrowserGameActivity.launch(_mActivity, gameInfoVo.getGame_download_url(), true, gameInfoVo.getGamename(), String.valueOf(gameid));
            } else {
                download();
            }
            if (gameInfoVo.getIs_favorite() == 0) {
                setGameFavorite(gameInfoVo.getGameid());
            }
        }
    }


    /**
     * 游戏下载
     */
    private void download() {

        if (this.gameInfoVo.getIs_deny() == 1) {
            ToastT.warning("(T ^ T) 亲亲，此游戏暂不提供" + App.getDownloadText() + "服务呢！");
            return;
        }

        final String download_error = gameInfoVo.getGame_download_error();
        if (!TextUtils.isEmpty(download_error)) {
            ToastT.warning(download_error);
            return;
        }

        if (!CommonUtils.isUrlValid(gameInfoVo.getGame_download_url())) {
            ToastT.warning("_(:з」∠)_ " + App.getDownloadText() + "异常，请重登或联系客服看看哟~");
            return;
        }


        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        // With no stored record, a new task is created, subject to the network-type check in
        // checkWiFiType.
        if (progress == null) {
            //无下载任务，初始状态
            checkWiFiType(() -> fileDownload(gameInfoVo));
        } else {

            DownloadTask task = OkDownload.restore(progress);

            // The shared listener is registered before any action, so the button reflects the task
            // from this point on.
            task.register(downloadListener);

            // The button acts on the current state. Idle, paused, failed or waiting tasks are
            // started (after the network check), a running task is paused, and a finished one
            // opens the installed app by package name. Failing that, it installs the stored file,
            // or downloads again if the file is gone.
            switch (progress.status) {

                case Progress.NONE:
                case Progress.PAUSE:
                case Progress.ERROR:
                case Progress.WAITING:
                    checkWiFiType(() -> task.start());
                    break;

                case Progress.LOADING:
                    task.pause();
                    break;

                case Progress.FINISH:
                    String packageName = null;
                    // extra1 holds the GameExtraVo saved by fileDownload. A null value gives an
                    // empty package name, which skips the open-app branch.
                    GameExtraVo extra1 = (GameExtraVo) progress.extra1;
                    if (extra1 == null) {
                        packageName = "";
                    } else {
                        packageName = extra1.getClient_package_name();
                    }

                    if (!TextUtils.isEmpty(packageName) && AppUtil.isAppInstalled(_mActivity, packageName)) {
                        AppUtil.openApp(_mActivity, packageName);
                    } else {
                        File file = new File(progress.filePath);
                        if (file.exists()) {
                            AppUtil.installApk(_mActivity, file);
                        } else {
                            checkWiFiType(() -> task.start());
                        }
                    }
                    break;
            }
            // Renders the progress object as it stood when the tap was handled; later changes
            // arrive through the listener.
            refresh(progress);

        }

    }

    /**
     * fileDownload
     */
    private void fileDownload(AuditGameInfoVo gameInfoVo) {
        // Creates and persists a task under the game's download tag. The file is named after the
        // game and saved in the app download folder. The GameExtraVo is stored as extra1, and the
        // listener callbacks later read the game id and package name from it.
        GetRequest<File> request = OkGo.<File>get(gameInfoVo.getGame_download_url());
        OkDownload.request(gameInfoVo.getGameDownloadTag(), request)
                .folder(SdCardManager.getInstance().getDownloadDir().getPath())
                .fileName(gameInfoVo.getGamename())
                .extra1(gameInfoVo.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();
    }


    /**
     * One listener instance is shared by every task this fragment registers. It updates the button
     * and the notification while a download runs, and starts installation when it finishes.
     */
    DownloadListener downloadListener = new DownloadListener("audit_download") {
        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Each progress tick updates both the in-page button and the system download
            // notification.
            refresh(progress);
            DownloadNotifyManager.getInstance().updateNotify(progress);
        }

        @Override
        public void onError(Progress progress) {
            // On failure the notification is cancelled using the game id from the task's
            // GameExtraVo, and a short failure toast is shown.
            progress.exception.printStackTrace();

            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadNotifyManager.getInstance().cancelNotify(gameExtraVo.getGameid());

            Toast.makeText(_mActivity, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            File f_file = new File(progress.filePath);
            if (f_file.exists()) {
                AppUtil.installApk(_mActivity, f_file);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadNotifyManager.getInstance().cancelNotify(gameExtraVo.getGameid());
        }
    };

    /**
     * 根据下载状态刷新进度条和按钮文字
     *
     * @param progress
     */
    private void refresh(Progress progress) {
        // Each status maps to a button label, and fraction (0 to 1) is scaled to the bar's 0 to
        // 100 range. For example, a fraction of 0.4567 sets the bar to 45 and the text to 45.67%.
        if (progress == null) {
            return;
        }
        switch (progress.status) {
            case Progress.WAITING:
            case Progress.LOADING:
                float fraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction * 100));
                NumberFormat numberFormat = new DecimalFormat("#0.00");
                mTvDownload.setText("已" + App.getDownloadText() + numberFormat.format(fraction * 100) + "%");

                break;
            case Progress.PAUSE:
                float fraction2 = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction2 * 100));
                mTvDownload.setText("暂停中...");
                break;
            case Progress.NONE:
                float fraction1 = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction1 * 100));
                mTvDownload.setText("继续" + App.getDownloadText());
                break;
            // For errors the bar stays visible at its last value, and the label invites the user
            // to tap to resume.
            case Progress.ERROR:
                mDownloadProgress.setVisibility(View.VISIBLE);
                mTvDownload.setText(App.getDownloadText() + "暂停，点击继续");
                break;
            case Progress.FINISH:
                // For a finished task the label is "open" if the app is installed, "install" if
                // the file is still present, and "download now" otherwise, matching the actions
                // download takes for the same status.
                GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
                String pkgName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();
                mDownloadProgress.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(pkgName) && AppUtil.isAppInstalled(_mActivity, pkgName)) {
                    mTvDownload.setText("打开");
                } else {
                    File file = new File(progress.filePath);
                    if (file.exists()) {
                        mTvDownload.setText("安装");
                    } else {
                        mTvDownload.setText("立即" + App.getDownloadText());
                    }
                }
                break;
        }
    }


    /**
     * Mirrors the favourite state shown by the icon. Only setGameViewFavorite writes it, and the
     * icon's click handler reads it to choose between favouriting and unfavouriting.
     */
    boolean isGameFavorite = false;

    /**
     * 设置游戏收藏
     *
     * @param gameId
     */
    private void setGameFavorite(int gameId) {
        // The icon and the mirror switch to favourited only after a successful response; a failed
        // request leaves both unchanged, and no error toast is shown.
        if (mViewModel != null) {
            mViewModel.setGameFavorite(gameId, 2, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            ToastT.success("收藏成功");
                            setGameViewFavorite(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * 取消游戏收藏
     *
     * @param gameId
     */
    private void setGameUnFavorite(int gameId) {
        // Same pattern as setGameFavorite: the icon switches to not favourited only after the
        // server confirms.
        if (mViewModel != null) {
            mViewModel.setGameUnFavorite(gameId, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            ToastT.success("已取消收藏");
                            setGameViewFavorite(false);
                        }
                    }
                }
            });
        }
    }
}
