package com.quavizo.app.core.view.game;

import android.os.Bundle;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.ReportItemVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.game.holder.MyReportItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.user.UserViewModel;
import com.quavizo.app.newproject.R;

import java.util.List;

/** "我的爆料": the games the user reported from other platforms, paged. */
public class MyReportListFragment extends BaseListFragment<UserViewModel> {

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
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("我的爆料");
        showSuccess();
        onRefresh();
    }

    @Override
    protected void loadPage(int page) {
        mViewModel.getReportList(page, new PageCallback<ReportItemVo>() {
            @Override
            protected List<?> rows(ReportItemVo data) {
                return data.getData();
            }
        });
    }
}
