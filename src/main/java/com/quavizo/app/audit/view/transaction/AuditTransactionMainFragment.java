/*
 * Shows a paged list of trade goods filtered by scene, game and price order, and sends the page's
 * buttons to the other trade screens. initView reads the arguments, binds the views, builds the
 * list and shows either the old or the new header set, then doDefault loads the first page for a
 * given game or with the filters reset. Each filter change writes the shared fields sceneType,
 * gameId, orderBy and pageIndex, then calls getTradeGoodList, whose response setTradeGoodList
 * merges into the adapter. Screens opened for a result come back through onFragmentResult, which
 * either reloads the list or applies the chosen game.
 */
package com.quavizo.app.audit.view.transaction;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.transaction.adapter.AuditTypeChooseAdapter;
import com.quavizo.app.audit.view.transaction.holder.AuditTradeItemHolder;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.tool.utilcode.ScreenUtils;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Acts as the click listener for every clickable view wired in bindView, so all taps are handled
 * in onClick.
 */
public class AuditTransactionMainFragment extends BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {

    /**
     * Game handed in by newInstanceForGame. gameId also serves as the live game filter:
     * itemTabClick and resetFilters overwrite it. gameName keeps the argument value, because
     * itemTabClick takes its own parameter.
     */
    private String gameName;
    private String gameId;
    /**
     * Chooses which header, app bar and bottom tab set initView shows. It is false when the
     * argument is absent, since Bundle.getBoolean defaults to false.
     */
    private boolean isOldPager;

    private CoordinatorLayout contentLayout;

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    private LinearLayout menuIconsLayout;

    private ImageView needToKnowIcon;
    private ImageView sellAccountIcon;
    private ImageView recordIcon;
    private ImageView contactKefuIcon;

    private LinearLayout needToKnowLayout;
    private LinearLayout sellAccountLayout;
    private LinearLayout recordLayout;
    private LinearLayout contactKefuLayout;

    private XRecyclerView goodListView;
    BaseRecyclerAdapter goodListAdapter;


    private RelativeLayout kefuTipLayout;

    private RelativeLayout tab1Layout;
    private TextView tab1Text;
    private View tab1Line;
    private RelativeLayout tab2Layout;
    private TextView tab2Text;
    private View tab2Line;
    private RelativeLayout tab3Layout;
    private TextView tab3Text;
    private View tab3Line;
    private RelativeLayout tab4Layout;
    private TextView tab4Text;
    private View tab4Line;

    private RadioButton mainPage2Button;
    private RadioButton mainPage3Button;
    private RadioButton mainPage4Button;

    private LinearLayout centerTabLayout;

    private LinearLayout oldCollapsingLayout;

    private RelativeLayout newCollapsingLayout;

    private LinearLayout oldAppBarLayout;
    private LinearLayout newAppBarLayout;

    private FrameLayout newBottomTabLayout;


    private TextView newTabText;
    private TextView screeningTabText;
    private TextView priceTabText;
    private LinearLayout tabsLayout;

    /**
     * Sort key sent as "orderby". setPriceType sets it, and an empty value means no price order,
     * so getTradeGoodList leaves the key out.
     */
    private String orderBy;

    /**
     * These three values serve both as the switch labels in setPriceType and as the states of
     * priceClickCount's click cycle.
     */
    private final int priceOrderNone = 0;
    private final int priceOrderUp = 1;
    private final int priceOrderDown = 2;


    /**
     * Request codes that let onFragmentResult tell apart the search, record and detail screens
     * when they return.
     */
    private final int transactionSearchRequestCode = 1350;
    private final int recordRequestCode = 1366;
    private final int detailRequestCode = 1382;

    /**
     * One-based page of the goods list. setTradeGoodList sets it to -1 once a later page comes
     * back empty, and onLoadMore treats -1 as the end of the list.
     */
    private int pageIndex = 1;
    /**
     * Number of goods asked for per page, sent as "pagecount".
     */
    private int pageCount = 12;
    private String sceneType = "normal"; // 标签: normal 或 trends
    /**
     * Taken from the message of the last successful page-1 response and sent as "r_time" with
     * later pages only.
     */
    private String refreshTime = "";

