package com.quavizo.app.audit.sub;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.sub.holder.SubHomeBannerItemHolder;
import com.quavizo.app.audit.sub.holder.SubHomeItemHolder;
import com.quavizo.app.audit.sub.modle.SubHomeBannerVo;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.audit.sub.vm.AuditSubViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

/**
 * Home tab of the sub shell: the banner of sub_home_page_data, then its articles; an article
 * opens in the in-app browser.
 */
public class SubHomeFragment extends BaseListFragment<AuditSubViewModel> {

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder()
                .bind(SubHomeBannerVo.class, new SubHomeBannerItemHolder(_mActivity))
                .bind(SubHomeData.DataBean.class, new SubHomeItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("首页", getParentFragment() == null);
        // The home data comes in one page.
        setLoadingMoreEnabled(false);
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    private void initData() {
        mViewModel.getSubHomePageData(new OnBaseCallback<SubHomeData>() {
            @Override
            public void onSuccess(SubHomeData vo) {
                if (!vo.isStateOK()) {
                    ToastT.error(_mActivity, vo.getMsg());
                    return;
                }
                clearData();
                SubHomeData.Vo data = vo.getData();
                if (data != null && data.getBanner() != null && !data.getBanner().isEmpty()) {
                    addData(new SubHomeBannerVo(data.getBanner()));
                }
                if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                    addAllData(data.getData());
                } else {
                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                }
            }

            @Override
            public void onAfter() {
                showSuccess();
                refreshAndLoadMoreComplete();
            }
        });
    }
}
