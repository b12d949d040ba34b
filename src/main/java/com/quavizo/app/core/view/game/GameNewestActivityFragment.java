package com.quavizo.app.core.view.game;

import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.RefreshListFragment;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.new_game.NewGameTitleVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.main.new0809.holder.NewNoDataItemHolder;
import com.quavizo.app.core.view.main.new_game.holder.NewGameStartingTitleItemHolder;
import com.quavizo.app.core.view.main.new_game.holder.NewGameTopItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;

/** The new-games home tab (/index/game_list): the new games, newest first, the first three medalled. */
public class GameNewestActivityFragment extends RefreshListFragment<BtGameViewModel> {

    public static GameNewestActivityFragment newInstance() {
        return new GameNewestActivityFragment();
    }

    @Override
    protected BaseRecyclerAdapter.Builder<?> registerRows(BaseRecyclerAdapter.Builder<?> builder) {
        return builder
                .register(NewGameTitleVo.class, new NewGameStartingTitleItemHolder(_mActivity))
                .register(GameInfoVo.class, new NewGameTopItemHolder(_mActivity))
                .register(NoMoreDataVo.class, new NewNoDataItemHolder(_mActivity));
    }

    @Override
    protected void loadList() {
        mViewModel.getNewestGames(new OnBaseCallback<GameListVo>() {
            @Override
            public void onSuccess(GameListVo data) {
                if (!replyOk(data)) {
                    return;
                }
                if (data.getData() != null) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        data.getData().get(i).setIndexPosition(i);
                    }
                }
                showRows(new NewGameTitleVo("新游首发"), data.getData(), true);
            }
        });
    }
}
