package com.quavizo.app.core.view.user.welfare;

import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.inner.OnBaseCallback;

/** "玩过": the games the user played in the last 30 days. */
public class MyPlayGameFragment extends MyGameListFragment {

    @Override
    protected void load(int page, OnBaseCallback<GameListVo> callback) {
        mViewModel.getPlayedGames(page, callback);
    }
}
