/*
 * Shows a single, non-paging list of welfare activity banners, fetched once through the view model
 * when the view is set up. The optional title argument is read in initView before anything else:
 * it decides whether an action bar title is shown and whether isAddStatusBarLayout returns true. A
 * non-empty result is appended and shown through WelfareActiviItemHolder. An OK but empty result
 * is replaced by one EmptyDataVo placeholder. Tapping a banner passes its page type and parameter
 * to appJumpAction.
 */
package com.quavizo.app.core.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.activity.holder.WelfareActiviItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.quavizo.app.newproject.R;

public class WelfareActiviFragment extends BaseListFragment<CommunityViewModel> {

    /**
     * Stays null when no arguments were set; null or empty means no action bar title and no status
     * bar layout.
     */
    private String title;

    /**
     * The title is stored under the key "title", the same key initView reads back.
     */
    public static WelfareActiviFragment newInstance(String title) {
        WelfareActiviFragment fragment = new WelfareActiviFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When the view model is null, no request is made and the list keeps only its header.
     */
    private void getNetWorkData() {
        if (mViewModel != null) {
            loadWelfareActivities();
        }
    }

    private void loadWelfareActivities() {
        mViewModel.getWelfareActivi(new OnBaseCallback<AdSwiperListVo>() {
            @Override
            public void onAfter() {
                // Ending the refresh state here, not inside onSuccess, makes it run whichever
                // branch onSuccess takes.
                super.onAfter();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AdSwiperListVo data) {
                // A null or not-OK response leaves the list untouched.
                if (data != null && data.isStateOK()) {
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        // This request runs once per initView, so the items are appended to a list
                        // that holds no data items yet.
                        addAllData(data.getData());
                        notifyData();
                    } else {
                        // On an empty result the data is cleared and replaced by one placeholder
                        // item, and the list is marked as having no more pages.
                        clearData();
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        setListNoMore(true);
                    }
                }
            }
        });
    }



    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Each item class is bound to its own holder, so the placeholder and the banners can share
        // one list; the fragment itself is kept as a tag on the adapter.
        return new BaseRecyclerAdapter.Builder()
                .bind(AdSwiperListVo.AdSwiperBean.class, new WelfareActiviItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment,this);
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
    protected boolean isAddStatusBarLayout() {
        return !TextUtils.isEmpty(title);
    }

    @Override
    protected String getUmengPageName() {
        return "福利活动";
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The title is read before super.initView, so any base-class setup that calls
            // isAddStatusBarLayout already sees it.
            title = getArguments().getString("title");
        }
        super.initView(savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            initActionBackBarAndTitle(title);
        }
        // Both pull-to-refresh and load-more are off, because the whole list comes from the one
        // request below.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        setOnItemClickListener((itemView,position,item) -> {
            // Clicks on the empty placeholder or on null items do nothing; only banner items lead
            // to a jump.
            if (item != null && item instanceof AdSwiperListVo.AdSwiperBean) {
                AdSwiperListVo.AdSwiperBean adSwiperBean = (AdSwiperListVo.AdSwiperBean) item;
                appJumpAction(new AppJumpInfoBean(adSwiperBean.getPage_type(), adSwiperBean.getParam()));
            }
        });

        mRecyclerView.setBackgroundColor(Color.parseColor("#F4F4F5"));

        // The header is inflated with no parent and then attached as a list header.
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.item_updata_list_header, null);
        mRecyclerView.addHeaderView(headerView);

        getNetWorkData();

        // showSuccess is called right after the request starts, without waiting for its result.
        showSuccess();
    }
}
