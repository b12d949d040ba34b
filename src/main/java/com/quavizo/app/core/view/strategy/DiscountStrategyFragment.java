package com.quavizo.app.core.view.strategy;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.homepage.holder.IconMenuItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;
import com.quavizo.app.newproject.R;

/** The discount activities (/game/activity): one row each, a tap opens the activity. */
public class DiscountStrategyFragment extends BaseFragment<BtGameViewModel> {

    private BaseRecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main_page_collection_new;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("优惠活动");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new BaseRecyclerAdapter.Builder<>()
                .register(MainHomePageDataVo.ImageDataBean.class, new IconMenuItemHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::initData);
        initData();
    }

    private void initData() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getGameActivities(new OnBaseCallback<MainHomePageDataVo.ImageListVo>() {
            @Override
            public void onSuccess(MainHomePageDataVo.ImageListVo data) {
                showSuccess();
                swipeRefreshLayout.setRefreshing(false);
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastT.show(data.getMsg());
                    return;
                }
                adapter.clear();
                if (data.getData() == null || data.getData().isEmpty()) {
                    adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                } else {
                    adapter.addAllData(data.getData());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
