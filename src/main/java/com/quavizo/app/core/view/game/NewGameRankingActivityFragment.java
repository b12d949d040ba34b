package com.quavizo.app.core.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.new0809.holder.MainGameRankingItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.NewNoDataItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;
import com.quavizo.app.newproject.R;

/**
 * A game ranking (/game/ranking): the games in rank order, each row with its "NO.n". A home tab
 * (the hot ranking), or opened on its own with a title bar for a given type.
 */
public class NewGameRankingActivityFragment extends BaseFragment<BtGameViewModel> {

    public static NewGameRankingActivityFragment newInstance() {
        return newInstance("hot", false);
    }

    /** The ranking of type ("hot", "new") as a page of its own. */
    public static NewGameRankingActivityFragment newInstance(String type) {
        return newInstance(type, true);
    }

    private static NewGameRankingActivityFragment newInstance(String type, boolean showTitle) {
        NewGameRankingActivityFragment fragment = new NewGameRankingActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("show_title", showTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String type = "hot";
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
        boolean showTitle = false;
        if (getArguments() != null) {
            type = getArguments().getString("type", "hot");
            showTitle = getArguments().getBoolean("show_title");
        }
        super.initView(state);
        if (showTitle) {
            initActionBackBarAndTitle("排行榜");
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new BaseRecyclerAdapter.Builder<>()
                .register(GameInfoVo.class, new MainGameRankingItemHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .register(NoMoreDataVo.class, new NewNoDataItemHolder(_mActivity))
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
        mViewModel.getGameRanking(type, new OnBaseCallback<GameListVo>() {
            @Override
            public void onSuccess(GameListVo data) {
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
                    for (int i = 0; i < data.getData().size(); i++) {
                        data.getData().get(i).setIndexPosition(i + 1);
                    }
                    adapter.addAllData(data.getData());
                    adapter.addData(new NoMoreDataVo());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
