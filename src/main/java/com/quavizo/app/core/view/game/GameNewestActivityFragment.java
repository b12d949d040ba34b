package com.quavizo.app.core.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.new_game.NewGameTitleVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.new0809.holder.NewNoDataItemHolder;
import com.quavizo.app.core.view.main.new_game.holder.NewGameStartingTitleItemHolder;
import com.quavizo.app.core.view.main.new_game.holder.NewGameTopItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;
import com.quavizo.app.newproject.R;

/** The new-games home tab (/index/game_list): the new games, newest first, the first three medalled. */
public class GameNewestActivityFragment extends BaseFragment<BtGameViewModel> {

    public static GameNewestActivityFragment newInstance() {
        return new GameNewestActivityFragment();
    }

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
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new BaseRecyclerAdapter.Builder<>()
                .register(NewGameTitleVo.class, new NewGameStartingTitleItemHolder(_mActivity))
                .register(GameInfoVo.class, new NewGameTopItemHolder(_mActivity))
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
        mViewModel.getNewestGames(new OnBaseCallback<GameListVo>() {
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
                    adapter.addData(new NewGameTitleVo("新游首发"));
                    for (int i = 0; i < data.getData().size(); i++) {
                        data.getData().get(i).setIndexPosition(i);
                    }
                    adapter.addAllData(data.getData());
                    adapter.addData(new NoMoreDataVo());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