    /**
     * Price order chosen by the next price-tab click, minus one. onClick increments it, and
     * setPriceType writes back the order now in effect.
     */
    private int priceClickCount = 0;

    /**
     * Builds the fragment already filtered to one game. doDefault then calls itemTabClick instead
     * of resetting the filters, but only if both values are non-empty.
     */
    public static AuditTransactionMainFragment newInstanceForGame(String gameName, String gameId) {
        AuditTransactionMainFragment fragment = new AuditTransactionMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gamename", gameName);
        bundle.putString("gameid", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the fragment with no game, choosing the header layout only. doDefault therefore
     * starts with the filters reset.
     */
    public static AuditTransactionMainFragment newInstanceForOldPager(boolean isOldPager) {
        AuditTransactionMainFragment fragment = new AuditTransactionMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOldPager", isOldPager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isHiddenStatusBar() {
        return true;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_main;
    }

    /**
     * Puts all four top tabs back to 15sp, non-bold text and a hidden underline. Each showTabN
     * calls this first, so only one tab is highlighted at a time.
     */
    private void resetTabStyles() {
        tab1Text.setTextSize(15f);
        tab1Text.getPaint().setFakeBoldText(false);
        tab1Line.setVisibility(View.INVISIBLE);

        tab2Text.setTextSize(15f);
        tab2Text.getPaint().setFakeBoldText(false);
        tab2Line.setVisibility(View.INVISIBLE);

        tab3Text.setTextSize(15f);
        tab3Text.getPaint().setFakeBoldText(false);
        tab3Line.setVisibility(View.INVISIBLE);

        tab4Text.setTextSize(15f);
        tab4Text.getPaint().setFakeBoldText(false);
        tab4Line.setVisibility(View.INVISIBLE);
    }

    /**
     * Highlights tab 1 with 19sp bold text and a visible underline. showTab2 to showTab4 do the
     * same for their own tab.
     */
    private void showTab1() {
        resetTabStyles();
        tab1Text.setTextSize(19f);
        tab1Text.getPaint().setFakeBoldText(true);
        tab1Line.setVisibility(View.VISIBLE);
    }

    private void showTab2() {
        resetTabStyles();
        tab2Text.setTextSize(19f);
        tab2Text.getPaint().setFakeBoldText(true);
        tab2Line.setVisibility(View.VISIBLE);
    }

    private void showTab3() {
        resetTabStyles();
        tab3Text.setTextSize(19f);
        tab3Text.getPaint().setFakeBoldText(true);
        tab3Line.setVisibility(View.VISIBLE);
    }

    private void showTab4() {
        resetTabStyles();
        tab4Text.setTextSize(19f);
        tab4Text.getPaint().setFakeBoldText(true);
        tab4Line.setVisibility(View.VISIBLE);
    }

    /**
     * Arguments are read before the views are bound. bindView must run before initList, which uses
     * goodListView. doDefault runs last, because it writes to the filter tab views and starts the
     * first request.
     */
    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            gameName = getArguments().getString("gamename");
            gameId = getArguments().getString("gameid");

            isOldPager = getArguments().getBoolean("isOldPager");
        }
        super.initView(state);

        bindView();
        initList();

        if (isOldPager) {
            oldCollapsingLayout.setVisibility(View.VISIBLE);
            oldAppBarLayout.setVisibility(View.VISIBLE);

            newCollapsingLayout.setVisibility(View.GONE);
            newAppBarLayout.setVisibility(View.GONE);
            newBottomTabLayout.setVisibility(View.GONE);
        } else {
            oldCollapsingLayout.setVisibility(View.GONE);
            oldAppBarLayout.setVisibility(View.GONE);

            newCollapsingLayout.setVisibility(View.VISIBLE);
            newAppBarLayout.setVisibility(View.VISIBLE);
            newBottomTabLayout.setVisibility(View.VISIBLE);
        }

        doDefault();
    }

