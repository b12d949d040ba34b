package com.quavizo.app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mvvm.base.AbsViewModel;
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

    protected abstract BaseRecyclerAdapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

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

    /** Pull-to-refresh: the list may page again. Subclasses load page 1. */
    public void onRefresh() {
        mRecyclerView.setNoMore(false);
    }

    /** The list reached its end. Subclasses load the next page. */
    public void onLoadMore() {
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
}
