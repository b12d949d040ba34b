/*
 * Paged list of a user's transaction records for one scene, filled through the view model and
 * shown as record rows or an empty-data row. A refresh, the first lazy load and a state retry each
 * reset to page 1 and request it. Load-more advances the page first and requests again. Responses
 * replace the list for page 1 or append to it for later pages, and an empty page ends paging.
 * Tapping a record opens its detail page, pushed through the parent fragment when there is one.
 */
package com.quavizo.app.audit.view.transaction.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.holder.AuditTradeRecordItemHolder;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AuditTransactionRecordListFragment extends BaseListFragment<AuditTransactionViewModel> {

    /**
     * The 1-based page to request next. A value of -1 means the last page has been reached, and
     * load-more is ignored until a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Sent as pagecount in every request and reported by getPageCount.
     */
    private int pageCount = 12;

    private String scene = "user_all";

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(AuditTradeGoodInfoVo.class, new AuditTradeRecordItemHolder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    public static AuditTransactionRecordListFragment newInstance(String scene) {
        AuditTransactionRecordListFragment fragment = new AuditTransactionRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("scene", scene);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            // A bundle without a scene key yields null here, and requestList then leaves scene out
            // of the request.
            scene = getArguments().getString("scene");
        }
        super.initView(state);
        showSuccess();
        setOnItemClickListener((view, position, data) -> {
            if (data == null) return;
            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo goodInfoVo = (AuditTradeGoodInfoVo) data;

                start(AuditTransactionGoodDetailFragment.newInstance(goodInfoVo.getGid(), goodInfoVo.getGameid(), goodInfoVo.getGoods_pic()));
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (page < 0) return;
        loadNextPage();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    private void initData() {
        page = 1;

        requestList();
    }

    private void requestList() {
        if(mViewModel != null) {
            // A TreeMap keeps the parameters sorted by key: page, pagecount, scene.
            Map<String, String> map = new TreeMap<>();
            map.clear();

            if (!TextUtils.isEmpty(scene)) {
                map.put("scene", scene);
            }

            map.put("page", String.valueOf(page));
            map.put("pagecount", String.valueOf(pageCount));

            // loaded is set only for a response with an OK state. onAfter reads it to decide
            // whether the page counter must be wound back.
            mViewModel.updateTransactionOrder(map, new OnBaseCallback<AuditTradeGoodInfoListVo>() {
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // A failed later page is requested again on the next load-more.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            loaded = true;
                            if (data.getData() != null && !data.getData().isEmpty()) {
                                // Page 1 replaces the current rows, while later pages append.
                                if (page == 1) {
                                    clearData();
                                }
                                addAllData(data.getData());
                            } else {
                                // An empty first page shows the empty-data row. An empty later
                                // page, say page 4, sets page to -1 so no further page is asked
                                // for. Either way paging is marked as finished.
                                if (page == 1) {
                                    clearData();
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    page = -1;
                                }
                                setListNoMore(true);
                            }
                        } else {
                            // A non-OK state leaves loaded false, so a later page is given back in
                            // onAfter. A null response is handled the same way.
                            ToastT.showMessage(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void loadNextPage() {
        // The page number is advanced before the request that uses it, and given back if that
        // request fails.
        page++;
        requestList();
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // As a page inside a pager, this fragment hands navigation to its parent when the parent
        // is a SupportFragment, so the new page opens from the hosting screen.
        if(getParentFragment() != null && getParentFragment() instanceof SupportFragment){
            ((SupportFragment) getParentFragment()).start(toFragment);
        }else {
            super.start(toFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // Uses the same routing as start and passes the request code along.
        if(getParentFragment() != null && getParentFragment() instanceof SupportFragment){
            ((SupportFragment) getParentFragment()).startForResult(toFragment,requestCode);
        }else {
            super.startForResult(toFragment,requestCode);
        }
    }
}
