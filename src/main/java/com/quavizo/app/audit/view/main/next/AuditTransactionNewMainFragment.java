/*
 * Shows a paged list of trade goods under a collapsing app bar, and lets the user filter it by
 * type (scene), by game and by price order. Every filter change ends in getTradeGoodList. That
 * method builds the request from the shared fields scene, orderBy, gameId, page and rTime, and
 * setTradeGoodList then either replaces or appends adapter rows depending on whether page is 1.
 * Child screens are opened for a result, and onFragmentResult either applies the chosen game or
 * reloads page 1. bindView has to run before initList and doDefault, because both use the views it
 * binds.
 */
package com.quavizo.app.audit.view.main.next;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionDynamicFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionNoticeFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionSearchFragment;
import com.quavizo.app.audit.view.transaction.adapter.AuditTypeChooseAdapter;
import com.quavizo.app.audit.view.transaction.holder.AuditTradeItemHolder;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.tool.utilcode.ScreenUtils;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AuditTransactionNewMainFragment extends BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {

    /**
     * Created on the first showTypePopup and reused after that, so the type list and its selection
     * are kept between openings.
     */
    private PopupWindow popupWindow;

    /**
     * Optional preset game taken from the arguments; when both name and id are non-empty,
     * doDefault starts filtered to that game instead of resetting.
     */
    private String gameName;
    private String gameId;
    /**
     * Sent as the orderby parameter; only setPriceType writes it, and an empty value means default
     * order, which getTradeGoodList leaves out of the request.
     */
    private String orderBy;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_main2;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // Without arguments both fields stay null and doDefault falls back to resetFilters.
        if (getArguments() != null) {
            gameName = getArguments().getString("gamename");
            gameId = getArguments().getString("gameid");
        }
        // Views are bound first because the list setup and the first request both touch them.
        bindView();
        initList();
        doDefault();
    }

    private AppBarLayout appBarLayout;

    private LinearLayout needToKnowLayout;
    private LinearLayout recordLayout;
    private LinearLayout kefuLayout;
    private XRecyclerView recyclerView;

    private TextView newTab;
    private TextView screeningTab;
    private TextView priceTab;

    private LinearLayout tabsLayout;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    protected boolean isHiddenStatusBar() {
        return true;
    }

    private void bindView() {
        appBarLayout = findViewById(R.id.appBarLayout);
        needToKnowLayout = findViewById(R.id.ll_transaction_need_to_know);
        recordLayout = findViewById(R.id.ll_transaction_record);
        kefuLayout = findViewById(R.id.ll_contact_kefu);
        recyclerView = findViewById(R.id.xrecyclerView);
        needToKnowLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        kefuLayout.setOnClickListener(this);

        newTab = findViewById(R.id.tab_transaction_new);
        screeningTab = findViewById(R.id.tab_transaction_screening);
        priceTab = findViewById(R.id.tab_transaction_screening_price);
        tabsLayout = findViewById(R.id.ll_transaction_tabs);

        newTab.setOnClickListener(this);
        screeningTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the switch into the fully expanded state brings the toolbar back;
                // collapsing does nothing here.
                if (state == State.EXPANDED) {
                    showToolbar();
                }
            }
        });
    }

    /**
     * Accepted values of setPriceType and of priceSortIndex; any other value leaves the icon and
     * orderBy unchanged.
     */
    private static final int PRICE_DEFAULT = 0;
    private static final int PRICE_UP = 1;
    private static final int PRICE_DOWN = 2;

    /**
     * These codes are matched in onFragmentResult.
     */
    private static final int SEARCH_REQUEST_CODE = 1350;
    private static final int RECORD_REQUEST_CODE = 1366;
    private static final int DETAIL_REQUEST_CODE = 1382;

    /**
     * 子页面返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK results act, so a search closed without a choice keeps the current game
        // filter.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SEARCH_REQUEST_CODE:
                    // The search screen returns the game under the same keys that newInstance
                    // uses; itemTabClick keeps the scene but resets the price order to default.
                    String gameName = data.getString("gamename");
                    String gameId = data.getString("gameid");
                    itemTabClick(gameName, gameId);
                    break;
                case DETAIL_REQUEST_CODE:
                // A detail or record screen may have changed listings, so the list reloads from
                // page 1 with the current filters.
                case RECORD_REQUEST_CODE:
                    initData();
                    break;
            }
        }
        Log.e("dasd", "dasd" + requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /// 必须知道
            case R.id.ll_transaction_need_to_know:
            case R.id.iv_transaction_need_to_know:
                startFragment(new AuditTransactionDynamicFragment());
                break;
            /// 联系客服
            case R.id.iv_contact_kefu:
            case R.id.ll_contact_kefu:
                startFragment(new AuditTransactionNoticeFragment());
                break;
            /// 寄售记录
            case R.id.ll_transaction_record:
            case R.id.iv_transaction_record:
                // Record and sell entries open nothing when checkAuditLogin returns false.
                if (checkAuditLogin()) {
                    startFragmentForResult(new AuditTransactionRecordFragment(), RECORD_REQUEST_CODE);
                }
                break;
            case R.id.ll_transaction_sell_account:
            case R.id.iv_transaction_sell_account:
                if (checkAuditLogin()) {
                    checkTransaction();
                }
                break;

            /// new or type
            case R.id.tab_transaction_new:
                showTypePopup();
                break;
            /// 游戏筛选
            case R.id.tab_transaction_screening:
                startFragmentForResult(new AuditTransactionSearchFragment(), SEARCH_REQUEST_CODE);
                break;
            /// 价格排序
            case R.id.tab_transaction_screening_price:
                // Steps through the cycle: from 0 a click gives 1 (up), then 2 (down), which parks
                // the index at -1 so that the next click lands on 0 (default). Each click requests
                // page 1 again, because setPriceType resets page.
                priceSortIndex++;
                setPriceType(priceSortIndex);
                if (priceSortIndex >= 2) {
                    priceSortIndex = -1;
                }
                getTradeGoodList();
                break;
            default:
                break;
        }
    }


    /**
     * Asks the view model whether selling is allowed, with a loading state shown from onBefore to
     * onAfter. On an OK state it checks login once more and opens the sell screen; otherwise it
     * shows the server message. A null result only ends the loading.
     */
    private void checkTransaction() {
        if (mViewModel != null) {
            mViewModel.checkTransaction(new OnBaseCallback() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (checkAuditLogin()) {
                                startFragment(AuditTransactionSellFragment.newInstance());
                            }
                        } else {
                            ToastT.showMessage(data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }
            });
        }
    }

    private void doDefault() {
        // Both name and id must be present to start filtered; either one missing resets all
        // filters.
        if (!TextUtils.isEmpty(gameName) && !TextUtils.isEmpty(gameId)) {
            itemTabClick(gameName, gameId);
        } else {
            resetFilters();
        }
    }

    private RecyclerView typeRecyclerView;
    /**
     * Position in the price cycle: 0 default, 1 up, 2 down, and -1 as a parked value so that the
     * next increment gives 0.
     */
    private int priceSortIndex = 0;

    private final int priceDefault = 0;
    private final int priceUp = 1;
    private final int priceDown = 2;


    private AuditTypeChooseAdapter typeChooseAdapter;

    /// 类型选择弹窗
    private void showTypePopup() {
        if (null == popupWindow) {
            View pop = LayoutInflater.from(getActivity()).inflate(R.layout.layout_audit_pop, null);

            // The type list and its adapter are set up only once, together with the popup view
            // that holds them.
            if (typeRecyclerView == null) {
                typeRecyclerView = pop.findViewById(R.id.recyclerView);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                typeRecyclerView.setLayoutManager(linearLayoutManager);

                String[] types = getActivity().getResources().getStringArray(R.array.sort_list_transaction);
                typeChooseAdapter = new AuditTypeChooseAdapter(getActivity(), Arrays.asList(types));
                typeRecyclerView.setAdapter(typeChooseAdapter);
                typeChooseAdapter.setOnItemClickListener(this::onTypeSelected);
                // The first entry is marked as chosen before any click.
                typeChooseAdapter.setSelectedPosition(0);
            }

            // Tapping the blank part of the layout is the way to close the popup, since outside
            // touches are turned off below.
            pop.findViewById(R.id.id_blank).setOnClickListener(view -> {
                popupWindow.dismiss();
            });

            // Focusable popup as wide as the screen; its height starts as MATCH_PARENT and the
            // override below replaces it.
            popupWindow = new PopupWindow(pop, ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    // On API 24 and up the height is the screen height minus the anchor's visible
                    // bottom edge, so the popup covers only the area below the tabs. For example,
                    // a 2000 px screen with the tabs ending at 600 px gives 1400 px. Older
                    // versions keep MATCH_PARENT.
                    int height = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(height);
                    }
                    super.showAsDropDown(anchor);
                }
            };

            popupWindow.setOutsideTouchable(false);
            ColorDrawable cd = new ColorDrawable(0x76000000);
            popupWindow.setBackgroundDrawable(cd);
        }
        // Anchored to the tabs row on every opening, so the height is worked out again for the
        // current app-bar position.
        popupWindow.showAsDropDown(tabsLayout);

    }


    private void onTypeSelected(View view, int position) {
        // An entry reads as label@scene: the part before the at sign becomes the tab text and the
        // part after replaces scene. An entry without one keeps the previous scene. resetFilters
        // then clears the game and price filters and loads page 1.
        final String[] split = typeChooseAdapter.getItem(position).split("@");
        newTab.setText(split[0]);

        if (split.length > 1) {
            scene = split[1];
        }
        resetFilters();
        popupWindow.dismiss();
    }

    /**
     * Puts name and id under the keys that initView reads back.
     */
    public static AuditTransactionNewMainFragment newInstance(String gamename, String gameid) {
        AuditTransactionNewMainFragment fragment = new AuditTransactionNewMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gamename", gamename);
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }


    BaseRecyclerAdapter adapter;

    /**
     * Current page, starting at 1. -1 marks that the server returned no further rows, which stops
     * onLoadMore until initData or a filter change sets it back to 1.
     */
    private int page = 1;

    /**
     * Page size, sent as pagecount with every request.
     */
    private int pageCount = 12;

    /**
     * Sent as the scene parameter and also used by setTradeGoodList to mark each row: normal gives
     * 1, trends gives 2, and any other value leaves the row unmarked.
     */
    private String scene = "normal";
    /**
     * Taken from the message of a page-1 response and sent as r_time with every later page.
     */
    private String rTime = "";

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new BaseRecyclerAdapter.Builder()
                .bind(AuditTradeGoodInfoVo.class, new AuditTradeItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build();
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Pull to refresh always starts again from page 1 with the current filters.
                initData();
            }

            @Override
            public void onLoadMore() {

                // After the last page (page -1), load-more requests are dropped.
                if (page < 0) {
                    return;
                }
                page++;
                getTradeGoodList();
            }
        });

        // Only goods rows open the detail screen; empty and no-more placeholder rows are ignored.
        adapter.setOnItemClickListener((holder, position, data) -> {
            if (data != null && data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo itemData = (AuditTradeGoodInfoVo) data;
                // Opened for a result under DETAIL_REQUEST_CODE, so the list reloads when the
                // detail screen returns RESULT_OK.
                startFragmentForResult(AuditTransactionGoodDetailFragment.newInstance(itemData.getGid(), itemData.getGameid(), itemData.getGoods_pic()), DETAIL_REQUEST_CODE);
            }
        });
    }

    private void initData() {
        // Resetting page makes setTradeGoodList clear the old rows and take a new rTime.
        page = 1;
        getTradeGoodList();
    }

    private void itemTabClick(String gameName, String gameId) {
        // Greys out the type tab to show that a game filter is active; resetFilters restores its
        // colour.
        newTab.setTextColor(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_999999));
        /// 游戏筛选
        screeningTab.setText(gameName);
        screeningTab.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_arrow_right), null);


        // Scene is kept, so the game filter combines with the chosen type; the price order goes
        // back to default.
        page = 1;
        this.gameId = gameId;
        setPriceType(0);
        getTradeGoodList();
    }

    /**
     * Sends one page request using the current filter fields; callers set page first. A TreeMap
     * keeps the parameters in key order.
     */
    private void getTradeGoodList() {
        Map<String, String> mMap;
        mMap = new TreeMap<>();
        mMap.clear();
        // Empty filters are left out of the request rather than sent as empty strings.
        if (!TextUtils.isEmpty(scene)) {
            mMap.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            mMap.put("orderby", orderBy);
        }
        if (!TextUtils.isEmpty(gameId)) {
            mMap.put("gameid", gameId);
        }
        mMap.put("page", String.valueOf(page));
        mMap.put("pagecount", String.valueOf(pageCount));
        // A first page clears the no-more state of the list; later pages add the rTime from the
        // page-1 response.
        if (page == 1) {
            recyclerView.setNoMore(false);
        } else {
            if (!TextUtils.isEmpty(rTime)) {
                mMap.put("r_time", rTime);
            }
        }
        Log.e("mViewModel", "" + mViewModel);
        // Without a view model no request is sent, and the refresh or load-more indicator is not
        // stopped either.
        if (mViewModel != null) {
            mViewModel.submitTransactionOrder(mMap, new OnBaseCallback<AuditTradeGoodInfoListVo>() {


                @Override
                public void onAfter() {
                    super.onAfter();
                    // Both completions are called for every request, whichever gesture started it.
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Steps back so that the next load-more asks for the same page again. For
                    // example, a failed page 3 leaves page at 2, and the next scroll requests 3.
                    if (page > 1) {
                        page--;
                    }
                    showErrorTag1();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    showSuccess();
                    setTradeGoodList(data);
                }
            });
        }
    }

    /**
     * Applies one response. A non-OK state shows its message and steps page back, the same way a
     * network failure does.
     */
    private void setTradeGoodList(AuditTradeGoodInfoListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                List<AuditTradeGoodInfoVo> list = data.getData();
                if (list != null) {
                    // Page 1 replaces the rows; later pages append to them. An empty but non-null
                    // list adds nothing and does not end paging.
                    if (page == 1) {
                        adapter.clear();
                    }
                    for (AuditTradeGoodInfoVo auditTradeGoodInfoVo : list) {
                        if (scene.equals("normal")) {
                            auditTradeGoodInfoVo.setIsSelled(1);
                        } else if (scene.equals("trends")) {
                            auditTradeGoodInfoVo.setIsSelled(2);
                        }

                    }
                    adapter.addAllData(list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        adapter.clear();
                        adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        page = -1;
                        adapter.addData(new NoMoreDataVo());
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.setNoMore(true);
                }
                // A first page also scrolls back to the top and expands the app bar, which in turn
                // shows the toolbar through the listener.
                if (page == 1) {
                    rTime = data.getMsg();

                    recyclerView.smoothScrollToPosition(0);
                    appBarLayout.setExpanded(true, true);
                }
            } else {
                // Page is stepped back only above 1, so page 1 and the -1 marker stay as they are.
                if (page > 1) {
                    page--;
                }
                ToastT.showMessage(data.getMsg());
            }
        }
    }

    /// 游戏,价格重置
    private void resetFilters() {
        // Keeps the scene, filling in normal only when it is empty, but clears the game and the
        // price order, then loads page 1.
        newTab.setTextColor(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_333333));
        screeningTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.audit_small_text_color));
        screeningTab.setText("游戏筛选");
        screeningTab.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_arrow_right), null);
        page = 1;
        if (TextUtils.isEmpty(scene)) {
            scene = "normal";
        }
        // An empty gameId makes getTradeGoodList leave out the gameid parameter.
        gameId = "";
        setPriceType(0);
        getTradeGoodList();
    }

    /**
     * Updates the price icon and orderBy for 0, 1 or 2 and resets page to 1. It sends no request
     * itself, so callers follow it with getTradeGoodList.
     */
    private void setPriceType(int type) {
        switch (type) {
            case PRICE_DEFAULT:
                //默认排序
                priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_2), null);
                orderBy = "";
                break;
            case PRICE_UP:
                priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up_2), null);
                orderBy = "price_up";
                break;
            case PRICE_DOWN:
                priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down_2), null);
                orderBy = "price_down";
                break;
        }
        // The click cycle goes on from the order now shown, also after a filter reset.
        priceSortIndex = type;
        page = 1;
    }
}
