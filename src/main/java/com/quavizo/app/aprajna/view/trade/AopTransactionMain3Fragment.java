/*
 * Shows a paged list of trade goods inside a scroll view, under a header built from a separate
 * trade-page request. initView binds the list and starts that header request. When the header
 * request ends, whether it succeeded or not, Creator fills the header and the first list page is
 * fetched. Later pages come from the load-more listener, which increments the shared page counter,
 * and setTradeGoodList merges each response into the adapter. The request builder, the response
 * handler and the listener all share page, listTag and the adapter, so page 1 resets the list and
 * later pages append to it.
 */
package com.quavizo.app.aprajna.view.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.trade.holder.AopTradeItemHolder3;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AopTransactionMain3Fragment extends BaseFragment<AuditTransactionViewModel> {
    /**
     * Request code for the goods detail page; onFragmentResult reloads the list on it, and
     * Creator.jump passes the same literal 0x566.
     */
    private final int action_transaction_good_detail = 0x566;

    BaseRecyclerAdapter mTransactionListAdapter;
    private XRecyclerView mXrecyclerView;

    /**
     * 1-based page to request. onLoadMore increments it and a failed request rolls it back; -1
     * marks that no further pages exist, which makes onLoadMore stop.
     */
    private int page = 1;
    private int pageCount = 12;
    /**
     * Never reassigned here, so every request sends scene=trends and setTradeGoodList tags each
     * item with 2.
     */
    private String scene = "trends";
    private String orderby = "price_down";
    /**
     * Message of the last first-page response, sent as r_time on every later page request; it
     * stays empty until a first page succeeds.
     */
    private String listTag = "";

    private void bindView() {
        mXrecyclerView = findViewById(R.id.xrecyclerView);
    }

    private void doDefault() {
        page = 1;
        getTradeGoodList();
    }

    private void getTradeGoodList() {
        // TreeMap keeps the request parameters sorted by key.
        Map<String, String> params = new TreeMap<>();
        params.clear();
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderby)) {
            params.put("orderby", orderby);
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));

        // A first-page request re-enables load-more in case an earlier last page disabled it; only
        // later pages carry the r_time tag taken from page 1.
        if (page == 1) {
            mXrecyclerView.setNoMore(false);
        } else {
            if (!TextUtils.isEmpty(listTag)) {
                params.put("r_time", listTag);
            }
        }

        if (mViewModel != null) {
            // Captures the page this request was made for, because page may change before onAfter
            // runs, through a rollback or a later load-more.
            final int requestPage = page;
            mViewModel.submitTransactionOrder(params, new OnBaseCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    mXrecyclerView.loadMoreComplete();
                    mXrecyclerView.refreshComplete();
                    // Only a first-page response scrolls the outer scroll view back to the top.
                    if (requestPage == 1) {
                        scrollView.scrollTo(0,0);
                    }
                }

                @Override
                public void onFailure(String e) {
                    super.onFailure(e);
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; page 1 is never lowered.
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

    private void initData() {
        page =1;
        getTradeGoodList();
    }

    private NestedScrollView scrollView;

    private void initList() {
        scrollView =  findViewById(R.id.item_scroll);
        scrollView.scrollTo(0,0);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mXrecyclerView.setLayoutManager(layoutManager);
        mTransactionListAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, new AopTradeItemHolder3(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build();

        mXrecyclerView.setAdapter(mTransactionListAdapter);
        // Pull-to-refresh is off, so onRefresh stays empty. Nested scrolling is off so the list
        // scrolls together with the enclosing NestedScrollView.
        mXrecyclerView.setPullRefreshEnabled(false);
        mXrecyclerView.setNestedScrollingEnabled(false);
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page is -1 after the last page was reached, and then no request is made.
                if (page < 0) {
                    return;
                }
                page++;
                getTradeGoodList();
            }
        });

        mTransactionListAdapter.setOnItemClickListener((view, position, data) -> {
            if(data instanceof AuditTradeGoodInfoVo){
                AuditTradeGoodInfoVo info = (AuditTradeGoodInfoVo)data;
                //跳转详情页面
                startForResult(AuditTransactionGoodDetailFragment.newInstance(info.getGid(),info.getGameid(),info.getGoods_pic()),action_transaction_good_detail);
            }
        });


        AopMainRequest request = new AopMainRequest();
        // The list's first load waits for this header request, because both outcomes call initTop2
        // and then doDefault. On error, page is null, so initTop2 returns without changing the
        // header.
        request.getTradePage(new AopMainRequest.OnTradePageDataGet() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String msg) {
                BaseActivity activity = (BaseActivity) AopTransactionMain3Fragment.this.activity;
                LinearLayout container  = findViewById(R.id.content_layout);
                Creator creator = new Creator(activity,AopTransactionMain3Fragment.this);
                creator.initTop2(container,null);
                doDefault();
            }

            @Override
            public void onSuccess(TransPage page) {
                BaseActivity activity = (BaseActivity) AopTransactionMain3Fragment.this.activity;
                LinearLayout container  = findViewById(R.id.content_layout);
                Creator creator   = new Creator(activity,AopTransactionMain3Fragment.this);
                creator.initTop2(container,page);
                doDefault();
            }
        });

    }

    /**
     * Merges a list response. Null responses are ignored, and non-OK ones show their message as a
     * toast. A non-null list replaces the adapter content on page 1 and is appended on later
     * pages; an empty but non-null list therefore adds nothing. A null list shows the empty
     * placeholder on page 1; on later pages it appends a no-more footer and sets page to -1. Both
     * null-list cases disable load-more.
     */
    private void setTradeGoodList(AuditTradeGoodInfoListVo data) {
        if (data == null) {
            return;
        }
        if (data.isStateOK()) {
            if (data.getData() != null) {
                if (page == 1) {
                    //清除所有Item
                    mTransactionListAdapter.clear();
                }

                for (AuditTradeGoodInfoVo item : data.getData()) {
                    // Marks items 1 for normal and 2 for trends; items for any other scene are
                    // left untouched.
                    if (scene.equals("normal")) {
                        item.setIsSelled(1);
                    } else if (scene.equals("trends")) {
                        item.setIsSelled(2);
                    }
                }


                mTransactionListAdapter.addAllData(data.getData());
                mTransactionListAdapter.notifyDataSetChanged();
            } else {
                //没有更多数据了
                if (page == 1) {
                    //清除所有Item
                    mTransactionListAdapter.clear();
                    mTransactionListAdapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    showEmptyData("1");
                } else {
                    page = -1;
                    mTransactionListAdapter.addData(new NoMoreDataVo());
                }
                mTransactionListAdapter.notifyDataSetChanged();
                mXrecyclerView.setNoMore(true);
            }
            // Runs only while page is still 1, so it is skipped when a later page set page to -1.
            // The first page's message becomes the r_time tag for the pages that follow.
            if (page == 1) {
                listTag = data.getMsg();
                mXrecyclerView.smoothScrollToPosition(0);
            }
        } else {
            ToastT.showError(data.getMsg());
        }
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_3;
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
    protected void onStateRefresh() {
        // A refresh requested by the state view reloads the list from page 1.
        super.onStateRefresh();
        initData();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bindView();

        initList();
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // Opens fragments through the parent SupportFragment when there is one, so they go on the
        // parent's stack; otherwise this fragment starts them itself.
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).start(toFragment);
        } else {
            super.start(toFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // Same routing as start, keeping the request code so the detail page can be started
        // through the parent.
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).startForResult(toFragment,requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A detail page that returns RESULT_OK for this request code reloads the list from page 1.
        if(resultCode==RESULT_OK){
            if(requestCode==action_transaction_good_detail){
                initData();
            }
        }


    }
}
