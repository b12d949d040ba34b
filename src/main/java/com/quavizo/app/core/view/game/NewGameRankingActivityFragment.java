package com.quavizo.app.core.view.game;

import android.os.Bundle;

import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.RefreshListFragment;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.main.new0809.holder.MainGameRankingItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.NewNoDataItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;

/**
 * A game ranking (/game/ranking): the games in rank order, each row with its "NO.n". A home tab
 * (the hot ranking), or opened on its own with a title bar for a given type.
 */
public class NewGameRankingActivityFragment extends RefreshListFragment<BtGameViewModel> {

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

    @Override
    protected BaseRecyclerAdapter.Builder<?> registerRows(BaseRecyclerAdapter.Builder<?> builder) {
        return builder
                .register(GameInfoVo.class, new MainGameRankingItemHolder(_mActivity))
                .register(NoMoreDataVo.class, new NewNoDataItemHolder(_mActivity));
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
    }

    @Override
    protected void loadList() {
        mViewModel.getGameRanking(type, new OnBaseCallback<GameListVo>() {
            @Override
            public void onSuccess(GameListVo data) {
                if (!replyOk(data)) {
                    return;
                }
                if (data.getData() != null) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        data.getData().get(i).setIndexPosition(i + 1);
                    }
                }
                showRows(null, data.getData(), true);
            }
        });
    }
}