    /**
     * Looks up every view this fragment uses and registers this fragment as their click listener.
     * It must run before any method that touches those fields.
     */
    private void bindView() {
        contentLayout = findViewById(R.id.ll_content_layout);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing);

        menuIconsLayout = findViewById(R.id.ll_menu_icons);

        needToKnowIcon = findViewById(R.id.iv_transaction_need_to_know);
        sellAccountIcon = findViewById(R.id.iv_transaction_sell_account);
        recordIcon = findViewById(R.id.iv_transaction_record);
        contactKefuIcon = findViewById(R.id.iv_contact_kefu);

        needToKnowLayout = findViewById(R.id.ll_transaction_need_to_know);
        sellAccountLayout = findViewById(R.id.ll_transaction_sell_account);
        recordLayout = findViewById(R.id.ll_transaction_record);
        contactKefuLayout = findViewById(R.id.ll_contact_kefu);

        goodListView = findViewById(R.id.xrecyclerView);

        kefuTipLayout = findViewById(R.id.rl_ts_kefu);

        tab1Layout = findViewById(R.id.rl_tab_1);
        tab1Text = findViewById(R.id.tv_tab_1);
        tab1Line = findViewById(R.id.line_tab_1);

        tab2Layout = findViewById(R.id.rl_tab_2);
        tab2Text = findViewById(R.id.tv_tab_2);
        tab2Line = findViewById(R.id.line_tab_2);

        tab3Layout = findViewById(R.id.rl_tab_3);
        tab3Text = findViewById(R.id.tv_tab_3);
        tab3Line = findViewById(R.id.line_tab_3);

        tab4Layout = findViewById(R.id.rl_tab_4);
        tab4Text = findViewById(R.id.tv_tab_4);
        tab4Line = findViewById(R.id.line_tab_4);

        mainPage2Button = findViewById(R.id.tab_main_page_2);
        mainPage3Button = findViewById(R.id.tab_main_page_3);
        mainPage4Button = findViewById(R.id.tab_main_page_4);
        centerTabLayout = findViewById(R.id.ll_tab_main_center);

        oldCollapsingLayout = findViewById(R.id.ll_old_collapsing);
        newCollapsingLayout = findViewById(R.id.rl_new_ll_old_collapsing);

        oldAppBarLayout = findViewById(R.id.ll_old_appbar);
        newAppBarLayout = findViewById(R.id.ll_new_appbar);

        newBottomTabLayout = findViewById(R.id.fl_new_bottom_tab);

