/*
 * Shows a paged list of trade goods with two scene tabs, a price-order toggle, a game filter
 * picked on a search screen, and four blocks that open other screens. initView reads the
 * arguments, binds the views and calls initList, which sets up the adapter and then requests the
 * header page. Whether that request succeeds or fails, the header is built through Creator and
 * doDefault loads page 1 of the first tab. Each list request is built in getTradeGoodList from the
 * shared fields scene, orderby, gameid, page and listTag, and setTradeGoodList writes the reply
 * into the adapter. The page field also carries state: -1 stops load-more, and a failed request
 * moves it back one page.
 */
package com.quavizo.app.aprajna.view.trade;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.trade.holder.AopTradeItemHolder1;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionDynamicFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionNoticeFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionSearchFragment;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.compat.ResCompat;

import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AopTransactionMain1Fragment extends BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {
    private XRecyclerView mXrecyclerView;

    /**
     * Price-order states matched by setPriceType; currentPrice steps through them on each
     * price-tab click.
     */
    private final int Transaction_Price_Normal = 0;
    private final int Transaction_Price_Up = 1;
    private final int Transaction_Price_Down = 2;


    private TextView mTabTransactionNew;
    private TextView mTabTransactiondeal;
    private TextView mTabTransactionScreening;
    private TextView mTabTransactionScreeningPrice;
    /**
     * Request codes passed to startForResult and matched again in onFragmentResult to choose
     * between applying a game filter and reloading.
     */
    private final int action_transaction_goods = 1350;
    private final int action_transaction_record = 1366;
    private final int action_transaction_good_detail = 1382;

    BaseRecyclerAdapter mTransactionListAdapter;
    /**
     * One-based page number sent as "page". It becomes -1 after a later page comes back with no
     * data, and initData, a tab switch or setPriceType set it back to 1.
     */
    private int page = 1;
    /**
     * Sent as "pagecount" with every list request.
     */
    private int pageCount = 12;
    /**
     * Either "trends" or "normal", set by the two tabs; setTradeGoodList tags each row from it.
     */
    private String scene = "trends";//normal or trends
    private String gameid, orderby;
    /**
     * Holds the msg of the last page-1 reply, which is sent as r_time on later pages; gameid is
     * the current game filter and is left out of the request when empty.
     */
    private String gamename, listTag = "";

    @Override
    public int getContentResId() {
        return R.id.xrecyclerView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_1;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read before the list is set up, so the first list request carries the
        // gameid from the arguments.
        if (getArguments() != null) {
            gamename = getArguments().getString("gamename");
            gameid = getArguments().getString("gameid");
        }
        super.initView(savedInstanceState);
        bindView();
        initList();
    }


    @Override
    protected boolean isHiddenStatusBar() {
        return true;
    }

    /**
     * The four blocks open other screens, while the two tabs, the price tab and the search tab
     * change what the list loads.
     */
    private void bindView() {
        View mTabTransaction = findViewById(R.id.block1);
        View mTabTransactionRecord = findViewById(R.id.block2);
        View mTabTransactionPublic = findViewById(R.id.block3);
        View mTabTransactionServiceProvider = findViewById(R.id.block4);
        mXrecyclerView = findViewById(R.id.xrecyclerView);

        mTabTransaction.setOnClickListener(this);
        mTabTransactionRecord.setOnClickListener(this);
        mTabTransactionPublic.setOnClickListener(this);
        mTabTransactionServiceProvider.setOnClickListener(this);

        mTabTransactionNew = findViewById(R.id.new_deal);
        mTabTransactiondeal = findViewById(R.id.new_sell);
        mTabTransactionScreening = findViewById(R.id.search);
        mTabTransactionScreeningPrice = findViewById(R.id.price);

        mTabTransactiondeal.setOnClickListener(this);
        mTabTransactionNew.setOnClickListener(this);
        mTabTransactionScreening.setOnClickListener(this);
        mTabTransactionScreeningPrice.setOnClickListener(this);

        // When this flag is set the search tab is gone, so the game filter can only come from the
        // fragment arguments.
        if (Setting.HIDE_TRANSACTION_SEARCH) mTabTransactionScreening.setVisibility(View.GONE);

    }


    /**
     * The item holders are keyed by row class, so goods, the empty placeholder and the no-more
     * footer can share one adapter.
     */
    private void initList() {
        LinearLayoutManager mManager = new LinearLayoutManager(_mActivity);
        mXrecyclerView.setLayoutManager(mManager);
        mTransactionListAdapter = new BaseRecyclerAdapter.Builder()

                .bind(AuditTradeGoodInfoVo.class, new AopTradeItemHolder1(_mActivity))

                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))

                .build();

        mXrecyclerView.setAdapter(mTransactionListAdapter);


        // Pull-to-refresh starts again from page 1, and load-more asks for the next page.
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // A negative page means the server already returned an empty later page, so no
                // request is sent.
                if (page < 0) return;
                page++;
                getTradeGoodList();
            }
        });


        // Only goods rows open a detail screen; clicks on placeholder or footer rows are ignored.
        // The detail screen is opened for a result, so coming back with RESULT_OK reloads the
        // list.
        mTransactionListAdapter.setOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo dataVo = (AuditTradeGoodInfoVo) data;
                startForResult(AuditTransactionGoodDetailFragment.newInstance(dataVo.getGid(), dataVo.getGameid(), dataVo.getGoods_pic()), action_transaction_good_detail);
            }
        });


        // The first list load waits for this header request. Both callbacks build the header (with
        // null on error) and call doDefault, so the list still loads when the header request
        // fails.
        AopMainRequest request = new AopMainRequest();
        request.getTradePage(new AopMainRequest.OnTradePageDataGet() {
            public void onStart() {
            }

            public void onSuccess(TransPage p0) {
                BaseActivity c = (BaseActivity) activity;
                LinearLayout ll = findViewById(R.id.content_layout);
                new com.quavizo.app.aprajna.view.trade.Creator(c, AopTransactionMain1Fragment.this).initTop1(ll, p0);
                doDefault();
            }

            public void onError(String p0) {
                BaseActivity c = (BaseActivity) activity;
                LinearLayout ll = findViewById(R.id.content_layout);
                new com.quavizo.app.aprajna.view.trade.Creator(c, AopTransactionMain1Fragment.this).initTop1(ll, null);
                doDefault();
            }
        });


    }

    private void initData() {
        page = 1;
        getTradeGoodList();
    }

    private void getTradeGoodList() {
        Map<String, String> map = new TreeMap<>();
        map.clear();
        // Empty values are left out, so once setPriceType(Transaction_Price_Normal) clears
        // orderby, no sort order is sent.
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderby)) {
            map.put("orderby", orderby);//price_up or price_down
        }
        if (!TextUtils.isEmpty(gameid)) {
            map.put("gameid", gameid);
        }

        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));

        // A fresh first page clears the no-more state that an earlier empty page may have set on
        // the recycler view.
        if (page == 1) {
            mXrecyclerView.setNoMore(false);
        } else {
            // Only pages after the first send r_time. Page 1 gets a new msg, which
            // setTradeGoodList stores in listTag.
            if (!TextUtils.isEmpty(listTag)) {
                // the first page's msg is sent back as the paging timestamp
                map.put("r_time", listTag);
            }
        }

        if (null != mViewModel) {
            mViewModel.submitTransactionOrder(map, new OnBaseCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    mXrecyclerView.loadMoreComplete();
                    mXrecyclerView.refreshComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Moves the page back so the next load-more asks for the same page again. For
                    // example, if page 3 fails, page becomes 2, and the next load-more increments
                    // it to 3 again.
                    if (page > 1) {
                        page--;
                    }
                    showErrorTag1();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    setTradeGoodList(data);
                }
            });
        }
    }

    /**
     * Price-tab state. The click handler increments it before calling setPriceType, then wraps 2
     * to -1 so the next click gives 0.
     */
    private int currentPrice = 0;//0 normal 1up 2down

    /**
     * Asks the view model whether selling is allowed and shows a loading state around the call. An
     * OK reply opens the sell screen after the login check, and any other reply shows its msg.
     */
    private void checkTransaction() {
        if (null != mViewModel) {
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
                                start(AuditTransactionSellFragment.newInstance());
                            }
                        } else {
                            ToastT.show(data.getMsg());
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

    /**
     * Page 1 replaces the adapter contents and later pages are appended. A null item list on page
     * 1 shows the empty placeholder; on a later page it adds the no-more footer and sets page to
     * -1. Both of these cases mark the recycler view as having no more data.
     */
    private void setTradeGoodList(AuditTradeGoodInfoListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null) {
                    if (page == 1) {
                        mTransactionListAdapter.clear();
                    }

                    for (AuditTradeGoodInfoVo a : data.getData()) {
                        // Tags each row with the tab it came from: 1 for "normal" and 2 for
                        // "trends".
                        if (scene.equals("normal")) a.setIsSelled(1);
                        else if (scene.equals("trends")) a.setIsSelled(2);
                    }

                    mTransactionListAdapter.addAllData(data.getData());
                    mTransactionListAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mTransactionListAdapter.clear();

                        mTransactionListAdapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        showEmptyData("1");


                    } else {
                        // a negative page stops further load-more requests
                        page = -1;

                        mTransactionListAdapter.addData(new NoMoreDataVo());
                    }

                    mTransactionListAdapter.notifyDataSetChanged();
                    mXrecyclerView.setNoMore(true);
                }


                // Runs for any OK page-1 reply, including an empty one, so listTag always comes
                // from the latest first page.
                if (page == 1) {
                    listTag = data.getMsg();
                    mXrecyclerView.smoothScrollToPosition(0);
                }

            } else {
                // A reply that is not OK only shows its msg, and the list stays as it was.
                ToastT.show(data.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.block1:
                start(new AuditTransactionDynamicFragment());
                break;
            case R.id.block2:
                // Opening the sell screen needs both the local login check and the server check in
                // checkTransaction.
                if (checkAuditLogin()) {
                    checkTransaction();
                }
                break;
            case R.id.block3:
                if (checkAuditLogin()) {
                    startForResult(new AuditTransactionRecordFragment(), action_transaction_record);
                }
                break;
            case R.id.block4:
                start(new AuditTransactionNoticeFragment());
                break;

            case R.id.new_deal:
                // Both tabs clear the game filter before switching, so a filter chosen on the
                // search screen is dropped.
                scene = "trends";
                gameid = "";
                newTabClick(0);
                break;
            case R.id.new_sell:
                scene = "normal";
                gameid = "";
                newTabClick(1);
                break;
            // Trace from 0: a click gives 1 (price_up), the next gives 2 (price_down) and then -1,
            // and the one after that gives 0, which clears the order. Each click reloads from page
            // 1 because setPriceType resets page.
            case R.id.price:
                currentPrice += 1;
                setPriceType(currentPrice);
                if (currentPrice >= 2) currentPrice = -1;
                getTradeGoodList();
                break;
            case R.id.search:
                startForResult(new AuditTransactionSearchFragment(), action_transaction_goods);
                break;

        }
    }

    /**
     * Sets the arrow icon and orderby for the given state and resets page to 1 without loading
     * anything; every caller calls getTradeGoodList afterwards. A value outside 0–2 only resets
     * the page.
     */
    private void setPriceType(int type) {
        switch (type) {
            case Transaction_Price_Normal:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order), null);
                orderby = "";
                break;
            case Transaction_Price_Up:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up), null);
                orderby = "price_up";
                break;
            case Transaction_Price_Down:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down), null);
                orderby = "price_down";
                break;
        }
        page = 1;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results are ignored unless they come back with RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == action_transaction_goods) {
                // The search screen returns the chosen game in its result bundle; only the gameid
                // changes the list request.
                String gamename = data.getString("gamename");
                String gameid = data.getString("gameid");
                itemTabClick(gamename, gameid);
            } else if (requestCode == action_transaction_record || requestCode == action_transaction_good_detail) {
                initData();
            }
        }
    }


    /**
     * Retrying from the base fragment's state view reloads page 1.
     */
    @Override
    protected void onStateRefresh() {
        initData();
    }

    /**
     * When this fragment is hosted inside a SupportFragment, new screens are pushed through the
     * parent, otherwise through this fragment.
     */
    @Override
    public void start(ISupportFragment toFragment) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).start(toFragment);
        } else {
            super.start(toFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).startForResult(toFragment, requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }


    /**
     * The bundle keys must match the ones read in initView.
     */
    public static AopTransactionMain1Fragment newInstance(String gamename, String gameid) {
        AopTransactionMain1Fragment fragment = new AopTransactionMain1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("gamename", gamename);
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the current scene, applies the game filter, clears the price order and loads page 1.
     */
    private void itemTabClick(String gamename, String gameid) {
        page = 1;
        currentPrice = Transaction_Price_Normal;
        this.gameid = gameid;
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    /**
     * Switching tabs drops the price order, then reloads page 1. The tab clicks clear the game
     * filter before calling this. Index 0 is the "trends" tab and index 1 is the "normal" tab.
     */
    private void newTabClick(int index) {
        if (index == 0) {
            mTabTransactionNew.setTypeface(null, Typeface.BOLD);
            mTabTransactiondeal.setTypeface(null, Typeface.NORMAL);

            mTabTransactionNew.setTextColor(ResCompat.getColor(R.color.color_232323));
            mTabTransactiondeal.setTextColor(ResCompat.getColor(R.color.color_818181));
        } else {
            mTabTransactionNew.setTypeface(null, Typeface.NORMAL);
            mTabTransactiondeal.setTypeface(null, Typeface.BOLD);

            mTabTransactionNew.setTextColor(ResCompat.getColor(R.color.color_818181));
            mTabTransactiondeal.setTextColor(ResCompat.getColor(R.color.color_232323));
        }
        page = 1;
        // Falls back to "trends" if the scene is ever empty; both tab clicks set it before calling
        // this.
        if (TextUtils.isEmpty(scene)) scene = "trends";
        currentPrice = Transaction_Price_Normal;
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    /**
     * Calls newTabClick directly, without clearing gameid, so the gameid passed in the arguments
     * filters the first load.
     */
    private void doDefault() {
        newTabClick(0);
    }


}
