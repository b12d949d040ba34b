package com.quavizo.app.core.view.main.new0809;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.GameCollectionTextVo;
import com.quavizo.app.core.data.model.game.new0809.GameContainerVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.NewGameCollectionTextItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.NewNoDataItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;
import com.quavizo.app.newproject.R;

/**
 * A game collection (/game/container): its text head, then its games. As a home tab it has no
 * title bar; opened on its own (showTitle) it has one with the collection's title.
 */
public class NewMainPageGameCollectionFragment extends BaseFragment<BtGameViewModel> {

    public static NewMainPageGameCollectionFragment newInstance(int containerId) {
        return newInstance(false, containerId);
    }

    public static NewMainPageGameCollectionFragment newInstance(boolean showTitle, int containerId) {
        NewMainPageGameCollectionFragment fragment = new NewMainPageGameCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_title", showTitle);
        bundle.putInt("container_id", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int containerId;
    private boolean showTitle;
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
        if (getArguments() != null) {
            containerId = getArguments().getInt("container_id");
            showTitle = getArguments().getBoolean("show_title");
        }
        super.initView(state);
        if (showTitle) {
            initActionBackBarAndTitle("");
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new BaseRecyclerAdapter.Builder<>()
                .register(GameCollectionTextVo.class, new NewGameCollectionTextItemHolder(_mActivity))
                .register(GameInfoVo.class, new GameNormalItemHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .register(NoMoreDataVo.class, new NewNoDataItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::initData);
        initData();
    }

    private void initData() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getGameContainer(containerId, new OnBaseCallback<GameContainerVo>() {
            @Override
            public void onSuccess(GameContainerVo data) {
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
                GameContainerVo.DataBean container = data.getData();
                if (container != null && showTitle && !TextUtils.isEmpty(container.title)) {
                    setTitle(container.title);
                }
                if (container == null || container.list == null || container.list.isEmpty()) {
                    adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                } else {
                    adapter.addData(container);
                    adapter.addAllData(container.list);
                    adapter.addData(new NoMoreDataVo());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
