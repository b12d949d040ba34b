package com.quavizo.app.core.view.activity;

import android.os.Bundle;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.activity.holder.AnnouncementListItemHolder;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.activity.ActivityViewModel;
import com.quavizo.app.newproject.R;

import java.util.List;

/** "公告": the app's announcements, paged, newest first; a row opens its page. */
public class AnnouncementListFragment extends BaseListFragment<ActivityViewModel> {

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
    protected void loadPage(int page) {
        mViewModel.getNewsList(ActivityViewModel.TYPE_ANNOUNCEMENT, page, getPageCount(), new PageCallback<ActivityInfoListVo>() {
            @Override
            protected List<?> rows(ActivityInfoListVo data) {
                return data.getData();
            }
        });
    }
}
