/*
 * Shows the home list, which is one header row (Audit2MainVo) followed by community posts. The
 * posts are fetched page by page through AuditSubViewModel.loadSubDetailByKeyword, twelve per
 * page, with sort type "newest". Refresh and state refresh reset pageIndex to 1 and refetch, and
 * load-more advances it. A pageIndex of -1 marks the end of the list, and load-more does nothing
 * until the next refresh. The adapter maps each data class to its item holder and is tagged with
 * this fragment under R.id.tag_fragment.
 */
package com.quavizo.app.audit2.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.sub.holder.SubCommunityItemHolder;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.audit2.data.main.Audit2MainVo;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.audit2.view.main.holder.Audit2MainHeaderItemHolder;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

/**
 * @Description 首页
 */
public class Audit2MainFragment extends BaseListFragment<AuditSubViewModel> {

    /**
     * This is the 1-based page to request next, or -1 once an empty later page has shown there is
     * no more data.
     */
    private int pageIndex = 1;

    /**
     * The same value is reported to the base list through getPageCount.
     */
    private int pageSize = 12;

    private String sortType = "newest";

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder()
                .bind(Audit2MainVo.class, new Audit2MainHeaderItemHolder(_mActivity))
                .bind(SubCommunityDataVo.DataBean.class, new SubCommunityItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The back arrow is shown only when this fragment is not hosted inside Audit2MainActivity.
        initActionBackBarAndTitle("首页", !(_mActivity instanceof Audit2MainActivity));
        setTitleBottomLine(View.GONE);
        initData();
    }

    private void initData() {
        pageIndex = 1;
        getData();
    }

    private void getData() {
        mViewModel.loadSubDetailByKeyword(pageIndex, pageSize, sortType, new OnBaseCallback<SubCommunityDataVo>() {
            // Set only when the response state is OK. onAfter reads it to decide whether to step
            // pageIndex back.
            private boolean pageLoaded;

            @Override
            public void onSuccess(SubCommunityDataVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        pageLoaded = true;
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            // On the first page the list is cleared and the header is added first,
                            // so the header always sits above the posts.
                            if (pageIndex == 1) {
                                clearData();
                                addData(new Audit2MainVo());
                            }

                            addAllData(data.getData());
                        } else {
                            // An empty first page still shows the header plus an empty-data
                            // placeholder. An empty later page sets pageIndex to -1 and marks the
                            // list as having no more items.
                            if (pageIndex == 1) {
                                clearData();
                                addData(new Audit2MainVo());
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            } else {
                                pageIndex = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        }
                    } else {
                        // A non-OK response shows the server message and leaves pageLoaded false,
                        // so onAfter rolls the page back.
                        ToastT.show(_mActivity, data.getMsg());
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // A failed later page is requested again on the next load-more.
                if (!pageLoaded && pageIndex > 1) {
                    pageIndex -= 1;
                }
                // The loading state and refresh indicators are finished whatever the outcome,
                // including a null response.
                showSuccess();
                refreshAndLoadMoreComplete();
            }
        });
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Once the end marker -1 is set, load-more is ignored until initData resets the page.
        if (pageIndex < 0) return;
        pageIndex += 1;
        getData();
    }
}