        kefuTipLayout.setOnClickListener(this);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);

        mainPage2Button.setOnClickListener(this);
        mainPage3Button.setOnClickListener(this);
        mainPage4Button.setOnClickListener(this);
        centerTabLayout.setOnClickListener(this);

        needToKnowLayout.setOnClickListener(this);
        sellAccountLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        contactKefuLayout.setOnClickListener(this);

        needToKnowIcon.setOnClickListener(this);
        sellAccountIcon.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        contactKefuIcon.setOnClickListener(this);


        newTabText = findViewById(R.id.tab_transaction_new);
        screeningTabText = findViewById(R.id.tab_transaction_screening);
        priceTabText = findViewById(R.id.tab_transaction_screening_price);
        tabsLayout = findViewById(R.id.ll_transaction_tabs);

        newTabText.setOnClickListener(this);
        screeningTabText.setOnClickListener(this);
        priceTabText.setOnClickListener(this);

        // Calls showToolbar each time the app bar reports the fully expanded state. Other states
        // are ignored.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    //展开状态
                    showToolbar();
                }
            }
        });


        // Tab 1 is highlighted by default. The matching scene "normal" is already the field's
        // initial value.
        showTab1();
    }

    /**
     * Several views share one action, so each case groups every view id that should open the same
     * screen or run the same filter change.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_main_page_2:
            case R.id.iv_contact_kefu:
            case R.id.ll_contact_kefu:
                start(new AuditTransactionNoticeFragment());
                break;
            case R.id.tab_main_page_3:
            case R.id.iv_transaction_need_to_know:
            case R.id.ll_transaction_need_to_know:
                start(new AuditTransactionDynamicFragment());
                break;

            // Selling needs a login. After that, a certified user goes through the server check in
            // checkTransaction, and anyone else is sent to certification first.
            case R.id.iv_transaction_sell_account:
            case R.id.ll_tab_main_center:
            case R.id.ll_transaction_sell_account:
                if (checkAuditLogin()) {
                    if (LhhUserInfoModel.getInstance().isCertified()) {
                        checkTransaction();
                    } else {
                        // Pre-fills the certification screen with the real name and ID number
                        // already stored for the user. It opens inside a holder activity rather
                        // than on this fragment stack.
                        String realName = LhhUserInfoModel.getInstance().getUserInfo().getReal_name();
                        String identification = LhhUserInfoModel.getInstance().getUserInfo().getIdcard();

                        FragmentHolderActivity.startFragmentInActivity(_mActivity, AuditCertificationFragment.newInstance(realName, identification));
                    }
                }
                break;

            case R.id.iv_transaction_record:
            case R.id.ll_transaction_record:
                // The record screen opens for a result. Returning from it with RESULT_OK reloads
                // the list from page 1.
                if (checkAuditLogin()) {
                    startForResult(new AuditTransactionRecordFragment(), recordRequestCode);
                }
                break;

            case R.id.rl_ts_kefu:
                startFragment(new AuditKefuCenterFragment());
                break;

            case R.id.tab_main_page_4:
                if (checkAuditLogin()) {
                    start(new AuditUserMainFragment());
                }
                break;

            // Tabs 1 and 2 only switch the scene. resetFilters then clears the game filter and the
            // price order and loads page 1.
            case R.id.rl_tab_1:
                showTab1();
                sceneType = "normal";
                resetFilters();
                break;
            case R.id.rl_tab_2:
                showTab2();
                sceneType = "trends";
                resetFilters();
                break;
            // Tab 3 keeps any game filter and sorts by rising price. Because setPriceType writes 1
            // into priceClickCount, the next price-tab click moves on to falling price.
            case R.id.rl_tab_3:
                showTab3();
                sceneType = "normal";
                setPriceType(priceOrderUp);
                getTradeGoodList();
                break;
            // Tab 4 opens game search. A game picked there comes back through onFragmentResult and
            // applies the filter via itemTabClick.
            case R.id.rl_tab_4:
                showTab4();
                startForResult(new AuditTransactionSearchFragment(), transactionSearchRequestCode);
                break;

            case R.id.tab_transaction_new:
                showTypePopup();
                break;
            case R.id.tab_transaction_screening:
                startForResult(new AuditTransactionSearchFragment(), transactionSearchRequestCode);
                break;
            // Cycles none, rising, falling. From 0, a click makes 1 (price_up). The next click
            // makes 2 (price_down), and the count is then set to -1. The click after that makes 0
            // (no order). setPriceType also resets pageIndex to 1 before the reload.
            case R.id.tab_transaction_screening_price:
                priceClickCount++;
                setPriceType(priceClickCount);
                if (priceClickCount >= 2) {
                    priceClickCount = -1;
                }
                getTradeGoodList();
                break;


            default:
                break;
        }
    }


    /**
     * Acts only on RESULT_OK, and reads the game name and id from the returned bundle.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The game picked in search becomes the filter. itemTabClick also clears the price
                // order and reloads page 1.
                case transactionSearchRequestCode:
                    String gameName = data.getString("gamename");
                    String gameId = data.getString("gameid");
                    itemTabClick(gameName, gameId);
                    break;

                // Returning from a goods detail or the record screen reloads the first page,
                // keeping the current filters.
                case detailRequestCode:
                case recordRequestCode:
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the view model whether the user may sell, showing the loading state around the call. It
     * does nothing if no view model is attached.
     */
    private void checkTransaction() {
        if (mViewModel != null) {
            mViewModel.checkTransaction(new OnBaseCallback() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onSuccess(BaseVo vo) {
                    if (null != vo) {
                        if (vo.isStateOK()) {
                            // Login is checked again after the reply, before the sell screen
                            // opens. A non-OK reply shows its message instead, and a null reply is
                            // ignored.
                            if (checkAuditLogin()) {
                                start(AuditTransactionSellFragment.newInstance());
                            }
                        } else {
                            ToastT.show(vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks the first load. A game is applied only if both name and id were passed; otherwise the
     * default unfiltered list is loaded.
     */
    private void doDefault() {
        if (TextUtils.isEmpty(gameName) || TextUtils.isEmpty(gameId)) {
            resetFilters();
        } else {
            itemTabClick(gameName, gameId);
        }
    }

    /**
     * Sends one page request built from the shared filter fields. The reply handling relies on
     * pageIndex still holding the page that was asked for.
     */
    private void getTradeGoodList() {
        Map<String, String> httpMap = new TreeMap<>();

        httpMap.clear();
        if (!TextUtils.isEmpty(sceneType)) {
            httpMap.put("scene", sceneType);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            httpMap.put("orderby", orderBy);
        }
        if (!TextUtils.isEmpty(gameId)) {
            httpMap.put("gameid", gameId);
        }


        // Page and page size are always sent. Empty scene, order or game values are left out of
        // the map.
        httpMap.put("page", String.valueOf(pageIndex));
        httpMap.put("pagecount", String.valueOf(pageCount));

        // A first-page request turns load-more back on after an earlier end of list. Only later
        // pages carry the stored refresh time.
        if (pageIndex == 1) {
            goodListView.setNoMore(false);

        } else {
            if (!TextUtils.isEmpty(refreshTime)) {
                httpMap.put("r_time", refreshTime);
            }
        }

        if (mViewModel != null) {
            // The callback fires onSuccess or onFailure, then onAfter. By the time onAfter runs,
            // loaded is known, so onAfter decides whether the page counter steps back.
            mViewModel.submitTransactionOrder(httpMap, new OnBaseCallback<AuditTradeGoodInfoListVo>() {
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // A failed later page is requested again on the next load-more.
                    if (!loaded && pageIndex > 1) {
                        pageIndex--;
                    }
                    goodListView.loadMoreComplete();
                    goodListView.refreshComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showErrorTag1();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo vo) {
                    // Counts as loaded only for a non-null reply with an OK state. An empty but OK
                    // page still counts as loaded, so onAfter leaves a pageIndex of -1 unchanged.
                    loaded = vo != null && vo.isStateOK();
                    showSuccess();
                    setTradeGoodList(vo);
                }
            });
        }
    }

    /**
     * Reloads from page 1 with the current filters. Pull-to-refresh and returning from a detail or
     * record screen both use it.
     */
    private void initData() {
        pageIndex = 1;
        getTradeGoodList();
    }

    /**
     * Sets up the goods list, its pull-to-refresh and load-more callbacks, and the item click that
     * opens a goods detail.
     */
    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        goodListView.setLayoutManager(linearLayoutManager);

        // Each item class is bound to its own holder, so the same adapter can show goods, the
        // empty placeholder and the no-more footer.
        goodListAdapter = new BaseRecyclerAdapter.Builder()
                .bind(AuditTradeGoodInfoVo.class, new AuditTradeItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build();

        goodListView.setAdapter(goodListAdapter);

        goodListView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // A pageIndex of -1 means the last page was already reached. Load-more then sends
                // no request and leaves pageIndex unchanged.
                if (pageIndex < 0) {
                    return;
                }
                pageIndex ++;

                getTradeGoodList();
            }
        });

        // Only goods rows react to a click, and the placeholder and footer are skipped. The detail
        // opens for a result, so coming back reloads the list.
        goodListAdapter.setOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo vo = (AuditTradeGoodInfoVo) data;

                startForResult(AuditTransactionGoodDetailFragment.newInstance(vo.getGid(), vo.getGameid(), vo.getGoods_pic()), detailRequestCode);
            }
        });
    }

    /**
     * Filters the list to one game. The game name shows on the screening tab, the "new" tab text
     * turns grey, the price order is cleared and page 1 is loaded. The scene stays as it is.
     */
    private void itemTabClick(String gameName, String gameId) {

        newTabText.setTextColor(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_999999));
        screeningTabText.setText(gameName);
        screeningTabText.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_arrow_right), null);
        pageIndex = 1;
        this.gameId = gameId;
        // setPriceType sets pageIndex to 1 here too and puts priceClickCount back to 0, so the
        // next price click gives rising order.
        setPriceType(priceOrderNone);

        getTradeGoodList();
    }

    /**
     * Sets the price tab icon and orderBy for the given order. Values outside 0 to 2 leave both
     * unchanged but still reach the lines below.
     */
    private void setPriceType(int type) {
        switch (type) {
            case priceOrderNone:
                priceTabText.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order), null);
                orderBy = "";
                break;
            case priceOrderUp:
                priceTabText.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up), null);
                orderBy = "price_up";
                break;
            case priceOrderDown:
                priceTabText.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down), null);
                orderBy = "price_down";
                break;
            default:
                break;
        }
        // The click cycle goes on from the order now shown, also after a reset or the price tab.
        priceClickCount = type;

        // Any change of order starts again from the first page, so a reload never adds a re-sorted
        // page after rows in the old order.
        pageIndex = 1;
    }

    /**
     * Merges one page reply into the adapter. A null reply does nothing, and a non-OK reply only
     * shows its message.
     */
    private void setTradeGoodList(AuditTradeGoodInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null && !vo.getData().isEmpty()) {
                    // Page 1 replaces the list. A later page is appended after the rows already
                    // shown.
                    if (pageIndex == 1) {
                        goodListAdapter.clear();
                    }

                    List<AuditTradeGoodInfoVo> voList = vo.getData();
                    for (AuditTradeGoodInfoVo info : voList) {
                        // Each goods item is tagged 1 in the "normal" scene and 2 in the "trends"
                        // scene. Scenes picked from the type popup under any other name leave the
                        // tag as the server sent it.
                        if (sceneType.equals("normal")) {
                            info.setIsSelled(1);
                        } else if (sceneType.equals("trends")) {
                            info.setIsSelled(2);
                        }
                    }

                    goodListAdapter.addAllData(vo.getData());
                    goodListAdapter.notifyDataSetChanged();
                } else {

                    // No data list, or an empty one, counts as the end. On the first page it shows
                    // the empty placeholder, and on later pages it adds the no-more footer.
                    if (pageIndex == 1) {
                        goodListAdapter.clear();
                        goodListAdapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        pageIndex = -1;
                        goodListAdapter.addData(new NoMoreDataVo());
                    }

                    goodListAdapter.notifyDataSetChanged();
                    goodListView.setNoMore(true);
                }

                // The refresh time is taken from a page-1 reply even when that page is empty.
                // After a later page ends the list, pageIndex is -1, so the time stays unchanged.
                if (pageIndex == 1) {
                    refreshTime = vo.getMsg();
                }

            } else {
                ToastT.show(vo.getMsg());
            }
        }
    }

    /**
     * Clears the game filter and the price order, restores the screening tab's default label and
     * colors, and loads page 1 for the current scene.
     */
    private void resetFilters() {
        newTabText.setTextColor(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_333333));
        screeningTabText.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));
        screeningTabText.setText("游戏筛选");
        screeningTabText.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_arrow_right), null);

        pageIndex = 1;
        // An empty scene falls back to "normal". This can happen after a popup entry whose scene
        // part is empty.
        if (TextUtils.isEmpty(sceneType)) {
            sceneType = "normal";
        }
        // The empty id makes getTradeGoodList leave out "gameid", so the list covers all games.
        gameId = "";
        setPriceType(priceOrderNone);

        getTradeGoodList();
    }


    /**
     * When this fragment is inside a SupportFragment parent, new screens are started from the
     * parent. Otherwise the base behaviour is used.
     */
    @Override
    public void start(ISupportFragment toFragment) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            SupportFragment fragment = (SupportFragment) getParentFragment();
            fragment.start(toFragment);
        } else {
            super.start(toFragment);
        }
    }


    /**
     * Same delegation as start, applied to screens opened for a result.
     */
    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            SupportFragment fragment = (SupportFragment) getParentFragment();
            fragment.startForResult(toFragment, requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }

    /**
     * Created with the popup on its first showing and kept for later choices. onTypeChosen reads
     * item labels from it.
     */
    private AuditTypeChooseAdapter typeChooseAdapter;

    //弹窗
    private PopupWindow typePopupWindow;
    /**
     * Popup and its list are built once in showTypePopup and reused on every later showing.
     */
    private RecyclerView popupRecyclerView = null;

    /**
     * 显示类型选择弹窗
     *
     **/
    private void showTypePopup() {
        // The popup is built only on the first call. Later calls just show the same window again,
        // keeping the selected item.
        if (null == typePopupWindow) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_audit_pop,
                    null, false);

            if (null == popupRecyclerView) {
                popupRecyclerView = contentView.findViewById(R.id.recyclerView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                popupRecyclerView.setLayoutManager(linearLayoutManager);

                String[] titles = getActivity().getResources().getStringArray(R.array.sort_list_transaction);
                typeChooseAdapter = new AuditTypeChooseAdapter(getActivity(), Arrays.asList(titles));
                popupRecyclerView.setAdapter(typeChooseAdapter);
                typeChooseAdapter.setOnItemClickListener((view, position) -> onTypeChosen(view, position));
                typeChooseAdapter.setSelectedPosition(0);
            }

            contentView.findViewById(R.id.id_blank).setOnClickListener((view) -> onPopupBlankClick(view));
            // Full screen width, with a height that fills the screen. The window is focusable, so
            // it takes touches while open.
            typePopupWindow = new PopupWindow(contentView,
                    ScreenUtils.getScreenWidth(_mActivity),
                    ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    // On API 24 and above the height is cut to the space between the anchor's
                    // bottom edge and the bottom of the screen, so the popup opens below the
                    // filter tabs.
                    if (Build.VERSION.SDK_INT >= 24) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            // Taps outside the window do not close it. The blank area inside its layout closes it
            // through onPopupBlankClick.
            typePopupWindow.setOutsideTouchable(false);

            ColorDrawable colorDrawable = new ColorDrawable(0x76000000);
            typePopupWindow.setBackgroundDrawable(colorDrawable);
        }

        // Anchored under the filter tab row, which is the reference point for the height
        // calculation above.
        typePopupWindow.showAsDropDown(tabsLayout);
    }


    /**
     * 类型选择回调
     *
     **/
    private void onTypeChosen(View view, int position) {

        // Items have the form "label" or "label@scene". The part before "@" becomes the "new" tab
        // text, and the part after it, if any, becomes sceneType. For example, "Hot@trends" shows
        // "Hot" and sets sceneType to "trends".
        String typeDesc = typeChooseAdapter.getItem(position);


        String[] strs = typeDesc.split("@");


        newTabText.setText(strs[0]);

        if (strs.length > 1) {
            sceneType = strs[1];
        }

        // A new type clears the game filter and the price order and reloads page 1. The popup is
        // then closed.
        resetFilters();

        typePopupWindow.dismiss();
    }

    /**
     * 当点击弹窗空白处时回调
     *
     **/
    private void onPopupBlankClick(View view) {
        // Closes the popup without changing the selected type or reloading the list.
        typePopupWindow.dismiss();
    }
}
