/*
 * Shows one game's detail page: a tab pager with a details page, plus comment and trading pages
 * when their flags are on, a bottom download button, a favorite toggle, gift-code and coupon
 * dialogs, and a free-account claim dialog. initView reads the arguments, builds the views and
 * adapters, then requests coupons and game details through mViewModel; getNewWorkData also resets
 * paging and fetches the first comment and trade pages. The detail reply fills gameInfoVo, which
 * the download, favorite, comment and unregister code all read, so those actions do nothing until
 * it arrives. The download button tracks an OkDownload task keyed by the game's download tag
 * through the shared downloadListener, which is re-registered on resume and unregistered in
 * onDestroyView.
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
import com.quavizo.app.audit.view.game.holder.AuditGameDesItemHolder1_ljq;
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
 * Typed on AuditGameViewModel, whose mViewModel instance makes every network request here; it
 * implements OnClickListener for the download frame, the progress bar and the submit-comment row.
 */
public class AopGameDetailInfoFragment_ljq extends BaseFragment<AuditGameViewModel>
        implements View.OnClickListener {

    /**
     * Copied from AuditConstant.auditEnabled when the instance is built; it gates the comment tab,
     * the comment count badge and the comment fetch. The comment tab is added second, so it sits
     * at pager index 1 only when this is true.
     */
    private final boolean AUDIT_IS_ALLOW_COMMENT = AuditConstant.auditEnabled;
    /**
     * Copied from AuditConstant.commentAuditEnabled; it gates the bottom download bar and the
     * download button in the claimed-account dialog, and both are also hidden for game_type 3.
     */
    private final boolean AUDIT_IS_ALLOW_DOWNLOAD = AuditConstant.commentAuditEnabled;
    /**
     * Copied from AuditConstant.gameAuditEnabled; it gates the trading tab and the trade list
     * requests.
     */
    private final boolean AUDIT_IS_ALLOW_TRADING = AuditConstant.gameAuditEnabled;
    /**
     * Copied from AuditConstant.communityAuditEnabled; it decides whether the get_acc
     * account-claim entry is visible.
     */
    private final boolean AUDIT_IS_ALLOW_ACCOUNT = AuditConstant.communityAuditEnabled;

    /**
     * Read from the arguments; it keys every request and is the state event tag.
     */
    protected int gameid;
    /**
     * Starts as the argument value and is replaced by the server value in setGameInfoList. The
     * value 3 makes the button open BrowserGameActivity instead of downloading. The bottom bar
     * visibility is decided from the argument value, because bindGameDownloadViews runs before any
     * reply.
     */
    protected int game_type;
    /**
     * Opens the matching dialog automatically once its data arrives: 1 in the coupon reply, 2 in
     * the detail reply. Any other value, including 0 when the key is absent, opens nothing.
     */
    protected int getType;       //1为获取代金券，2为礼包
    protected boolean isFromSDK;
    protected String SDKPackageName;
    /**
     * Sort key sent with the comment request: empty for the default order, "newest" after the
     * second filter label is tapped.
     */
    protected String mSort = "";
    private RecyclerView mRecyclerView1;
    private BaseRecyclerAdapter mAdapter1;
    private BaseRecyclerAdapter cardAdapter;
    private BaseRecyclerAdapter couponAdapter;

    /**
     * Comment list; it lives inside linearLayout2 below the filter header, and linearLayout2 is
     * the view added to the pager.
     */
    private XRecyclerView mRecyclerView2;
    private LinearLayout linearLayout2;
    /**
     * 1-based comment page number. It is set to -1 once a short or empty page arrives, and
     * onLoadMore then stops requesting.
     */
    private int page;
    /**
     * Page size for comments. A reply with fewer items than this is treated as the last page.
     */
    private int pageCount = 12;
    private BaseRecyclerAdapter mAdapter2;
    private String mGameTitle;

    /**
     * 1-based trade page number. It follows the same -1 rule as page.
     */
    private int transactionPage;
    private int transactionPageCount = 12;
    private BaseRecyclerAdapter mAdapter3;

    /**
     * Request code used when the certification screen is opened from showAcc.
     */
    private static final int REQUEST_CODE_CERTIFICATION = 2002;


    private LinearLayout mLlGameTitle;
    private ImageView mIvGameFavorite;

    private LinearLayout mFlTabLayout;
    private SlidingTabCompat mSlidingTabLayout;
    private ViewPager mViewpager;
    /**
     * Kept so setCommentCount can remove its previous listener before adding a new one. Every
     * detail reload calls setCommentCount again, so without the removal the listeners would pile
     * up.
     */
    private ViewPager.OnPageChangeListener mCommentPageListener;
    private SimplePagerAdapter mViewAdapter;

    private LinearLayout mLlBottomButton1;
    private TextView mTvDownload;
    private ProgressBar mDownloadProgress;
    private FrameLayout mFlDownload;

    private XRecyclerView mRecyclerView3;

    /**
     * Null until the first successful detail reply.
     */
    private AuditGameInfoVo gameInfoVo;
    /**
     * Account-claim entry; it is shown only when AUDIT_IS_ALLOW_ACCOUNT is true.
     */
    private View get_acc;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_game_detail_info_ljq;
    }

    @Override
    public Object getStateEventKey() {
        return Constants.STATE_EVENT_KEY_GAME_DETAIL;
    }

    /**
     * Returns the game id as text, so detail pages for different games produce different tags.
     */
    @Override
    protected String getStateEventTag() {
        return String.valueOf(gameid);
    }

    /**
     * Arguments are read before the views are bound so that gameid, game_type and getType are set
     * first. bindViews must run before the two requests, because their reply handlers write into
     * adapters that it creates.
     */
    @Override
    public void initView(Bundle state) {
        // With no arguments the ids stay 0, isFromSDK stays false and SDKPackageName stays null.
        if (getArguments() != null) {
            gameid = getArguments().getInt("gameid");
            game_type = getArguments().getInt("game_type");
            getType = getArguments().getInt("getType");
            isFromSDK = getArguments().getBoolean("isFromSDK", false);
            SDKPackageName = getArguments().getString("SDKPackageName");
        }
        super.initView(state);
        bindViews();
        // The coupon request goes out before the detail request, and the two replies are handled
        // independently. With getType 1 the coupon dialog opens as soon as a non-empty coupon
        // reply lands.
        getGameCouponListData();
        getNewWorkData();
    }

    /**
     * Reloads details, comments and trades; coupons are not requested again here.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNewWorkData();
    }

    private void bindViews() {
        mLlGameTitle = findViewById(R.id.ll_game_title);
        get_acc = findViewById(R.id.get_acc);

        // This id comes from another module's R class; the line under the title is hidden.
        TextView titleBottomLine = findViewById(trecyclerview.com.mvvm.R.id.title_bottom_line);
        titleBottomLine.setVisibility(View.GONE);

        mFlTabLayout = findViewById(R.id.fl_tab_layout);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewpager = findViewById(R.id.viewpager);

        // Starts with an empty title.
        initActionBackBarAndTitle("");

        bindGameInfoViews();
        bindGameDownloadViews();
        initViewPager();

        // The label is set only when the entry is visible.
        if (AUDIT_IS_ALLOW_ACCOUNT) {
            get_acc.setVisibility(View.VISIBLE);
            TextView acc = findViewById(R.id.tv_acc);
            acc.setText("免费领号");
        } else {
            get_acc.setVisibility(View.GONE);
        }
        // The listener is attached even when the entry is hidden; a view set to GONE receives no
        // clicks.
        get_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAcc();
            }
        });

    }

    /**
     * The favorite tap needs a logged-in user and loaded details. It toggles based on
     * isGameFavorite, which holds the server value or the result of the last successful toggle.
     */
    private void bindGameInfoViews() {
        mIvGameFavorite = findViewById(R.id.iv_game_favorite);
        setAppBarLayout();

        mIvGameFavorite.setOnClickListener(view -> {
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
     * Finds the bottom bar views and wires their clicks to onClick.
     */
    private void bindGameDownloadViews() {
        mLlBottomButton1 = findViewById(R.id.ll_bottom_button_1);
        mTvDownload = findViewById(R.id.tv_download);
        mFlDownload = findViewById(R.id.fl_download);
        mDownloadProgress = findViewById(R.id.download_progress);
        // Click listeners are attached only when both views exist; otherwise download taps are
        // ignored.
        if (mFlDownload != null && mDownloadProgress != null) {
            mFlDownload.setOnClickListener(this);
            mDownloadProgress.setOnClickListener(this);
        }
        // The submit-comment row is optional in the layout, so it is null-checked.
        View submitComment = findViewById(R.id.ll_submit_comment);
        if (submitComment != null) {
            submitComment.setOnClickListener(this);
        }

        // Example: with downloads allowed and an argument game_type of 1 the bar is shown; with
        // game_type 3 it stays gone.
        mLlBottomButton1.setVisibility((AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3) ? View.VISIBLE : View.GONE);
    }


    /**
     * Builds the pager pages and their titles in two parallel lists, so index i of one matches
     * index i of the other. Details is always page 0. With both flags on, the titles are details,
     * comments and trading at 0, 1 and 2. With only trading on, trading moves to index 1.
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

        // Copies the titles into the array form that SimplePagerAdapter takes.
        String[] titles = new String[titleList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = titleList.get(i);
        }

        mViewAdapter = new SimplePagerAdapter(viewList, titles);

        mFlTabLayout.setVisibility(View.VISIBLE);

        mViewpager.setAdapter(mViewAdapter);
        mViewpager.setBackgroundColor(ResCompat.getColor(com.zpspace.sdk.R.color.white));

        // Bound after setAdapter, so the tabs are built from the finished page list.
        mSlidingTabLayout.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }


    /**
     * Full refresh of details, comments and trades. It returns at once when there is no view
     * model.
     */
    private void getNewWorkData() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getGameDetailInfo(gameid, new OnBaseCallback<AuditGameDataVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Switches the page to its content state when the detail call completes.
                showSuccess();
            }

            @Override
            public void onSuccess(AuditGameDataVo data) {
                setGameInfoList(data);
            }
        });
        // The page is reset to 1 before each fetch, so the reply replaces the list instead of
        // adding to it.
        if (AUDIT_IS_ALLOW_COMMENT) {
            page = 1;
            getCommentList();
        }
        if (AUDIT_IS_ALLOW_TRADING) {
            transactionPage = 1;
            getTransactionList();
        }
    }


    /**
     * A null reply is ignored, and a reply whose state is not OK shows the server message. An OK
     * reply with data replaces gameInfoVo, the gift card list and game_type. It then refreshes the
     * title, heart and badge, shows the details adapter's single item and updates the download
     * button.
     */
    private void setGameInfoList(AuditGameDataVo vo) {
        if (vo == null) return;
        if (vo.isStateOK()) {
            AuditGameInfoVo data = vo.getData();
            if (data != null) {
                gameInfoVo = data;
                mCardData = gameInfoVo.getCardlist();
                game_type = gameInfoVo.getGame_type();
                setGameMainInfo();

                // The details adapter holds exactly one item, the whole game info object.
                mAdapter1.clear();
                mAdapter1.addData(gameInfoVo);
                mAdapter1.notifyDataSetChanged();
                setGameDownloadStatus();

                forceAppBarExpanded();

                // This runs on every successful detail load, so with getType 2 the gift dialog
                // opens again after each reload, for example after a login change.
                if (getType == 2) {
                    if (mCardData.size() > 0) {
                        showLiBao(mCardData);
                    } else {
                        ToastT.showNormal(_mActivity, "抱歉,这个游戏没有礼包");
                    }

                }
            }
        } else {
            ToastT.error(vo.getMsg());
        }
    }

    /**
     * Stores the title and copies the favorite flag and the comment count from gameInfoVo into the
     * views.
     */
    private void setGameMainInfo() {
        if (gameInfoVo != null) {
            mGameTitle = gameInfoVo.getGamename();
            // Only an is_favorite value of 1 shows the filled heart; any other value shows the
            // empty one.
            setGameViewFavorite(gameInfoVo.getIs_favorite() == 1);
            setCommentCount();
        }
    }

    /**
     * Mirrors the heart icon. It is written only through setGameViewFavorite.
     */
    boolean isGameFavorite = false;

    /**
     * Does nothing until bindGameInfoViews has found the icon, so the flag and the icon change
     * together.
     */
    private void setGameViewFavorite(boolean isGameFavorite) {
        if (mIvGameFavorite != null) {
            this.isGameFavorite = isGameFavorite;
            mIvGameFavorite.setImageResource(isGameFavorite ? R.mipmap.aop_love_true_ljq : R.mipmap.aop_love_ljq);
        }
    }

    /**
     * Puts the comment count as a badge on tab index 1. The early return for the comment flag
     * keeps this from touching index 1 when that tab is trading instead.
     */
    private void setCommentCount() {
        if (gameInfoVo == null) {
            return;
        }
        if (!AUDIT_IS_ALLOW_COMMENT) {
            return;
        }
        final int comment_count = gameInfoVo.getComment_count();
        // findViewById returns the first tab title found in the strip, and that title is bolded.
        TextView titleView = mSlidingTabLayout.findViewById(R.id.tv_tab_title);
        titleView.getPaint().setFakeBoldText(true);

        // A count of zero or less hides the badge instead.
        if (comment_count > 0) {
            mSlidingTabLayout.showMsg(1, comment_count);
            MsgView msgView = mSlidingTabLayout.getMsgView(1);

            // Counts above 99 show "99+": 150 shows "99+", while 42 stays 42.
            if (comment_count > 99 && msgView != null) {
                msgView.setText("99+");
            }
            if (msgView != null) {
                // The badge is restyled from a bubble into plain grey text. It is aligned to the
                // bottom of its tab title, and its width wraps so counts with several digits fit.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                ViewParent parent = msgView.getParent();
                if (parent instanceof RelativeLayout) {
                    RelativeLayout parent1 = (RelativeLayout) parent;
                    TextView tvTabTitle = parent1.findViewById(R.id.tv_tab_title);
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, tvTabTitle.getId());
                }
                msgView.setTextColor(ResCompat.getColor(R.color.color_9b9b9b));
                msgView.setStrokeWidth(0);
                msgView.setBackgroundColor(Color.TRANSPARENT);
                // Padding scales with screen density: at density 2 it is 18 px on each side and 4
                // px on top.
                msgView.setPadding((int) (9 * density), (int) (2 * density), (int) (9 * density), 0);
                msgView.setTextSize(12f);

                msgView.setLayoutParams(lp);

                if (mCommentPageListener != null) {
                    mViewpager.removeOnPageChangeListener(mCommentPageListener);
                }
                // Keeps the badge styled like its tab: bold and dark while the comment page is
                // selected, and grey otherwise.
                mCommentPageListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Index 1 is the comment tab, which the guard at the top of this method
                        // relies on.
                        if (position == 1) {
                            msgView.getPaint().setFakeBoldText(true);
                            msgView.setTextColor(Color.parseColor("#222222"));
                        } else {
                            msgView.getPaint().setFakeBoldText(false);
                            msgView.setTextColor(ResCompat.getColor(R.color.color_9b9b9b));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                mViewpager.addOnPageChangeListener(mCommentPageListener);
            }
        } else {
            mSlidingTabLayout.hideMsg(1);
        }
    }

    /**
     * Requests the comment page held in page, using the sort in mSort.
     */
    private void getCommentList() {
        if (mViewModel == null) {
            return;
        }
        // On a first-page fetch the list's no-more flag is cleared, so load-more works again after
        // a sort change or a refresh.
        if (page == 1 && mRecyclerView2 != null) {
            mRecyclerView2.setNoMore(false);
        }
        mViewModel.searchGames(gameid, page, pageCount, mSort, new OnBaseCallback<AuditCommentListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the load-more spinner whatever the reply contains.
                if (mRecyclerView2 != null) {
                    mRecyclerView2.loadMoreComplete();
                }
            }

            @Override
            public void onSuccess(AuditCommentListVo data) {
                setCommentList(data);
            }
        });
    }

    /**
     * Requests the game's coupon list once, from initView.
     */
    private void getGameCouponListData() {
        if (mViewModel == null) {
            return;
        }

        mViewModel.getGameCouponListData(gameid, new OnBaseCallback<GameCouponListVo>() {
            @Override
            public void onSuccess(GameCouponListVo data) {
                // Only a non-empty list replaces mCouponData. Otherwise the list stays empty, and
                // tapping coupons then shows the no-coupon toast.
                if (data.getData() != null && data.getData().size() > 0) {
                    mCouponData = data.getData();
                    if (getType == 1) {
                        showDaiJinQuan(mCouponData);
                    }
                }
            }
        });
    }

    /**
     * Both lists start empty, so the size checks in the detail holder callbacks work before any
     * reply arrives.
     */
    List<AuditGameInfoVo.CardlistBean> mCardData = new ArrayList<>();
    List<GameCouponListVo.DataBean> mCouponData = new ArrayList<>();


    /**
     * On page 1 the list is cleared before the new items are added. A short page ends paging: for
     * example, 12 items on page 1 leave paging open so the next scroll asks for page 2, while 5
     * items add a no-more footer and set page to -1.
     */
    private void setCommentList(AuditCommentListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null && !vo.getData().isEmpty()) {
                    if (page == 1) {
                        mAdapter2.clear();
                    }
                    mAdapter2.addAllData(vo.getData());
                    if (vo.getData().size() < pageCount) {
                        page = -1;
                        mRecyclerView2.setNoMore(true);
                        mAdapter2.addData(new NoMoreDataVo());
                    }
                } else {
                    // An empty first page shows the empty-data placeholder; an empty later page
                    // only adds the footer.
                    if (page == 1) {
                        mAdapter2.clear();
                        mAdapter2.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                    } else {
                        mAdapter2.addData(new NoMoreDataVo());
                    }
                    page = -1;
                    mRecyclerView2.setNoMore(true);
                }
                mAdapter2.notifyDataSetChanged();
            } else {
                // A reply whose state is not OK leaves the list untouched and shows the server
                // message.
                ToastT.error(vo.getMsg());
            }
        }
    }

    /**
     * Requests the gift code for a card id. When there is no view model nothing is sent and the
     * callback never runs.
     */
    private void getAuditCardInfo(final String cardcode, OnBaseCallback<GetCardInfoVo> callBack) {
        if (mViewModel != null) {
            mViewModel.loadGameByCode(cardcode, callBack);
        }
    }


    /**
     * Requests the trade page held in transactionPage, following the same pattern as
     * getCommentList.
     */
    private void getTransactionList() {
        if (mViewModel == null) {
            return;
        }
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
            public void onSuccess(AuditTradeGoodInfoListVo data) {
                setTransactionList(data);
            }
        });
    }

    /**
     * Works like setCommentList, with one difference: a short first page adds no footer. For
     * example, 3 trades on page 1 show just the 3 rows, while a short page 2 gets the footer.
     */
    private void setTransactionList(AuditTradeGoodInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null && !vo.getData().isEmpty()) {
                    if (transactionPage == 1) {
                        mAdapter3.clear();
                    }
                    mAdapter3.addAllData(vo.getData());
                    if (vo.getData().size() < transactionPageCount) {
                        if (transactionPage > 1) {
                            mAdapter3.addData(new NoMoreDataVo());
                        }
                        transactionPage = -1;
                        mRecyclerView3.setNoMore(true);
                    }
                } else {
                    if (transactionPage == 1) {
                        mAdapter3.clear();
                        // The empty first-page placeholder uses layout 2 with 24 dp of top
                        // padding, which is 72 px at density 3.
                        EmptyDataVo emptyVo = new EmptyDataVo(R.mipmap.img_empty_data_2).setLayout(2).setPaddingTop((int) (24 * density));
                        mAdapter3.addData(emptyVo);
                    } else {
                        mAdapter3.addData(new NoMoreDataVo());
                    }
                    transactionPage = -1;
                    mRecyclerView3.setNoMore(true);
                }
                mAdapter3.notifyDataSetChanged();
            } else {
                ToastT.error(vo.getMsg());
            }
        }
    }


    /**
     * Builds the details page as a plain RecyclerView with one item type. The gift-card and coupon
     * adapters are also built here, but they are shown only inside the dialogs.
     */
    private void initList1() {
        mRecyclerView1 = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView1.setLayoutParams(lp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView1.setLayoutManager(layoutManager);

        AuditGameDesItemHolder1_ljq holder = new AuditGameDesItemHolder1_ljq(_mActivity);
        // The adapter stores this fragment under tag_fragment.
        mAdapter1 = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditGameInfoVo.class, holder)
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
        // Taps on the coupon and gift buttons in the details item land here. Each one opens its
        // dialog when data was loaded and shows a toast otherwise.
        holder.setListener(new AuditGameDesItemHolder1_ljq.ViewClListener() {
            @Override
            public void onDaiJinQuan() {
                if (mCouponData.size() > 0) {
                    showDaiJinQuan(mCouponData);
                } else {
                    ToastT.showNormal(_mActivity, "抱歉,这个游戏没有代金券");
                }
            }

            @Override
            public void onLiBao() {
                if (mCardData.size() > 0) {
                    showLiBao(mCardData);
                } else {
                    ToastT.showNormal(_mActivity, "抱歉,这个游戏没有礼包");
                }
            }
        });

    }

    /**
     * Builds the comment page: a vertical LinearLayout with the sort header on top of the comment
     * list.
     */
    private void initList2() {
        linearLayout2 = new LinearLayout(_mActivity);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(lp1);


        mRecyclerView2 = new XRecyclerView(_mActivity);
        RecyclerView.LayoutParams lp2 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView2.setLayoutParams(lp2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView2.setLayoutManager(layoutManager);

        // The list is passed only to resolve layout params; attachToRoot is false, and the header
        // is added to linearLayout2 instead.
        View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.aop_game_del_comment_top, mRecyclerView2, false);

        linearLayout2.addView(inflate);
        linearLayout2.addView(mRecyclerView2);

        TextView s1 = inflate.findViewById(R.id.select_1);
        TextView s2 = inflate.findViewById(R.id.select_2);

        // Both filters highlight themselves, reset to page 1 and fetch again; the first uses the
        // default order.
        s1.setOnClickListener(v -> {
            s1.setTextColor(Color.parseColor("#4E76FF"));
            s2.setTextColor(Color.parseColor("#9b9b9b"));

            page = 1;
            mSort = "";
            getCommentList();
        });
        s2.setOnClickListener(v -> {
            s1.setTextColor(Color.parseColor("#9b9b9b"));
            s2.setTextColor(Color.parseColor("#4E76FF"));
            page = 1;
            mSort = "newest";
            getCommentList();
        });


        mAdapter2 = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditCommentVo.class, new AuditCommentDetailItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

        mRecyclerView2.setAdapter(mAdapter2);
        // Pull-to-refresh is off, so only load-more drives requests. onRefresh just resets the
        // page.
        mRecyclerView2.setPullRefreshEnabled(false);
        mRecyclerView2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
            }

            @Override
            public void onLoadMore() {
                // A page of -1 means the last page has already been shown.
                if (page < 0) {
                    return;
                }
                page++;
                getCommentList();
            }
        });
    }


    /**
     * Builds the trading page as a load-more list; tapping a trade row opens its detail screen.
     */
    private void initList3() {
        mRecyclerView3 = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView3.setLayoutParams(lp);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView3.setLayoutManager(layoutManager);

        mAdapter3 = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, new AuditTradeDetailItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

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

        // Passes the trade id, the game id and the goods picture to the detail screen.
        mAdapter3.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo vo = (AuditTradeGoodInfoVo) data;
                start(AuditTransactionGoodDetailFragment.newInstance(vo.getGid(), vo.getGameid(), vo.getGoods_pic()));
            }
        });
    }

    private void setAppBarLayout() {
        setExpandedTitleView();
    }

    /**
     * Makes the title bar transparent over the header and sets the back icon and status bar.
     */
    private void setExpandedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.transparent));
        setActionBackBar(trecyclerview.com.mvvm.R.mipmap.ic_actionbar_back);
        setStatusBar(0xcccccc);
    }

    private void setCollapsedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        setActionBackBar(trecyclerview.com.mvvm.R.mipmap.ic_actionbar_back);
        setStatusBar(Color.LTGRAY);
        setTitle(mGameTitle);
    }


    /**
     * Needs loaded details and a logged-in user. The game id is passed as text together with the
     * game name.
     */
    private void clickSubmitComment() {
        if (gameInfoVo == null) {
            return;
        }
        if (checkAuditLogin()) {
            start(AopSubmitCommentFragment.newInstance(String.valueOf(gameInfoVo.getGameid()), gameInfoVo.getGamename()));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The progress bar covers the download frame, so both route to the same handler.
        if (viewId == R.id.download_progress || viewId == R.id.fl_download) {
            clickDownload();
        } else if (viewId == R.id.ll_submit_comment) {
            clickSubmitComment();
        }
    }

    /**
     * Login is checked first. Game type 3 opens the download URL in BrowserGameActivity as a
     * playable page, and other types go through download(). After either path the game is
     * favorited when the last detail reply said it was not; this reads is_favorite, not
     * isGameFavorite.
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
     * Three checks run in order, and each one shows a toast and stops: the game is denied, the
     * server sent a download error, or the URL is invalid. After that, an existing record under
     * the download tag decides the action; without one, a new download starts.
     */
    private void download() {
        if (gameInfoVo.getIs_deny() == 1) {
            ToastT.warning("(T ^ T) 亲亲，此游戏暂不提供" + App.getDownloadText() + "服务呢！");
            return;
        }

        String error = gameInfoVo.getGame_download_error();
        if (!TextUtils.isEmpty(error)) {
            ToastT.warning(error);
            return;
        }

        if (!CommonUtils.isValidUrl(gameInfoVo.getGame_download_url())) {
            ToastT.warning("_(:зゝ∠)_ " + App.getDownloadText() + "异常，请重登或联系客服看看哟~");
            return;
        }

        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        if (progress == null) {
            // The new download is handed to checkWiFiType as a callback.
            checkWiFiType(() -> fileDownload(gameInfoVo));
        } else {
            // Restores the stored task and attaches downloadListener, so progress reaches this
            // fragment's button.
            DownloadTask downloadTask = OkDownload.restore(progress);
            downloadTask.register(downloadListener);

            switch (progress.status) {
                case Progress.NONE:
                case Progress.ERROR:
                case Progress.PAUSE:
                // Stopped, failed, paused or queued tasks are started again.
                case Progress.WAITING:
                    checkWiFiType(() -> downloadTask.start());
                    break;
                case Progress.LOADING:
                    // A running task is paused, so tapping while loading acts as pause.
                    downloadTask.pause();
                    break;
                case Progress.FINISH:
                    //检查安装包问题
                    GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
                    // Example: when GameExtraVo names a package that is installed, the game is
                    // opened. Otherwise the saved APK is installed if it exists, or downloaded
                    // again if it does not.
                    String clientPackageName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();
                    if (!TextUtils.isEmpty(clientPackageName) && AppUtil.isAppInstalled(_mActivity, clientPackageName)) {
                        AppUtil.openApp(_mActivity, clientPackageName);
                    } else {
                        File file = new File(progress.filePath);
                        if (file.exists()) {
                            AppUtil.installApk(_mActivity, file);
                        } else {
                            checkWiFiType(downloadTask::start);
                        }
                    }
                    break;
                default:
                    break;
            }
            refresh(progress);
        }
    }

    /**
     * Creates a new task under the game's download tag, the same key download() and
     * setGameDownloadStatus look up. The file is named after the game, placed in the download
     * directory and saved to the database before it starts. extra1 carries the GameExtraVo that is
     * later read for the package name and the notification id.
     */
    private void fileDownload(AuditGameInfoVo gameInfoVo) {
        GetRequest<File> request = OkGo.get(gameInfoVo.getGame_download_url());
        OkDownload.request(gameInfoVo.getGameDownloadTag(), request)
                .folder(SdCardManager.getInstance().getDownloadDir().getPath())
                .fileName(gameInfoVo.getGamename())
                .extra1(gameInfoVo.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();
    }

    /**
     * Syncs the download button with any stored task. It does nothing for logged-out users or
     * before details load. It runs after a detail load, on resume, when the fragment is shown
     * again and on event 20030.
     */
    private void setGameDownloadStatus() {
        if (gameInfoVo == null) {
            return;
        }

        if (!LhhUserInfoModel.getInstance().isLogined()) {
            return;
        }

        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        // With no stored task the bar is hidden: type 3 shows the play label and other types show
        // the download label.
        if (progress == null) {
            mDownloadProgress.setVisibility(View.GONE);
            if (game_type == 3) {
                mTvDownload.setText("开始玩");
            } else {
                mTvDownload.setText("立即" + App.getDownloadText());
            }
        } else {
            // Re-registers the listener so progress keeps updating the button after the fragment
            // comes back.
            refresh(progress);
            DownloadTask downloadTask = OkDownload.restore(progress);
            if (downloadTask != null) {
                downloadTask.register(downloadListener);
            }
        }
    }

    /**
     * Maps a task status to the bar and the label. Example: a fraction of 0.4567 sets the bar to
     * 45, because the int cast truncates 45.67, and the label shows 45.67% through the "#0.00"
     * format.
     */
    private void refresh(Progress progress) {
        if (progress == null) {
            return;
        }
        switch (progress.status) {
            case Progress.LOADING:
            case Progress.WAITING: {
                float totalFraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (totalFraction * 100));
                mTvDownload.setText("已" + App.getDownloadText() + new DecimalFormat("#0.00").format(totalFraction * 100) + "%");
                break;
            }
            // A NONE status keeps the bar at its saved fraction and offers to continue.
            case Progress.NONE: {
                float totalFraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (totalFraction * 100));
                mTvDownload.setText("继续" + App.getDownloadText());
                break;
            }
            case Progress.PAUSE: {
                float totalFraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (totalFraction * 100));
                mTvDownload.setText("暂停中...");
                break;
            }
            // ERROR leaves the bar value unchanged and only swaps the label.
            case Progress.ERROR: {
                mDownloadProgress.setVisibility(View.VISIBLE);
                mTvDownload.setText(App.getDownloadText() + "暂停，点击继续");
                break;
            }
            // Uses the same package and file checks as the FINISH branch of download(), so the
            // label matches what a tap will do.
            case Progress.FINISH: {
                GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
                String clientPackageName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();
                mDownloadProgress.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(clientPackageName) && AppUtil.isAppInstalled(_mActivity, clientPackageName)) {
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
            default: {
                break;
            }
        }
    }


    /**
     * One listener shared by every task this fragment registers. Its callbacks drive the button,
     * the download notification and the install step.
     */
    DownloadListener downloadListener = new DownloadListener("audit_download") {
        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Updates the button and the system notification on each progress tick.
            refresh(progress);
            DownloadNotifyManager.getInstance().updateNotify(progress);
        }

        @Override
        public void onError(Progress progress) {
            progress.exception.printStackTrace();

            //下载失败通知
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            // Cancels the notification by the game id stored in extra1, then shows the failure
            // toast.
            DownloadNotifyManager.getInstance().cancelNotify(gameExtraVo.getGameid());
            Toast.makeText(_mActivity, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Installs from the task's stored filePath once the download finishes, if that file
            // exists.
            File file1 = new File(progress.filePath);
            if (file1.exists()) {
                AppUtil.installApk(_mActivity, file1);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            //下载删除通知
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadNotifyManager.getInstance().cancelNotify(gameExtraVo.getGameid());
        }
    };


    private void forceAppBarExpanded() {


    }


    /**
     * The heart turns on only after an OK reply; a failed call leaves the icon as it was.
     */
    private void setGameFavorite(int gameId) {
        if (mViewModel != null) {
            mViewModel.setGameFavorite(gameId, 2, new OnBaseCallback() {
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
     * Mirrors setGameFavorite: the heart turns off only after an OK reply.
     */
    private void setGameUnFavorite(int gameId) {
        if (mViewModel != null) {
            mViewModel.setGameUnFavorite(gameId, new OnBaseCallback() {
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


    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // Event 20030 refreshes the download button, and user change events reload the whole page.
        if (eventCenter.getEventCode() == 20030) {
            setGameDownloadStatus();
        }
        onAuditUserLoginOrLogoutListener(eventCenter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the button when the fragment becomes visible again, since the task may have
        // moved on while it was hidden.
        if (!hidden) {
            setGameDownloadStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setGameDownloadStatus();
    }

    /**
     * Detaches downloadListener from the task before the views go away, because the listener
     * writes to the button views. It is skipped when details never loaded, since the tag comes
     * from gameInfoVo.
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
     * Sends a like for a comment. Only a reply whose state is not OK gives feedback, through an
     * error toast.
     */
    public void setCommentLike(int commentId) {
        if (mViewModel == null) {
            return;
        }
        mViewModel.setCommentLike(commentId, new OnBaseCallback() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && !data.isStateOK()) {
                    ToastT.showError(_mActivity, data.getMsg());
                }
            }
        });
    }

    /*审核登录状态*/
    private void onAuditUserLoginOrLogoutListener(EventCenter eventCenter) {
        // On a login or logout the page reloads, so favorite and gift states match the new user.
        if (eventCenter.getEventCode() == LhhUserInfoModel.EVENT_USER_CHANGED) {
            getNewWorkData();   //登录了刷新页面
        }
    }


    /**
     * Each dialog call creates a new dialog and overwrites the field; the click handlers read the
     * field when they run.
     */
    CustomDialog tipsDialog;
    CustomDialog tipsDialogdjq;

    /**
     * Shows the gift list dialog using the shared cardAdapter. Tapping a row while logged out
     * closes the dialog. For an unclaimed card the code is requested; once claimed, a tap copies
     * the code instead.
     */
    private void showLiBao(List<AuditGameInfoVo.CardlistBean> data) {
        tipsDialog = new CustomDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_lb, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        tipsDialog.findViewById(com.library.R.id.tv_confirm).setOnClickListener(view -> {
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        });
        RecyclerView recycler = tipsDialog.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(cardAdapter);

        cardAdapter.setDatas(data);
        cardAdapter.notifyDataSetChanged();
        cardAdapter.setOnItemClickListener((v, position, content) -> {
            if (checkAuditLogin()) {
                if (content instanceof AuditGameInfoVo.CardlistBean) {
                    AuditGameInfoVo.CardlistBean cardBean = (AuditGameInfoVo.CardlistBean) content;
                    if (cardBean.getIs_get_card() == 0) {
                        //未领取过
                        OnBaseCallback callBack = new OnBaseCallback<GetCardInfoVo>() {
                            @Override
                            public void onSuccess(GetCardInfoVo vo) {
                                if (vo != null) {
                                    if (vo.isStateOK()) {
                                        if (vo.getData() != null) {
                                            final String card = vo.getData().getCard();

                                            // position indexes mCardData, the list both callers
                                            // pass in, so it lines up with the tapped row. Storing
                                            // the code and marking it claimed turns the next tap
                                            // into a copy.
                                            mCardData.get(position).setCard(card);
                                            mCardData.get(position).setIs_get_card(1);
                                            cardAdapter.notifyDataSetChanged();
                                            ToastT.showSuccess(_mActivity, "领取成功");
                                        }
                                    } else {
                                        // A failure message that mentions a phone number closes
                                        // the dialog and opens phone binding with request code
                                        // 6000. The error toast is shown in every failure case.
                                        if (vo.getMsg() != null && vo.getMsg().contains("手机号")) {
                                            if (checkAuditLogin()) {
                                                LhhUserInfoVo.DataBean userInfoVo = LhhUserInfoModel.getInstance().getUserInfo();
                                                if (userInfoVo != null) {
                                                    if (tipsDialog != null && tipsDialog.isShowing())
                                                        tipsDialog.dismiss();
                                                    startForResult(AuditBindPhoneFragment.newInstance(false, ""), 6000);
                                                }
                                            }
                                        }
                                        ToastT.showError(_mActivity, vo.getMsg());
                                    }
                                }
                            }

                        };
                        // The card id is sent as text.
                        getAuditCardInfo("" + cardBean.getCardid(), callBack);
                    } else {
                        // A claimed card with no code shows an error instead of copying.
                        if (cardBean.getCard() != null) {
                            if (CommonUtils.copyToClipboard(_mActivity, cardBean.getCard())) {
                                ToastT.showSuccess(_mActivity, "已复制");
                            }
                        } else {
                            ToastT.showError(_mActivity, "礼包码不存在!请联系客服");
                        }
                    }
                }
            } else {
                if (tipsDialog != null && tipsDialog.isShowing()) tipsDialog.dismiss();
            }
        });


        tipsDialog.show();
    }

    /**
     * Shows the coupon list dialog using the shared couponAdapter. No row click handler is set
     * here.
     */
    private void showDaiJinQuan(List<GameCouponListVo.DataBean> data) {
        tipsDialogdjq = new CustomDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_djq, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tipsDialogdjq.findViewById(com.library.R.id.tv_confirm).setOnClickListener(view -> {
            if (tipsDialogdjq != null && tipsDialogdjq.isShowing()) {
                tipsDialogdjq.dismiss();
            }
        });

        RecyclerView recycler1 = tipsDialogdjq.findViewById(R.id.recycler);
        recycler1.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        recycler1.setAdapter(couponAdapter);
        couponAdapter.setDatas(data);
        couponAdapter.notifyDataSetChanged();

        tipsDialogdjq.show();
    }


    /**
     * Requires login and real-name certification. An uncertified user gets a toast and the
     * certification screen, prefilled with the stored name and ID number, and the claim stops
     * there.
     */
    private void showAcc() {
        if (!checkAuditLogin()) return;

        if (checkAuditLogin()) {
            LhhUserInfoVo.DataBean userInfoVo = LhhUserInfoModel.getInstance().getUserInfo();
            String localAuthenticationNmae = userInfoVo.getReal_name();
            String localAuthenticationCard = userInfoVo.getIdcard();
            if (!LhhUserInfoModel.getInstance().isCertified()) {
                ToastT.error("实名后才能领号!");
                startForResult(AuditCertificationFragment.newInstance(localAuthenticationNmae, localAuthenticationCard), REQUEST_CODE_CERTIFICATION);
                return;
            }
        }

        marketGetAccount();
    }

    /**
     * Shows loading and requests an account for this game. Both outcomes end the loading state.
     */
    private void marketGetAccount() {
        showLoading();
        if (mViewModel != null) {
            mViewModel.loadGameRecommend(gameid, new OnBaseCallback<AopGetAccountVo>() {
                @Override
                public void onFailure(String errMsg) {
                    super.onFailure(errMsg);
                    showSuccess();
                    ToastT.error(errMsg);
                }

                @Override
                public void onSuccess(AopGetAccountVo data) {
                    showSuccess();

                    // Only the state "ok" with nested data opens the dialog; anything else shows
                    // the message from the reply.
                    if ("ok".equals(data.getState()) && data.getData() != null) {
                        AopGetAccountVo data2 = data.getData();
                        CustomDialog dialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_dialog_get_acc, null),
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        TextView tvTitle = dialog.findViewById(com.library.R.id.tv_title);

                        TextView gameName = dialog.findViewById(R.id.game_name);
                        TextView account = dialog.findViewById(R.id.account);
                        TextView accountCopy = dialog.findViewById(R.id.account_copy);
                        TextView password = dialog.findViewById(com.xuexiang.xui.R.id.password);
                        TextView passwordCopy = dialog.findViewById(R.id.password_copy);
                        TextView server = dialog.findViewById(R.id.server_name);
                        TextView tvOpenGame = dialog.findViewById(R.id.tv_download);
                        TextView confirm = dialog.findViewById(com.library.R.id.tv_confirm);


                        tvTitle.setText("账号领取成功");
                        // The game name is empty when details have not loaded yet.
                        gameName.setText("游戏:" + (gameInfoVo == null ? "" : gameInfoVo.getGamename()));
                        account.setText("账号:" + data2.getUsername());
                        accountCopy.setOnClickListener(v -> {
                            if (CommonUtils.copyToClipboard(_mActivity, data2.getUsername()))
                                ToastT.showSuccess(_mActivity, "账号已复制");
                        });
                        password.setText("密码:" + data2.getPassword());
                        passwordCopy.setOnClickListener(v -> {
                            if (CommonUtils.copyToClipboard(_mActivity, data2.getPassword()))
                                ToastT.showSuccess(_mActivity, "密码已复制");
                        });
                        server.setText("区服:" + data2.getServer());

                        tvOpenGame.setText(App.getDownloadText());
                        // Uses the same rule as the bottom bar: downloads allowed and game type
                        // other than 3. Tapping it runs clickDownload and closes the dialog.
                        tvOpenGame.setVisibility(AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3 ? View.VISIBLE : View.GONE);
                        tvOpenGame.setOnClickListener(v -> {
                            clickDownload();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });

                        confirm.setOnClickListener(v -> {
                            if (dialog != null && dialog.isShowing()) {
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


    /**
     * Convenience overload: it sets no SDK flag and an empty package name.
     */
    public static BaseFragment newInstance(int gameid, int game_type, int getType) {
        return newInstance(gameid, game_type, getType, false, "");
    }

    /**
     * Convenience overload: getType is left out, so it reads back as 0 and no dialog opens on its
     * own.
     */
    public static BaseFragment newInstance(int gameid, int game_type) {
        return newInstance(gameid, game_type, false);
    }

    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSdk) {
        return newInstance(gameid, game_type, isFromSdk, "");
    }

    /**
     * Setting.USE_GAME_DETAIL_V1 chooses AopGameDetailInfoFragment1 over this class. Both get the
     * same bundle keys that initView reads.
     */
    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSdk, String SDKPackageName) {
        if (Setting.USE_GAME_DETAIL_V1) {
            AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putBoolean("isFromSDK", isFromSdk);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            AopGameDetailInfoFragment_ljq fragment = new AopGameDetailInfoFragment_ljq();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putBoolean("isFromSDK", isFromSdk);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Same as the four-argument factory, but it also stores getType so the chosen dialog can open
     * automatically.
     */
    public static BaseFragment newInstance(int gameid, int game_type, int getType, boolean isFromSdk, String SDKPackageName) {
        if (Setting.USE_GAME_DETAIL_V1) {
            AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putInt("getType", getType);
            bundle.putBoolean("isFromSDK", isFromSdk);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            AopGameDetailInfoFragment_ljq fragment = new AopGameDetailInfoFragment_ljq();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putInt("getType", getType);
            bundle.putBoolean("isFromSDK", isFromSdk);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
