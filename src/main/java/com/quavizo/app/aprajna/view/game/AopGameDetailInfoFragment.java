/*
 * Shows one game's detail screen: a header with a favorite toggle, a bottom download button, and a
 * view pager whose tabs are details, plus comments and trading listings when the matching audit
 * flags are on. initView copies the arguments, builds every view and adapter, then starts the
 * coupon request and getNewWorkData. getNewWorkData loads the game detail and resets both paged
 * lists to page 1. The detail response fills gameInfoVo, and most click handlers and the download
 * status code do nothing until it is set. Native downloads run as OkDownload tasks keyed by the
 * game's download tag, and one shared listener keeps the progress bar and button text in step
 * through refresh. Gift cards and coupons open in dialogs that reuse adapters built once in
 * initList1.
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
import com.quavizo.app.audit.view.game.holder.AuditGameDesItemHolder1;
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
import com.quavizo.app.newproject.R;
import com.quavizo.app.notify.DownloadNotifyManager;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.app.utils.sdcard.SdCardManager;
import com.quavizo.app.widget.tablayout.SlidingTabCompat;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every network call goes through the AuditGameViewModel held in mViewModel. The fragment is also
 * the click listener for its own download and submit-comment views.
 */
public class AopGameDetailInfoFragment extends BaseFragment<AuditGameViewModel> implements View.OnClickListener {
    /**
     * These four flags are copied from AuditConstant when the instance is built, so a later change
     * to those fields only affects fragments created afterwards. Go by the assignments, not the
     * names: the comment tab is gated by auditEnabled, downloads by commentAuditEnabled, trading
     * by gameAuditEnabled and the account entry by communityAuditEnabled.
     */
    private final boolean AUDIT_IS_ALLOW_COMMENT = AuditConstant.auditEnabled;
    /**
     * Controls both the bottom download bar and the download button inside the account dialog, in
     * each case together with game_type != 3.
     */
    private final boolean AUDIT_IS_ALLOW_DOWNLOAD = AuditConstant.commentAuditEnabled;
    /**
     * When true, initViewPager adds the trading tab and getNewWorkData fetches its first page.
     */
    private final boolean AUDIT_IS_ALLOW_TRADING = AuditConstant.gameAuditEnabled;
    private final boolean AUDIT_IS_ALLOW_ACCOUNT = AuditConstant.communityAuditEnabled;
    /**
     * Read from the arguments. A value of 1 opens the coupon dialog as soon as coupons arrive, and
     * 2 opens the card dialog once the detail loads. Factories that don't put this key leave it at
     * Bundle's default of 0, so neither dialog opens on its own.
     */
    protected int getType;
    protected String SDKPackageName;
    /**
     * Starts as the argument value and is overwritten with the server's value in setGameInfoList.
     * Type 3 opens the download URL in BrowserGameActivity instead of downloading.
     * bindGameDownloadViews reads only the argument value, because it runs before any response
     * arrives.
     */
    protected int game_type;
    protected int gameid;
    private String mGameTitle;
    /**
     * Sort key sent with each comment query: empty for the first selector, "newest" for the
     * second.
     */
    protected String mSort = "";
    private ImageView mIvGameFavorite;
    private LinearLayout mLlBottomButton1;
    private TextView mTvDownload;
    private ProgressBar mDownloadProgress;
    private FrameLayout mFlDownload;
    private LinearLayout mLlGameTitle;
    private LinearLayout mFlTabLayout;
    private View get_acc;
    private RecyclerView mRecyclerView1;
    private XRecyclerView mRecyclerView2;
    private XRecyclerView mRecyclerView3;
    private BaseRecyclerAdapter mAdapter1;
    private BaseRecyclerAdapter mAdapter2;
    private BaseRecyclerAdapter mAdapter3;
    private BaseRecyclerAdapter cardAdapter;
    private BaseRecyclerAdapter couponAdapter;
    private SlidingTabCompat mSlidingTabLayout;
    private SimplePagerAdapter mViewAdapter;
    private ViewPager mViewpager;
    private LinearLayout linearLayout2;
    /**
     * Next comment page to request, counted from 1. The value -1 marks the end of the list, and
     * onLoadMore then returns without fetching.
     */
    private int page;
    /**
     * Page size for comments. A response with fewer rows than this ends paging.
     */
    private int pageCount = 12;
    /**
     * Same paging scheme as page, but for the trading list. It uses transactionPageCount as its
     * size.
     */
    private int transactionPage;
    private int transactionPageCount = 12;
    /**
     * Request code that startForResult uses when showAcc opens the certification screen.
     */
    private static final int REQUEST_CODE_CERTIFICATION = 2002;
    /**
     * Stays null until the first successful detail response. Favorite, download, comment and
     * status code all check it first.
     */
    private AuditGameInfoVo gameInfoVo;
    /**
     * Replaced by the server's card list on each detail load. showLiBao is always handed this same
     * list, so a row position in cardAdapter indexes straight into it when a claimed code is
     * written back.
     */
    List<AuditGameInfoVo.CardlistBean> mCardData = new ArrayList<>();
    /**
     * Only replaced when the coupon response has at least one entry. The coupon button in the
     * details holder checks its size.
     */
    List<GameCouponListVo.DataBean> mCouponData = new ArrayList<>();
    /**
     * Mirrors the heart icon, and decides whether a tap calls setGameFavorite or
     * setGameUnFavorite.
     */
    boolean isGameFavorite = false;
    protected boolean isFromSDK;
    /**
     * Kept so setCommentCount can remove the previous listener before adding a new one. Without
     * this, each detail reload would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener mCommentPageListener;

    @Override
    public int getLayoutResId() {
        return R.layout.aop_game_detail_info;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    /**
     * Defaults isFromSDK to false and SDKPackageName to "".
     */
    public static BaseFragment newInstance(int gameid, int game_type) {
        return newInstance(gameid, game_type, false);
    }

    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSDK) {
        return newInstance(gameid, game_type, isFromSDK, "");
    }

    /**
     * Returns AopGameDetailInfoFragment1 when Setting.USE_GAME_DETAIL_V1 is set, otherwise this
     * class. Both get the same argument keys, which initView reads back. No getType key is written
     * here.
     */
    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSDK, String SDKPackageName) {
        if(Setting.USE_GAME_DETAIL_V1) {
            AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putBoolean("isFromSDK", isFromSDK);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        }else {
            AopGameDetailInfoFragment fragment = new AopGameDetailInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putBoolean("isFromSDK", isFromSDK);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Same as the four-argument factory but also stores getType. The short form defaults isFromSDK
     * to false and the package name to "".
     */
    public static BaseFragment newInstance(int gameid, int game_type, int getType) {
        return newInstance(gameid, game_type, getType, false, "");
    }

    public static BaseFragment newInstance(int gameid, int game_type, int getType, boolean isFromSDK, String SDKPackageName) {
        if(Setting.USE_GAME_DETAIL_V1) {
            AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putInt("getType", getType);
            bundle.putBoolean("isFromSDK", isFromSDK);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        }else {
            AopGameDetailInfoFragment fragment = new AopGameDetailInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putInt("getType", getType);
            bundle.putBoolean("isFromSDK", isFromSDK);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    /**
     * The tag is the game id as text, e.g. 1024 gives "1024".
     */
    @Override
    protected String getStateEventTag() {
        return String.valueOf(gameid);
    }

    @Override
    public Object getStateEventKey() {
        return Constants.STATE_EVENT_KEY_GAME_DETAIL;
    }

    /**
     * Arguments are copied into fields before super.initView, and without a bundle the fields keep
     * their defaults (0, false, null). Views are bound before the two requests, so their callbacks
     * find the adapters and tab layout ready. The coupon and detail responses can arrive in either
     * order.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (null != getArguments()) {
            gameid = getArguments().getInt("gameid");
            game_type = getArguments().getInt("game_type");
            getType = getArguments().getInt("getType");
            isFromSDK = getArguments().getBoolean("isFromSDK", false);
            SDKPackageName = getArguments().getString("SDKPackageName");
        }
        super.initView(savedInstanceState);

        // bindViews has to finish before getNewWorkData: setGameInfoList writes into mAdapter1,
        // and setCommentCount reads the tab layout, and both are created here.
        bindViews();
        getGameCouponListData();
        getNewWorkData();
    }

    private void bindViews() {
        mLlGameTitle = findViewById(R.id.ll_game_title);

        get_acc = findViewById(R.id.get_acc);
        TextView titleBottomLine = findViewById(R.id.title_bottom_line);
        titleBottomLine.setVisibility(View.GONE);
        mFlTabLayout = findViewById(R.id.fl_tab_layout);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewpager = findViewById(R.id.viewpager);

        initActionBackBarAndTitle("");
        bindGameInfoViews();
        bindGameDownloadViews();
        initViewPager();
        // The account entry is shown only under the account flag. The click listener below is
        // attached in both cases.
        if (AUDIT_IS_ALLOW_ACCOUNT) {
            get_acc.setVisibility(View.VISIBLE);
            TextView tv_acc = findViewById(R.id.tv_acc);
            tv_acc.setText("免费领号");
        } else {
            get_acc.setVisibility(View.GONE);
        }

        // Taps go through showAcc, which checks login and certification before asking for an
        // account.
        get_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAcc();
            }
        });

    }


    /**
     * A heart tap does nothing until login passes and the detail has loaded. isGameFavorite then
     * picks between the favorite and unfavorite requests.
     */
    private void bindGameInfoViews() {
        mIvGameFavorite = findViewById(R.id.iv_game_favorite);
        setAppBarLayout();
        mIvGameFavorite.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                if (gameInfoVo != null) {
                    if (isGameFavorite) {
                        setGameUnFavorite(gameInfoVo.getGameid());
                    } else {
                        setGameFavorite(gameInfoVo.getGameid());
                    }
                }
            }
        });
    }

    /**
     * Both the frame and the progress bar over it send taps to onClick, and from there to
     * clickDownload. So tapping anywhere on the button starts, pauses or resumes a download.
     */
    private void bindGameDownloadViews() {
        mLlBottomButton1 = findViewById(R.id.ll_bottom_button_1);
        mTvDownload = findViewById(R.id.tv_download);
        mFlDownload = findViewById(R.id.fl_download);
        mDownloadProgress = findViewById(R.id.download_progress);

        if (mFlDownload != null && mDownloadProgress != null) {
            mFlDownload.setOnClickListener(this);
            mDownloadProgress.setOnClickListener(this);
        }
        // Looked up with a null check, so a layout without this view still binds.
        View submitComment = findViewById(R.id.ll_submit_comment);
        if (submitComment != null) {
            submitComment.setOnClickListener(this);
        }

        //判断游戏是不是H5
        mLlBottomButton1.setVisibility((AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3) ?
                View.VISIBLE : View.GONE);
    }


    /**
     * Called from initView, onStateRefresh and user-change events. Each list's counter is reset to
     * 1, so the next response clears that list instead of appending to it. showSuccess runs from
     * onAfter, not onSuccess, so the loading state is cleared from the hook that runs after the
     * request.
     */
    private void getNewWorkData() {
        if (mViewModel != null) {
            mViewModel.getGameDetailInfo(gameid, new OnBaseCallback<AuditGameDataVo>() {
                @Override
                public void onSuccess(AuditGameDataVo data) {
                    setGameInfoList(data);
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
     * Asks loadGameByCode for the code of the card with the given id, and reports back through the
     * caller's callback.
     */
    private void getAuditCardInfo(String cardCode, OnBaseCallback<GetCardInfoVo> onBaseCallback) {
        if (null != mViewModel) {
            mViewModel.loadGameByCode(cardCode, onBaseCallback);
        }
    }

    /**
     * gameInfoVo is assigned before setGameMainInfo and setGameDownloadStatus, because both read
     * it. mAdapter1 always holds exactly one row, the game info itself, so the details tab is
     * rebuilt by clear and add. A state that isn't OK only shows the server message, and the
     * earlier data stays on screen.
     */
    private void setGameInfoList(AuditGameDataVo data) {
        if (null == data) {
            return;
        }
        if (data.isStateOK()) {
            AuditGameInfoVo item = data.getData();
            if (null == item) {
                return;
            }
            gameInfoVo = item;
            mCardData = item.getCardlist();
            game_type = gameInfoVo.getGame_type();
            setGameMainInfo();
            mAdapter1.clear();
            mAdapter1.addData(gameInfoVo);
            mAdapter1.notifyDataSetChanged();
            setGameDownloadStatus();
            forceAppBarExpanded();
            // When getType is 2 the card dialog opens right after loading, or a warning toast
            // shows if the card list is empty.
            if (getType == 2) {
                if (mCardData.size() > 0) {
                    showLiBao(mCardData);
                } else {
                    ToastT.warning(_mActivity, "抱歉,这个游戏没有礼包");
                }
            }
        } else {
            ToastT.error(data.getMsg());
        }
    }


    /**
     * A response with no entries leaves mCouponData unchanged. When getType is 1, the coupon
     * dialog opens as soon as coupons arrive.
     */
    private void getGameCouponListData() {
        if (null != mViewModel) {
            mViewModel.getGameCouponListData(gameid, new OnBaseCallback<GameCouponListVo>() {
                @Override
                public void onSuccess(GameCouponListVo data) {
                    if (null != data.getData() && data.getData().size() > 0) {
                        mCouponData = data.getData();
                        if (getType == 1) {
                            showDaiJinQuan(mCouponData);
                        }
                    }
                }
            });
        }
    }

    /**
     * The heart is set from is_favorite == 1, and the comment badge is refreshed from
     * comment_count.
     */
    private void setGameMainInfo() {
        if (gameInfoVo != null) {
            mGameTitle = gameInfoVo.getGamename();
            setGameViewFavorite(gameInfoVo.getIs_favorite() == 1);
            setCommentCount();
        }
    }

    private void forceAppBarExpanded() {
    }

    /**
     * Sets up the expanded header look when the views are bound.
     */
    private void setAppBarLayout() {
        setExpandedTitleView();
    }

    /**
     * The title bar gets a transparent background, and the status bar color has a zero alpha byte.
     */
    private void setExpandedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.transparent));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(0x00cccccc);
    }

    /**
     * Opaque counterpart of the expanded header: white background, a fully opaque status color,
     * and the game title as text.
     */
    private void setCollapsedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(0xffcccccc);
        setTitle(mGameTitle);
    }

    /**
     * Tabs are added in a fixed order. Details is always index 0; comments, when enabled, is index
     * 1; trading comes last. setCommentCount puts its badge on index 1 and only runs when comments
     * are enabled, so the badge lands on the comment tab. With comments off and trading on,
     * trading takes index 1.
     */
    private void initViewPager() {
        initList1();
        List<View> viewList = new ArrayList<>();
        viewList.add(mRecyclerView1);

        List<String> titleList = new ArrayList<>();
        titleList.add("详情");

        if (AUDIT_IS_ALLOW_COMMENT) {
            initList2();
            viewList.add(linearLayout2);
            titleList.add("点评");
        }
        if (AUDIT_IS_ALLOW_TRADING) {
            initList3();
            viewList.add(mRecyclerView3);
            titleList.add("交易");
        }

        // Copies the titles into the array form that SimplePagerAdapter takes. For example, with
        // both flags on this gives three titles, matching the three pages.
        String[] titleArray = new String[titleList.size()];
        for (int i = 0; i < titleArray.length; i++) {
            titleArray[i] = titleList.get(i);
        }
        mViewAdapter = new SimplePagerAdapter(viewList, titleArray);
        mFlTabLayout.setVisibility(View.VISIBLE);
        mViewpager.setAdapter(mViewAdapter);

        mViewpager.setBackgroundColor(ResCompat.getColor(R.color.white));
        // The tab strip is attached after the pager has its adapter, so it reads the final page
        // count and titles. Page 0, the details tab, is selected first.
        mSlidingTabLayout.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }

    /**
     * Builds the details list plus the card and coupon adapters. Those two adapters are created
     * only here and are reused by every dialog opened later. Each adapter is tagged with this
     * fragment under the tag ids shown.
     */
    private void initList1() {
        mRecyclerView1 = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView1.setLayoutParams(lp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView1.setLayoutManager(linearLayoutManager);

        AuditGameDesItemHolder1 gameDesItemHolder1 = new AuditGameDesItemHolder1(_mActivity);

        mAdapter1 = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditGameInfoVo.class, gameDesItemHolder1)
                .build()
                .setTag(R.id.tag_fragment, this);
        mRecyclerView1.setAdapter(mAdapter1);

        cardAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditGameInfoVo.CardlistBean.class, new AopMainGameCardDetailItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        couponAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(GameCouponListVo.DataBean.class, new AopMainGameCouponDetailItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        // The details row's two buttons open the coupon or card dialog, or show a warning toast
        // when the matching list is empty.
        gameDesItemHolder1.setListener(new AuditGameDesItemHolder1.ViewClListener() {
            @Override
            public void onDaiJinQuan() {
                if (mCouponData.size() > 0) {
                    showDaiJinQuan(mCouponData);
                } else {
                    ToastT.warning(_mActivity, "抱歉,这个游戏没有代金券");
                }
            }

            @Override
            public void onLiBao() {
                if (mCardData.size() > 0) {
                    showLiBao(mCardData);
                } else {
                    ToastT.warning(_mActivity, "抱歉,这个游戏没有礼包");
                }

            }
        });
    }


    /**
     * Kept in a field so the card-claim callback can close the dialog before it opens phone
     * binding.
     */
    CustomDialog tipsDialog;

    /**
     * Builds a new dialog on each call, but fills the shared cardAdapter with the list it is
     * given. Tapping a card while logged out only closes the dialog. An unclaimed card
     * (is_get_card 0) requests its code; a claimed card copies the stored code to the clipboard.
     */
    private void showLiBao(List<AuditGameInfoVo.CardlistBean> list) {
        View view1 = LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_lb, null);
        tipsDialog = new CustomDialog(_mActivity, view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        TextView tv_confirm = tipsDialog.findViewById(com.library.R.id.tv_confirm);
        RecyclerView recyclerView = tipsDialog.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cardAdapter);

        cardAdapter.setDatas(list);
        cardAdapter.notifyDataSetChanged();

        cardAdapter.setOnItemClickListener((view, position, data) -> {
            if (checkAuditLogin()) {
                if (data instanceof AuditGameInfoVo.CardlistBean) {

                    AuditGameInfoVo.CardlistBean card = (AuditGameInfoVo.CardlistBean) data;
                    if (card.getIs_get_card() == 0) {
                        OnBaseCallback o1 = new OnBaseCallback<GetCardInfoVo>() {
                            @Override
                            public void onSuccess(GetCardInfoVo data) {
                                if (null != data) {
                                    // On success, the code and the claimed flag are written into
                                    // mCardData at the tapped position. The next tap on that row
                                    // then takes the copy branch instead of asking again.
                                    if (data.isStateOK()) {
                                        if (data.getData() != null) {
                                            String code = data.getData().getCard();
                                            mCardData.get(position).setCard(code);
                                            mCardData.get(position).setIs_get_card(1);
                                            cardAdapter.notifyDataSetChanged();
                                            ToastT.success(_mActivity, "领取成功");
                                        }
                                    } else {
                                        // When the failure message contains the matched text, a
                                        // logged-in user whose profile is loaded has the dialog
                                        // closed and is sent to phone binding with request code
                                        // 6000. The error toast shows in every failure case,
                                        // including this one.
                                        if (null != data.getMsg() && data.getMsg().contains("手机号")) {
                                            if (checkAuditLogin()) {
                                                LhhUserInfoVo.DataBean dataBean = LhhUserInfoModel.getInstance().getUserInfo();
                                                if (null != dataBean) {
                                                    if (null != tipsDialog && tipsDialog.isShowing()) {
                                                        tipsDialog.dismiss();
                                                    }
                                                    startForResult(AuditBindPhoneFragment.newInstance(false, ""), 6000);
                                                }
                                            }
                                        }
                                        ToastT.error(_mActivity, data.getMsg());
                                    }
                                }
                            }
                        };
                        // The numeric card id becomes a string by concatenation, e.g. 57 gives
                        // "57".
                        getAuditCardInfo(card.getCardid() + "", o1);
                    } else {
                        // A claimed card with no stored code shows an error toast instead of
                        // copying.
                        if (null != card.getCard()) {
                            if (CommonUtils.copyToClipboard(_mActivity, card.getCard())) {
                                ToastT.success(_mActivity, "已复制");
                            }
                        } else {
                            ToastT.error(_mActivity, "礼包码不存在!请联系客服");
                        }
                    }
                }
            } else {
                if (null != tipsDialog && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
            }
        });

        tv_confirm.setOnClickListener(v -> {
            if (null != tipsDialog && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        });

        tipsDialog.show();
    }

    /**
     * Kept in a field so the confirm button's listener can check and dismiss this dialog.
     */
    CustomDialog tipsDialogdjq;

    /**
     * A display-only coupon dialog. It fills the shared couponAdapter, sets no item click handler,
     * and only the confirm button closes it.
     */
    private void showDaiJinQuan(List<GameCouponListVo.DataBean> mCouponData) {
        View view1 = LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_djq, null);
        tipsDialogdjq = new CustomDialog(_mActivity, view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        TextView tv_confirm = tipsDialogdjq.findViewById(com.library.R.id.tv_confirm);
        RecyclerView recyclerView = tipsDialogdjq.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setDatas(mCouponData);
        couponAdapter.notifyDataSetChanged();

        tv_confirm.setOnClickListener(v -> {
            if (null != tipsDialogdjq && tipsDialogdjq.isShowing()) {
                tipsDialogdjq.dismiss();
            }
        });
        tipsDialogdjq.show();

    }

    /**
     * The comment tab is a vertical container: a header with two sort selectors above the
     * XRecyclerView. The header is inflated against the list to get layout params, but not
     * attached to it, and is then added to the container first.
     */
    private void initList2() {
        linearLayout2 = new LinearLayout(_mActivity);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(lp1);


        mRecyclerView2 = new XRecyclerView(_mActivity);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView2.setLayoutParams(lp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView2.setLayoutManager(linearLayoutManager);


        View view = LayoutInflater.from(_mActivity).inflate(R.layout.aop_game_del_comment_top, mRecyclerView2, false);
        linearLayout2.addView(view);
        linearLayout2.addView(mRecyclerView2);

        TextView tv_select_1 = view.findViewById(R.id.select_1);
        TextView tv_select_2 = view.findViewById(R.id.select_2);

        // Each selector highlights itself, sets mSort, goes back to page 1 and reloads. Because
        // page is 1, the response replaces the list instead of adding to it.
        tv_select_1.setOnClickListener(v -> {
            tv_select_1.setTextColor(Color.parseColor("#4E76FF"));
            tv_select_2.setTextColor(Color.parseColor("#9b9b9b"));
            mSort = "";
            page = 1;
            getCommentList();
        });

        tv_select_2.setOnClickListener(v -> {
            tv_select_1.setTextColor(Color.parseColor("#9b9b9b"));
            tv_select_2.setTextColor(Color.parseColor("#4E76FF"));
            mSort = "newest";
            page = 1;
            getCommentList();
        });

        AuditCommentDetailItemHolder commentItemHolder = new AuditCommentDetailItemHolder(_mActivity);

        mAdapter2 = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditCommentVo.class, commentItemHolder)
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

        mRecyclerView2.setAdapter(mAdapter2);

        // Pull-to-refresh is off, so only load-more drives this listener. onRefresh just resets
        // the counter.
        mRecyclerView2.setPullRefreshEnabled(false);
        mRecyclerView2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
            }

            // The -1 sentinel stops the fetch after the last page. Otherwise the counter goes up
            // first, so the request asks for the next page.
            @Override
            public void onLoadMore() {
                if (page < 0) {
                    return;
                }
                page++;
                getCommentList();
            }
        });
    }

    /**
     * On page 1, setNoMore(false) lets the list page again after an earlier response marked it
     * finished, for example after a sort change. loadMoreComplete in onAfter stops the load-more
     * footer after the request.
     */
    private void getCommentList() {
        if (mViewModel != null) {
            if (page == 1 && mRecyclerView2 != null) {
                mRecyclerView2.setNoMore(false);
            }
            mViewModel.searchGames(gameid, page, pageCount, mSort, new OnBaseCallback<AuditCommentListVo>() {
                @Override
                public void onSuccess(AuditCommentListVo data) {
                    setCommentList(data);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mRecyclerView2 != null) {
                        mRecyclerView2.loadMoreComplete();
                    }
                }
            });
        }
    }

    /**
     * Trace with pageCount 12: page 1 returns 12 rows, so the list is cleared, 12 rows are added
     * and page stays 1. The next load-more asks for page 2, which returns 5 rows. They are
     * appended, and since 5 < 12, page becomes -1 and a no-more row is added. An empty page 1
     * swaps in the empty placeholder; an empty later page adds the no-more row.
     */
    private void setCommentList(AuditCommentListVo data) {
        if (data == null) return;
        if (data.isStateOK()) {
            if (data.getData() == null || data.getData().isEmpty()) {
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
                mAdapter2.addAllData(data.getData());

                if (data.getData().size() < pageCount) {
                    page = -1;
                    mRecyclerView2.setNoMore(true);

                    mAdapter2.addData(new NoMoreDataVo());
                }
            }
            mAdapter2.notifyDataSetChanged();
        } else {
            ToastT.error(data.getMsg());
        }
    }

    /**
     * Same paging setup as the comment list, but without a sort header. Tapping a listing opens
     * its goods detail with the gid, game id and picture.
     */
    private void initList3() {
        mRecyclerView3 = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView3.setLayoutParams(lp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView3.setLayoutManager(linearLayoutManager);

        AuditTradeDetailItemHolder tradeDetailItemHolder = new AuditTradeDetailItemHolder(_mActivity);

        mAdapter3 = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, tradeDetailItemHolder)
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

        mRecyclerView3.setAdapter(mAdapter3);

        mRecyclerView3.setPullRefreshEnabled(false);
        // Load-more uses transactionPage and the same -1 sentinel as the comment list.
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

        mAdapter3.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo tradeGoodInfoVo = (AuditTradeGoodInfoVo) data;
                start(AuditTransactionGoodDetailFragment.newInstance(tradeGoodInfoVo.getGid(), tradeGoodInfoVo.getGameid(), tradeGoodInfoVo.getGoods_pic()));
            }
        });
    }

    /**
     * Page 1 turns load-more back on before the request. onAfter then closes the footer whatever
     * the request returns.
     */
    private void getTransactionList() {
        if (mViewModel != null) {
            if (transactionPage == 1) {
                if (mRecyclerView3 != null) {
                    mRecyclerView3.setNoMore(false);
                }
            }
            mViewModel.getTransactionListData(gameid, transactionPage, transactionPageCount, new OnBaseCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    setTransactionList(data);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mRecyclerView3 != null) {
                        mRecyclerView3.loadMoreComplete();
                    }
                }
            });
        }
    }

    /**
     * Unlike the comment list, a short first page adds no no-more row. For example, 3 listings on
     * page 1 show just 3 rows and set the counter to -1, while a short later page also appends the
     * no-more row. The empty placeholder uses layout 2 with a top padding of 24 times density,
     * e.g. 72 px at density 3.
     */
    private void setTransactionList(AuditTradeGoodInfoListVo data) {
        if (data == null) return;
        if (data.isStateOK()) {
            if (data.getData() == null || data.getData().isEmpty()) {
                if (transactionPage == 1) {
                    mAdapter3.clear();
                    EmptyDataVo v = new EmptyDataVo(R.mipmap.img_empty_data_2).setLayout(2).setPaddingTop((int) (24.0f * density));

                    mAdapter3.addData(v);
                } else {
                    mAdapter3.addData(new NoMoreDataVo());
                }
                transactionPage = -1;
                mRecyclerView3.setNoMore(true);
            } else {
                if (transactionPage == 1) {
                    mAdapter3.clear();
                }
                mAdapter3.addAllData(data.getData());

                if (data.getData().size() < transactionPageCount) {
                    if (transactionPage > 1) {
                        mAdapter3.addData(new NoMoreDataVo());
                    }
                    transactionPage = -1;
                    mRecyclerView3.setNoMore(true);
                }
            }
            mAdapter3.notifyDataSetChanged();
        } else {
            ToastT.error(data.getMsg());
        }
    }

    /**
     * The progress bar and the frame share one handler. Any other id falls through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_progress:
            case R.id.fl_download:
                clickDownload();
                break;
            case R.id.ll_submit_comment:
                clickSubmitComment();
                break;
            default:
                break;
        }
    }

    /**
     * Needs a loaded detail and a logged-in user. The submit-comment screen gets the game id as a
     * string and the game name.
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
     * Login is checked before the detail, so a logged-out user is prompted even before loading
     * ends. Type 3 opens the download URL in the in-game browser; any other type goes through
     * download. Afterwards, a game that the loaded detail marks as not favorited is favorited.
     */
    private void clickDownload() {
        if (!checkAuditLogin()) {
            return;
        }
        if (gameInfoVo == null) {
            return;
        }

        Logger.e("游戏xaizai地址为：" + gameInfoVo.getGame_download_url());
        if (game_type == 3) {
            //H5游戏
            BrowserGameActivity.launch(_mActivity, gameInfoVo.getGame_download_url(), true, gameInfoVo.getGamename(), String.valueOf(gameid));
        } else {
            //原生游戏
            download();
        }
        if (gameInfoVo.getIs_favorite() == 0) {
            setGameFavorite(gameInfoVo.getGameid());
        }
    }

    /**
     * Re-reads download state on return, since a task can progress or finish while another screen
     * is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        setGameDownloadStatus();
    }

    /**
     * Same re-read when the fragment is shown again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setGameDownloadStatus();
        }
    }

    /**
     * Removes the shared listener from this game's task before the views go away, so later
     * progress callbacks stop writing to the released views.
     */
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

    /**
     * Needs a loaded detail and a logged-in user, otherwise the button keeps its current text.
     * With no saved progress record, the bar is hidden and the start text depends on game_type.
     * Otherwise the UI is set from the record, and the task is restored and the listener
     * registered so further updates reach this screen.
     */
    private void setGameDownloadStatus() {
        if (gameInfoVo == null) {
            return;
        }
        if (!LhhUserInfoModel.getInstance().isLogined()) {
            return;
        }
        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        if (progress == null) {
            mDownloadProgress.setVisibility(View.GONE);
            if (game_type == 3) {
                mTvDownload.setText("开始玩");
            } else {
                mTvDownload.setText("立即" + App.getDownloadText());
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
     * One listener shared by new and restored tasks. extra1 is set to the game's GameExtraVo in
     * fileDownload, and onError and onRemove read the game id from it to cancel the notification.
     */
    DownloadListener downloadListener = new DownloadListener("audit_download") {
        @Override
        public void onStart(Progress progress) {

        }

        // Each progress tick updates both the button and the system notification.
        @Override
        public void onProgress(Progress progress) {
            refresh(progress);
            //通知工具
            DownloadNotifyManager.getInstance().updateNotify(progress);
        }

        @Override
        public void onError(Progress progress) {
            progress.exception.printStackTrace();

            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadNotifyManager.getInstance().cancelNotify(gameExtraVo.getGameid());
            Toast.makeText(_mActivity, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
        }

        // Installs from progress.filePath once the file exists. If the file is missing the
        // listener does nothing, and the next status refresh shows the start text again.
        @Override
        public void onFinish(File file, Progress progress) {
            File file1 = new File(progress.filePath);
            if (file1.exists()) {
                AppUtil.installApk(_mActivity, file1);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadNotifyManager.getInstance().cancelNotify(gameExtraVo.getGameid());
        }
    };

    /**
     * Maps a task status to bar visibility and button text, scaling fraction from 0–1 to 0–100.
     * For example, a fraction of 0.4567 sets the bar to 45, and the text shows 45.67 percent
     * through the "#0.00" format. ERROR shows the bar without updating its value. FINISH picks
     * between open, install or start again, depending on whether the package is installed and
     * whether the file is still there.
     */
    private void refresh(Progress progress) {
        if (progress == null) {
            return;
        }
        int status = progress.status;
        switch (status) {
            case Progress.NONE:
                float fraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction * 100));
                mTvDownload.setText("继续" + App.getDownloadText());
                break;
            case Progress.WAITING:
            case Progress.LOADING:
                float fraction1 = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction1 * 100));

                DecimalFormat downloadFileSizeFormat = new DecimalFormat("#0.00");
                mTvDownload.setText("已" + App.getDownloadText() + downloadFileSizeFormat.format(fraction1 * 100f) + "%");
                break;
            case Progress.ERROR:
                mDownloadProgress.setVisibility(View.VISIBLE);
                mTvDownload.setText(App.getDownloadText() + "暂停，点击继续");
                break;
            case Progress.PAUSE:
                float fraction2 = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction2 * 100));
                mTvDownload.setText("暂停中...");
                break;
            // A missing extra gives an empty package name, which skips the installed check and
            // goes straight to the file check.
            case Progress.FINISH:
                GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;

                String packageName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();
                mDownloadProgress.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(packageName) && AppUtil.isAppInstalled(_mActivity, packageName)) {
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
            default:
                break;
        }
    }


    /**
     * The deny flag, then a server-supplied error text, then the URL are checked, and each one can
     * stop the download with a toast. With no saved record, a new download starts through
     * checkWiFiType. With a record, the task is restored and the listener registered, and its
     * status then picks the action.
     */
    private void download() {
        if (gameInfoVo.getIs_deny() == 1) {
            //游戏暂停
            ToastT.warning("(T ^ T) 亲亲，此游戏暂不提供" + App.getDownloadText() + "服务呢！");
            return;
        }
        String error = gameInfoVo.getGame_download_error();
        if (!TextUtils.isEmpty(error)) {
            ToastT.warning(error);
            return;
        }

        if (!CommonUtils.isValidUrl(gameInfoVo.getGame_download_url())) {
            ToastT.warning("_(:з」∠)_ " + App.getDownloadText() + "异常，请重登或联系客服看看哟~");
        } else {
            Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
            if (progress == null) {
                checkWiFiType(() -> fileDownload(gameInfoVo));
            } else {
                DownloadTask task = OkDownload.restore(progress);
                task
                        .register(downloadListener);

                int status = progress.status;

                // Paused, failed, new and waiting tasks are started through checkWiFiType. A
                // loading task is paused, so the same button toggles between running and paused.
                if (status == Progress.PAUSE ||
                        status == Progress.ERROR ||
                        status == Progress.NONE ||
                        status == Progress.WAITING) {

                    checkWiFiType(() -> task.start());

                } else if (status == Progress.LOADING) {
                    task.pause();
                } else if (status == Progress.FINISH) {
                    // A finished download opens the installed app, or installs the file that is
                    // still on disk, or downloads again if the file is gone.
                    GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
                    String packageName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();

                    //1.已安装的应用
                    if (!TextUtils.isEmpty(packageName) && AppUtil.isAppInstalled(_mActivity, packageName)) {
                        //APP启动
                        AppUtil.openApp(_mActivity, packageName);
                    } else {
                        //2.已下载但未安装的应用
                        File file = new File(progress.filePath);
                        if (file.exists()) {
                            //安装操作
                            AppUtil.installApk(_mActivity, file);
                        } else {
                            checkWiFiType(() -> task.start());
                        }
                    }
                }
                // The button is redrawn from the record read at the start of this branch. Later
                // state changes reach it through the listener.
                refresh(progress);
            }
        }
    }

    /**
     * Builds a GET request for the URL and a task keyed by the game's download tag, saving into
     * the download directory with the game name as the file name. extra1 carries the GameExtraVo
     * that refresh and the listener read back. save runs before start so the record can later be
     * found by DownloadManager.get, in setGameDownloadStatus and download.
     */
    private void fileDownload(AuditGameInfoVo item) {
        GetRequest<File> request = OkGo.get(item.getGame_download_url());
        OkDownload.request(item.getGameDownloadTag(), request)
                .folder(SdCardManager.getInstance().getDownloadDir().getPath())
                .fileName(item.getGamename())
                .extra1(item.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();
    }

    /**
     * A state refresh reloads the detail and both lists from page 1.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNewWorkData();
    }

    /**
     * Event code 20030 only re-reads download status. Every event is then passed on to the login
     * handler.
     */
    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 20030:
                setGameDownloadStatus();
                break;
            default:
                break;
        }
        onAuditUserLoginOrLogoutListener(eventCenter);
    }

    /**
     * 用户登录/登出监听
     */
    private void onAuditUserLoginOrLogoutListener(EventCenter eventCenter) {
        // A user change reloads the detail and lists, which also resets the favorite icon to the
        // new user's is_favorite value.
        switch (eventCenter.getEventCode()) {
            case LhhUserInfoModel.EVENT_USER_CHANGED:
                getNewWorkData();
                break;
            default:
                break;
        }
    }


    /**
     * Sends the game id with a type value of 2. The icon and flag change only when the state is
     * OK, and other responses are dropped without a message.
     */
    private void setGameFavorite(int gameid) {
        if (null != mViewModel) {
            mViewModel.setGameFavorite(gameid, 2, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (null != data && data.isStateOK()) {
                        ToastT.success("收藏成功");
                        setGameViewFavorite(true);
                    }

                }
            });
        }
    }

    /**
     * Mirrors setGameFavorite: the icon changes only on an OK state, and nothing shows on failure.
     */
    private void setGameUnFavorite(int gameid) {
        if (null != mViewModel) {
            mViewModel.setGameUnFavorite(gameid, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (null != data && data.isStateOK()) {
                        ToastT.success("已取消收藏");
                        setGameViewFavorite(false);
                    }
                }
            });
        }
    }

    /**
     * The flag is updated only when the icon view exists, so it always matches the image shown.
     */
    private void setGameViewFavorite(boolean b) {
        if (null != mIvGameFavorite) {
            isGameFavorite = b;
            mIvGameFavorite.setImageResource(b ?
                    R.mipmap.aop_love_true : R.mipmap.aop_love);
        }
    }

    /**
     * Public so other code holding this fragment can send a like. Only a failed state produces a
     * toast; success changes nothing here.
     */
    public void setCommentLike(int commentid) {
        if (null != mViewModel) {
            mViewModel.setCommentLike(commentid, new OnBaseCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (null != data && !data.isStateOK()) {
                        ToastT.error(_mActivity, data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Runs only when comments are enabled, and puts the count badge on tab index 1. Counts above
     * 99 show "99+", e.g. 150 gives "99+" while 42 stays "42". A count of 0 hides the badge. The
     * badge is restyled to a wrapped, grey, transparent label aligned to the bottom of the tab
     * title, with 9dp side and 2dp top padding.
     */
    private void setCommentCount() {
        if (gameInfoVo != null && AUDIT_IS_ALLOW_COMMENT) {
            int commentCount = gameInfoVo.getComment_count();
            // findViewById returns the first view with this id under the tab layout, and that
            // title is given fake bold text.
            TextView tv_tab_title = mSlidingTabLayout.findViewById(R.id.tv_tab_title);
            tv_tab_title.getPaint().setFakeBoldText(true);
            if (commentCount > 0) {
                mSlidingTabLayout.showMsg(1, commentCount);
                MsgView rtv = mSlidingTabLayout.getMsgView(1);
                if (commentCount > 99 && rtv != null) {
                    rtv.setText("99+");
                }
                if (rtv != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ViewParent parent = rtv.getParent();
                    if (parent instanceof RelativeLayout) {
                        RelativeLayout rl = (RelativeLayout) parent;
                        TextView textView = rl.findViewById(R.id.tv_tab_title);
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, textView.getId());
                    }
                    rtv.setTextColor(ResCompat.getColor(R.color.color_9b9b9b));
                    rtv.setStrokeWidth(0);
                    rtv.setBackgroundColor(Color.TRANSPARENT);
                    rtv.setPadding((int) (9 * density), (int) (2 * density), (int) (9 * density), 0);
                    rtv.setTextSize(12);
                    rtv.setLayoutParams(layoutParams);

                    // The old page listener is removed first, because this method runs on every
                    // detail load.
                    if (mCommentPageListener != null) {
                        mViewpager.removeOnPageChangeListener(mCommentPageListener);
                    }
                    mCommentPageListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // The badge turns bold and dark when the comment page (index 1) is
                            // selected, and goes back to grey otherwise.
                            if (i == 1) {
                                rtv.getPaint().setFakeBoldText(true);
                                rtv.setTextColor(Color.parseColor("#222222"));
                            } else {
                                rtv.getPaint().setFakeBoldText(false);
                                rtv.setTextColor(ResCompat.getColor(R.color.color_9b9b9b));
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    };
                    mViewpager.addOnPageChangeListener(mCommentPageListener);
                }
            } else {
                mSlidingTabLayout.hideMsg(1);
            }
        }
    }

    /**
     * Requires login. A user who isn't certified gets an error toast and the certification screen,
     * prefilled with the stored real name and id card, under REQUEST_CODE_CERTIFICATION. A
     * certified user goes on to request an account.
     */
    private void showAcc() {
        if (!checkAuditLogin()) {
            return;
        }
        if (checkAuditLogin()) {
            LhhUserInfoVo.DataBean dataBean = LhhUserInfoModel.getInstance().getUserInfo();
            String realName = dataBean.getReal_name();
            String idCard = dataBean.getIdcard();
            if (!LhhUserInfoModel.getInstance().isCertified()) {
                ToastT.error("实名后才能领号!");
                startForResult(AuditCertificationFragment.newInstance(realName, idCard), REQUEST_CODE_CERTIFICATION);
                return;
            }
        }
        marketGetAccount();
    }

    /**
     * Loading is shown first and cleared in both the failure and success callbacks. A state of
     * "ok" with data opens a dialog with the game name, account, password and server, each copy
     * button putting its value on the clipboard. Its download button follows the same visibility
     * rule as the bottom bar, and tapping it runs clickDownload and then closes the dialog. Any
     * other state shows the server message.
     */
    private void marketGetAccount() {
        showLoading();
        if (null != mViewModel) {
            mViewModel.loadGameRecommend(gameid, new OnBaseCallback<AopGetAccountVo>() {

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showSuccess();
                    ToastT.error(msg);
                }

                @Override
                public void onSuccess(AopGetAccountVo data) {
                    showSuccess();
                    if ("ok".equals(data.getState()) && data.getData() != null) {
                        AopGetAccountVo getAccountVo = data.getData();
                        View view = LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_get_acc, null);
                        CustomDialog dialog = new CustomDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        TextView tvTitle = dialog.findViewById(com.library.R.id.tv_title);
                        TextView tvGameName = dialog.findViewById(R.id.game_name);
                        TextView tvAccount = dialog.findViewById(R.id.account);
                        TextView accountCopy = dialog.findViewById(R.id.account_copy);
                        TextView tvPsWd = dialog.findViewById(R.id.password);
                        TextView tvPsWdCopy = dialog.findViewById(R.id.password_copy);
                        TextView tvServer = dialog.findViewById(R.id.server_name);
                        TextView tvDownload = dialog.findViewById(R.id.tv_download);
                        TextView tvConfirm = dialog.findViewById(com.library.R.id.tv_confirm);
                        tvTitle.setText("账号领取成功");
                        tvGameName.setText("游戏:" + (gameInfoVo == null ? "" : gameInfoVo.getGamename()));

                        tvAccount.setText("账号:" + getAccountVo.getUsername());
                        accountCopy.setOnClickListener(v -> {
                            if (CommonUtils.copyToClipboard(_mActivity, getAccountVo.getUsername())) {
                                ToastT.success(_mActivity, "账号已复制");
                            }
                        });
                        tvPsWd.setText("密码:" + getAccountVo.getPassword());
                        tvPsWdCopy.setOnClickListener(v -> {
                            if (CommonUtils.copyToClipboard(_mActivity, getAccountVo.getPassword())) {
                                ToastT.success(_mActivity, "密码已复制");
                            }
                        });
                        tvServer.setText("区服:" + getAccountVo.getServer());
                        tvDownload.setText(App.getDownloadText());
                        tvDownload.setVisibility((AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3) ? View.VISIBLE : View.GONE);
                        tvDownload.setOnClickListener(v -> {
                            clickDownload();
                            if (null != dialog && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                        tvConfirm.setOnClickListener(v -> {
                            if (null != dialog && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        ToastT.error(data.getMsg());
                    }
                }
            });
        }

    }
}
