/*
 * Shows a paged list of update log entries fetched through the view model's getUpdateLogList, with
 * an optional title bar and a fixed header row. initView sets up scrolling, item clicks and the
 * header, then starts the first request. Each result goes to handleResponse, which replaces the
 * rows on page 1 and appends them on later pages. pageNo drives the paging: onRefresh resets it to
 * 1, and onLoadMore raises it before the next request.
 */
package com.quavizo.app.core.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.activity.holder.UpdataLogItemHolder;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.activity.ActivityViewModel;
import com.quavizo.app.newproject.R;

/**
 * 更新日志
 */
public class UpdataLogFragment extends BaseListFragment<ActivityViewModel> {

    /**
     * Copied onto every received entry in handleResponse before the entries are added to the list.
     */
    private int type;

    public static UpdataLogFragment newInstance(String newTitle) {
        UpdataLogFragment fragment = new UpdataLogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", newTitle);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Page requested next. It starts at 1, and handleResponse treats 1 as a fresh list.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size of each request and also returned by getPageCount.
     */
    private int pageSize = 12;

    /**
     * A null response does nothing, and a response that is not OK only shows its message as a
     * toast.
     */
    private void handleResponse(ActivityInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null && !vo.getData().isEmpty()) {
                    // Clearing only on page 1 makes a refresh replace the old rows, while later
                    // pages append to them.
                    if (pageNo == 1) {
                        clearData();
                    }
                    for (ActivityInfoListVo.DataBean dataBean : vo.getData()) {
                        dataBean.setType(type);
                    }
                    addAllData(vo.getData());
                } else {
                    // On page 1 an empty result shows the empty-data placeholder. On a later page
                    // it sets pageNo to -1, and in both cases the list is marked as having no more
                    // data.
                    if (pageNo == 1) {
                        clearData();
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        // marks that no further pages are available
                        pageNo = -1;
                    }
                    setListNoMore(true);
                }
            } else {
                ToastT.show(_mActivity, vo.getMsg());
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Binds entry rows to UpdataLogItemHolder and the empty placeholder to EmptyItemHolder,
        // and stores this fragment on the adapter under tag_fragment.
        return new BaseRecyclerAdapter.Builder<>()
                .bind(ActivityInfoListVo.DataBean.class, new UpdataLogItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
    }

    private String title;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments the title stays null, so no title bar is set up and
        // isAddStatusBarLayout returns false.
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        super.initView(savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            initActionBackBarAndTitle(title);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes each scroll to the base class first. A positive dy hides the toolbar, a
                // negative dy shows it, and zero leaves it as it is.
                onRecyclerViewScrolled(recyclerView, dx, dy);

                /** 滑动方向：上滑隐藏、下滑显示标题栏 */
                if (dy > 0) {
                    hideToolbar();
                }
                if (dy < 0) {
                    showToolbar();
                }
            }

        });

        setOnItemClickListener((view, pos, data) -> {
            // Only real entries open their URL in BrowserActivity, so clicks on the empty
            // placeholder are ignored.
            if (data != null && data instanceof ActivityInfoListVo.DataBean) {
                ActivityInfoListVo.DataBean info = (ActivityInfoListVo.DataBean) data;

                BrowserActivity.start(_mActivity, info.getUrl());
            }
        });

        View header=LayoutInflater.from(_mActivity).inflate(R.layout.item_updata_list_header,null);

        mRecyclerView.addHeaderView(header);
        // showSuccess is called right after the request starts and does not wait for the result.
        getNetWorkData();
        showSuccess();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * Does nothing when mViewModel is null.
     */
    private void getNetWorkData() {
        if (mViewModel != null) {
            requestData();
        }
    }

    private void requestData() {
        // Only onSuccess reaches handleResponse. onAfter ends the refresh and load-more
        // indicators.
        mViewModel.getUpdateLogList(pageNo, pageSize, new OnBaseCallback<ActivityInfoListVo>() {
            @Override
            public void onSuccess(ActivityInfoListVo data) {
                handleResponse(data);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                refreshAndLoadMoreComplete();
            }
        });
    }

    private void loadNextPage() {
        if (mViewModel != null) {
            // Increments before requesting, so after page 1 the next request asks for page 2.
            pageNo++;
            requestData();
        }
    }

    @Override
    protected String getUmengPageName() {
        return "更新日志";
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onStateRefresh() {
        // Requests the current pageNo again without resetting it.
        super.onStateRefresh();
        getNetWorkData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 makes handleResponse clear the old rows before adding new ones.
        pageNo = 1;
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }

    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return !TextUtils.isEmpty(title);
    }
}
