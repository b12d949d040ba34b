package com.quavizo.app.core.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.activity.holder.AnnouncementListItemHolder;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.activity.ActivityViewModel;
import com.quavizo.app.newproject.R;

/** "公告": the app's announcements, paged, newest first; a row opens its page. */
public class AnnouncementListFragment extends BaseListFragment<ActivityViewModel> {

    private int page = 1;

    public static AnnouncementListFragment newInstance() {
        return new AnnouncementListFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(ActivityInfoListVo.DataBean.class, new AnnouncementListItemHolder(_mActivity))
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
        initActionBackBarAndTitle("公告");
        showSuccess();
        setOnItemClickListener((view, position, data) -> {
            if (data instanceof ActivityInfoListVo.DataBean) {
                BrowserActivity.start(_mActivity, ((ActivityInfoListVo.DataBean) data).getUrl());
            }
        });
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
        mViewModel.getNewsList(ActivityViewModel.TYPE_ANNOUNCEMENT, page, getPageCount(), new OnBaseCallback<ActivityInfoListVo>() {
            @Override
            public void onSuccess(ActivityInfoListVo data) {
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
