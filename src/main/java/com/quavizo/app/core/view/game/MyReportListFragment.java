package com.quavizo.app.core.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.ReportItemVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.game.holder.MyReportItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.user.UserViewModel;
import com.quavizo.app.newproject.R;

/** "我的爆料": the games the user reported from other platforms, paged. */
public class MyReportListFragment extends BaseListFragment<UserViewModel> {

    private int page = 1;

    public static MyReportListFragment newInstance() {
        return new MyReportListFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(ReportItemVo.DataBean.class, new MyReportItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("我的爆料");
        showSuccess();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        page++;
        load();
    }

    private void load() {
        mViewModel.getReportList(page, new OnBaseCallback<ReportItemVo>() {
            @Override
            public void onSuccess(ReportItemVo data) {
                if (data == null || !data.isStateOK()) {
                    return;
                }
                if (page == 1) {
                    clearData();
                }
                if (data.getData() == null || data.getData().isEmpty()) {
                    if (page == 1) {
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    }
                    setListNoMore(true);
                } else {
                    addAllData(data.getData());
                }
            }

            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }
        });
    }
}
