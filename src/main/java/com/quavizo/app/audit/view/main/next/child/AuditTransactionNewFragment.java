/*
 * Shows a paged list of trade goods that can be filtered by scene, game and price order. It also
 * opens the notice, record and sell screens. initView reads optional game arguments, binds views,
 * builds the adapter and then makes the first fetch through doDefault. Each filter change sets
 * page back to 1 and calls getTradeGoodList. That method builds the request from the shared fields
 * scene, orderBy, gameId, page and refreshTime, and setTradeGoodList replaces or appends rows
 * depending on page. Pull-to-refresh restarts at page 1, and load-more raises page until a reply
 * without data sets it to -1.
 */
package com.quavizo.app.audit.view.main.next.child;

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
import com.quavizo.app.utils.compat.ResCompat;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class AuditTransactionNewFragment extends BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {

    private AppBarLayout appBarLayout;

    private LinearLayout needToKnowLayout;
    private LinearLayout recordLayout;
    private LinearLayout contactLayout;

    private LinearLayout tabsLayout;
    private TextView newTab;
    private TextView screeningTab;
    private TextView priceTab;

    private PopupWindow sortPopup;

    private XRecyclerView recyclerView;

    /**
     * Empty means all games, because getTradeGoodList leaves empty values out of the request.
     */
    private String gameId;
    /**
     * Holds an empty string, price_up or price_down, and only setPriceType sets it.
     */
    private String orderBy;//价格排序

    private final int priceOrderNone = 0;//无排序
    private final int priceOrderUp = 1;//升序
    private final int priceOrderDown = 2;//降序

    /**
     * These codes tell onFragmentResult which screen returned: a game pick filters the list again,
     * and a record or detail return reloads page 1.
     */
    private final int screeningRequestCode = 1350;
    private final int recordRequestCode = 1366;
    private final int detailRequestCode = 1382;

    BaseRecyclerAdapter adapter;

    private String gameName;

    /**
     * Page numbers start at 1. setTradeGoodList sets page to -1 once a later page comes back
     * without data, and that stops onLoadMore. pageCount is the fixed page size sent as pagecount.
     */
    private int page = 1;
    private int pageCount = 12;

    private String scene = "normal";//normal 正在交易  trends 交易动态
    /**
     * Set from the msg of each first-page reply and sent as r_time with every later page.
     */
    private String refreshTime = "";//刷新时间

    /**
     * Follows the price order shown on priceTab; the click handler steps it before it calls
     * setPriceType.
     */
    private int priceOrderIndex = priceOrderNone;

    /**
     * The keys match those read in initView; a non-empty name and id make the list open already
     * filtered to that game.
     */
    public static AuditTransactionNewFragment newInstance(String gameName, String gameId) {

        Bundle args = new Bundle();

        AuditTransactionNewFragment fragment = new AuditTransactionNewFragment();
        args.putString("gamename", gameName);
        args.putString("gameid", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_main2_child;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Arguments are read before the list is loaded because doDefault picks the first filter
        // from them; without arguments the list starts unfiltered.
        if (getArguments() != null) {
            gameName = getArguments().getString("gamename");
            gameId = getArguments().getString("gameid");
        }
        initActionBackBarAndTitle("交易中心");
        // bindView and initList must run before doDefault, since the first fetch uses the tabs,
        // the recycler view and the adapter.
        bindView();
        initList();
        doDefault();
    }

    @Override
    protected boolean isHiddenStatusBar() {
        return false;
    }

    private void bindView() {
        appBarLayout = findViewById(R.id.appBarLayout);

        needToKnowLayout = findViewById(R.id.ll_transaction_need_to_know);
        recordLayout = findViewById(R.id.ll_transaction_record);
        contactLayout = findViewById(R.id.ll_contact_kefu);
        recyclerView = findViewById(R.id.xrecyclerView);
        needToKnowLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);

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
                if (state == State.EXPANDED) {
                    showToolbar();
                }
            }
        });


        /*
         * 设置actionbar样式
         */
        TextView actionbarText = findViewById(com.lihang.R.id.action_text);

        actionbarText.setVisibility(View.VISIBLE);
        actionbarText.setText("交易须知");
        actionbarText.setBackgroundResource(R.drawable.shape_stroke_btn);
        actionbarText.setTextColor(ResCompat.getColor(R.color.color_9b9b9b));
        // The action bar text becomes a bordered button that opens the notice screen.
        actionbarText.setOnClickListener(v -> start(new AuditTransactionNoticeFragment()));
    }

    @Override
    public void onClick(View view) {
        // Only the record and contact actions require checkAuditLogin; the list tabs work without
        // login.
        switch (view.getId()) {
            case R.id.ll_transaction_need_to_know:
            case R.id.iv_transaction_need_to_know:
                start(new AuditTransactionDynamicFragment());
                break;
            case R.id.ll_transaction_record:
            case R.id.iv_transaction_record:
                if (checkAuditLogin()) {
                    startForResult(new AuditTransactionRecordFragment(), recordRequestCode);
                }
                break;
            case R.id.ll_contact_kefu:
            case R.id.iv_contact_kefu:
                if (checkAuditLogin()) {
                    checkTransaction();
                }
                break;
            case R.id.tab_transaction_new:
                //正在出售/已售商品切换
                showSortPopup();
                break;
            case R.id.tab_transaction_screening:
                //游戏筛选
                startForResult(new AuditTransactionSearchFragment(), screeningRequestCode);
                break;
            case R.id.tab_transaction_screening_price:
                //价格升降序
                setPriceType(++priceOrderIndex);
                if (priceOrderIndex >= priceOrderDown) {
                    priceOrderIndex = priceOrderNone - 1;
                }
                getTradeGoodList();
                break;
        }
    }


    /**
     * The request is wrapped in loading and loadingComplete, and a null reply does nothing. On an
     * OK reply login is checked again before the sell screen opens; any other reply has its
     * message toasted.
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
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo == null) {
                        return;
                    }
                    if (baseVo.isStateOK()) {
                        if (checkAuditLogin()) {
                            start(AuditTransactionSellFragment.newInstance());
                        }
                    } else {
                        ToastT.show(baseVo.getMsg());
                    }
                }
            });
        }
    }

    private void doDefault() {
        // Both the name and the id must be non-empty to start filtered, and if either is missing
        // all filters are reset. Each branch makes the first fetch.
        if (!TextUtils.isEmpty(gameName) && !TextUtils.isEmpty(gameId)) {
            itemTabClick(gameName, gameId);
        } else {
            resetFilters();
        }
    }

    private void getTradeGoodList() {
        // A TreeMap sends the parameters in key order. An empty scene, orderBy or gameId is left
        // out, while page and pagecount are always sent. For example, page 3 with scene normal and
        // no other filter gives page=3, pagecount=12, r_time and scene=normal.
        Map<String, String> paramsMap = new TreeMap<>();

        paramsMap.clear();
        if (!TextUtils.isEmpty(scene)) {
            paramsMap.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            paramsMap.put("orderby", orderBy);
        }
        if (!TextUtils.isEmpty(gameId)) {
            paramsMap.put("gameid", gameId);
        }
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("pagecount", String.valueOf(pageCount));
        // A first-page request turns load-more back on after an earlier end of data; only later
        // pages carry r_time.
        if (page == 1) {
            recyclerView.setNoMore(false);
        } else if (!TextUtils.isEmpty(refreshTime)) {
            paramsMap.put("r_time", refreshTime);
        }
        Log.e("mViewModel", mViewModel + "");
        if (mViewModel != null) {
            mViewModel.submitTransactionOrder(paramsMap, new OnBaseCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onSuccess(AuditTradeGoodInfoListVo vo) {
                    showSuccess();
                    setTradeGoodList(vo);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again; page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    showErrorTag1();
                }

                @Override
                public void onAfter() {
                    // Runs after success and after failure, so the pull spinner and the load-more
                    // spinner stop either way.
                    super.onAfter();
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }
            });
        }
    }

    /**
     * Used by pull-to-refresh and by returns from the record and detail screens. It reloads page 1
     * and keeps the scene, game and price order.
     */
    private void initData() {
        page = 1;
        this.getTradeGoodList();
    }

    //正在出售tab下拉框列表
    private RecyclerView sortRecyclerView = null;
    private AuditTypeChooseAdapter sortAdapter;

    private void showSortPopup() {
        // The popup and its list are built on first use and then reused on later taps.
        if (sortPopup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_audit_pop, null);
            //类型选择视图
            if (sortRecyclerView == null) {
                sortRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                sortRecyclerView.setLayoutManager(layoutManager);
                String[] strings = getActivity().getResources().getStringArray(R.array.sort_list_transaction);
                sortAdapter = new AuditTypeChooseAdapter(getActivity(), Arrays.asList(strings));
                sortRecyclerView.setAdapter(sortAdapter);
                // Each array entry has the form label@scene, and onSortSelected splits it at the
                // @. The first entry is marked as selected when the list is built.
                sortAdapter.setOnItemClickListener((view, position) -> onSortSelected(view, position));
                sortAdapter.setSelectedPosition(0);
            }
            //遮罩点击事件
            contentView.findViewById(R.id.id_blank).setOnClickListener(v -> onSortBlankClick(v));

            // The popup is as wide as the screen and is focusable. On API 24 and above its height
            // is worked out each time it is shown, from the anchor's visible bottom to the screen
            // bottom. For example, a 1920 px screen with the tabs ending at 600 px gives a height
            // of 1320 px.
            sortPopup = new PopupWindow(contentView, ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        Rect visibleFrame = new Rect();
                        anchor.getGlobalVisibleRect(visibleFrame);
                        int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                        setHeight(height);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            // Touches outside do not close the popup; the id_blank mask closes it through
            // onSortBlankClick.
            sortPopup.setOutsideTouchable(false);
            //实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0x76000000);
            sortPopup.setBackgroundDrawable(dw);
        }
        sortPopup.showAsDropDown(tabsLayout);
    }

    //正在出售tab下拉框item点击事件
    private void onSortSelected(View view, int position) {
        Object object = sortAdapter.getItem(position);
        // An entry without @ changes only the label and keeps the current scene. Any choice then
        // clears the game filter and price order and reloads page 1.
        String[] str = object.toString().split("@");
        newTab.setText(str[0]);
        if (str.length > 1) {
            scene = str[1];
        }
        resetFilters();
        sortPopup.dismiss();
    }

    //正在出售tab下拉框遮罩点击事件
    private void onSortBlankClick(View v) {
        sortPopup.dismiss();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, new AuditTradeItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is -1 once the end of data has been reached, so any further load-more is
                // ignored.
                if (page < 0) return;
                page++;
                getTradeGoodList();
            }
        });

        adapter.setOnItemClickListener((view, position, o) -> onGoodItemClick(view, position, o));
    }

    private void onGoodItemClick(View view, int position, Object o) {
        // Only real goods open the detail screen; empty and no-more rows do nothing. The detail
        // screen is started for a result, so coming back reloads the list.
        if (o == null) {
            return;
        }
        if (o instanceof AuditTradeGoodInfoVo) {
            AuditTradeGoodInfoVo data = (AuditTradeGoodInfoVo) o;
            startForResult(AuditTransactionGoodDetailFragment.newInstance(data.getGid(), data.getGameid(), data.getGoods_pic()), detailRequestCode);
        }
    }


    /**
     * Applies a game filter and keeps the current scene. The game name replaces the screening tab
     * text, the price order goes back to none, and page 1 is fetched.
     */
    private void itemTabClick(String gameName, String gameId) {
        newTab.setTextColor(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_999999));
        screeningTab.setText(gameName);
        screeningTab.setCompoundDrawablesWithIntrinsicBounds(null, null,
                _mActivity.getResources().getDrawable(R.mipmap.ic_arrow_right), null);
        page = 1;
        this.gameId = gameId;
        setPriceType(priceOrderNone);
        getTradeGoodList();

    }


    //重置排序
    private void resetFilters() {
        // Restores the tab labels and clears the game filter and price order. It falls back to the
        // normal scene when none is set, then fetches page 1.
        newTab.setTextColor(ContextCompat.getColor(_mActivity, trecyclerview.com.mvvm.R.color.color_333333));
        screeningTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.audit_small_text_color));
        screeningTab.setText("游戏筛选");
        screeningTab.setCompoundDrawablesWithIntrinsicBounds(null, null,
                _mActivity.getResources().getDrawable(R.mipmap.ic_arrow_right), null);
        page = 1;
        if (TextUtils.isEmpty(scene)) {
            scene = "normal";
        }
        gameId = "";
        setPriceType(priceOrderNone);
        getTradeGoodList();
    }

    //价格升降序tab设置
    private void setPriceType(int newPriceOrderIndex) {
        /**
         * 0默认  normal
         * 1升
         * 2降
         */
        switch (newPriceOrderIndex) {
            case priceOrderUp:
                //升
                priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up_2), null);
                orderBy = "price_up";
                break;
            case priceOrderDown:
                //降
                priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down_2), null);
                orderBy = "price_down";
                break;
            case priceOrderNone:
                //默认
                priceTab.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_2), null);
                orderBy = "";
                break;
        }
        // The click cycle goes on from the order now shown, also after a filter reset.
        priceOrderIndex = newPriceOrderIndex;
        // Any change of order restarts the list at page 1; the callers then fetch.
        page = 1;
    }

    private void setTradeGoodList(AuditTradeGoodInfoListVo data) {
        if (data == null) {
            return;
        }
        if (data.isStateOK()) {
            if (data.getData() != null) {

                // Page 1 replaces the list and later pages append to it. Before an item is added
                // it is tagged 1 for scene normal and 2 for trends, and any other scene leaves the
                // tag as it was. A non-null empty list adds no rows.
                if (page == 1) {
                    adapter.clear();
                }
                for (AuditTradeGoodInfoVo vo : data.getData()) {
                    if (scene.equals("normal")) {
                        vo.setIsSelled(1);
                    } else if (scene.equals("trends")) {
                        vo.setIsSelled(2);
                    }
                }
                adapter.addAllData(data.getData());
                adapter.notifyDataSetChanged();
            } else {
                // No data on page 1 shows the empty placeholder. On a later page it sets page to
                // -1 so that onLoadMore stops, and it appends the no-more footer. In both cases
                // load-more stays off until a page-1 request turns it back on.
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
            // This is checked after the branches, so a page just set to -1 is skipped. For a first
            // page the reply's msg becomes refreshTime, and the list scrolls to the top with the
            // app bar expanded.
            if (page == 1) {
                refreshTime = data.getMsg();
                recyclerView.smoothScrollToPosition(0);
                appBarLayout.setExpanded(true, true);
            }
        } else {
            ToastT.show(data.getMsg());
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A game picked in the search screen comes back as gamename and gameid in the result
            // bundle and filters the list.
            if (requestCode == screeningRequestCode) {
                //游戏筛选回调设置
                String gameName = data.getString("gamename");
                itemTabClick(gameName, data.getString("gameid"));
            } else if (requestCode == recordRequestCode || requestCode == detailRequestCode) {
                initData();
            }
        }
        Log.e("dasd", "dasd" + requestCode);
    }
}
