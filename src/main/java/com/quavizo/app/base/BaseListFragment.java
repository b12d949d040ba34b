package com.quavizo.app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

import java.util.List;

/**
 * A page holding one pull-to-refresh list (base_list_fragment: a fixed top area, the
 * XRecyclerView and a bottom area). Subclasses give the adapter and layout manager and load
 * their pages in onRefresh / onLoadMore, then call refreshAndLoadMoreComplete.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseListFragment<T extends AbsViewModel> extends BaseFragment<T> {

    protected XRecyclerView mRecyclerView;
    protected BaseRecyclerAdapter mDelegateAdapter;
    protected FrameLayout mFlListFixTop;
    protected FrameLayout mFlListBottom;
    /** The page of loadPage: 1 on refresh, one more on each load-more. */
    private int page = 1;

    protected abstract BaseRecyclerAdapter createAdapter();

    /** The list's layout: a vertical list unless overridden. */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_list_fragment;
    }

    /** Rows per page; a shorter page ends the list. */
    protected int getPageCount() {
        return 12;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        findViews();
        mRecyclerView.setLayoutManager(createLayoutManager());
        mDelegateAdapter = createAdapter();
        if (mDelegateAdapter != null) {
            mRecyclerView.setAdapter(mDelegateAdapter);
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                BaseListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                BaseListFragment.this.onLoadMore();
            }
        });
    }

    protected void findViews() {
        mFlListFixTop = findViewById(R.id.fl_list_fix_top);
        mRecyclerView = findViewById(R.id.base_xrecycler_view);
        mFlListBottom = findViewById(R.id.fl_list_bottom);
    }

    /** Pull-to-refresh: the list may page again, from page 1. */
    public void onRefresh() {
        mRecyclerView.setNoMore(false);
        page = 1;
        loadPage(page);
    }

    /** The list reached its end: the next page. */
    public void onLoadMore() {
        loadPage(++page);
    }

    /** Requests one page, answered through a PageCallback. Pages that load their own way leave it empty. */
    protected void loadPage(int page) {
    }

    /**
     * Shows one page of rows: page 1 replaces the list; an empty page ends the list, with the empty
     * placeholder (emptyImage) on page 1. Returns whether the page had rows.
     */
    protected boolean showPage(int page, List<?> rows, int emptyImage) {
        if (page == 1) {
            clearData();
        }
        if (rows == null || rows.isEmpty()) {
            if (page == 1) {
                addDataWithNotifyData(new EmptyDataVo(emptyImage));
            }
            setListNoMore(true);
            return false;
        }
        addAllData(rows);
        return true;
    }

    /** Loads the list again as a pull-to-refresh would. */
    public void setRefresh() {
        onRefresh();
    }

    /** Ends the refresh and load-more indicators. */
    public void refreshAndLoadMoreComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }
    }

    public void setListNoMore(boolean noMore) {
        mRecyclerView.setNoMore(noMore);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mRecyclerView.setPullRefreshEnabled(enabled);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mRecyclerView.setLoadingMoreEnabled(enabled);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        mDelegateAdapter.setOnItemClickListener(listener);
    }

    public void clearData() {
        mDelegateAdapter.clear();
        notifyData();
    }

    /** Adds a row without redrawing; see notifyData. */
    public void addData(Object data) {
        mDelegateAdapter.addData(data);
    }

    public void addDataWithNotifyData(Object data) {
        mDelegateAdapter.addData(data);
        notifyData();
    }

    /** Appends one page and redraws; a page shorter than getPageCount ends the list. */
    public void addAllData(List<?> datas) {
        mDelegateAdapter.addAllData(datas);
        notifyData();
        if (datas != null && datas.size() < getPageCount()) {
            setListNoMore(true);
        }
    }

    /** Scrolls the list back to its first row. */
    public void listBackTop() {
        mRecyclerView.scrollToPosition(0);
    }

    public void notifyData() {
        mDelegateAdapter.notifyDataSetChanged();
    }

    /** Ends the refresh and load-more indicators after the reply. */
    protected abstract class ListCallback<V extends BaseVo> extends OnBaseCallback<V> {
        @Override
        public void onAfter() {
            refreshAndLoadMoreComplete();
        }
    }

    /**
     * The reply to loadPage: an OK reply's rows go to showPage for the current page, another
     * reply's message to a toast.
     */
    protected abstract class PageCallback<V extends BaseVo> extends ListCallback<V> {
        /** Whether this reply's page was shown; if not, a load-more page is given back. */
        private boolean shown;

        protected abstract List<?> rows(V data);

        @Override
        public void onAfter() {
            if (!shown && page > 1) {
                page--;
            }
            super.onAfter();
        }

        @Override
        public void onSuccess(V data) {
            if (data != null && data.isStateOK()) {
                shown = true;
                showPage(page, rows(data), R.mipmap.img_empty_data_1);
            } else if (data != null) {
                ToastT.error(_mActivity, data.getMsg());
            }
        }
    }
}
