package com.quavizo.app.core.view.user.welfare;

import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.inner.OnBaseCallback;

/** "预约": the games the user subscribed to. */
public class MyUserReserveFragment extends MyGameListFragment {

    @Override
    protected void load(int page, OnBaseCallback<GameListVo> callback) {
        mViewModel.getReserveGames(page, callback);
    }
}
