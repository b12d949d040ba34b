package com.quavizo.app.core.view.user.welfare;

import android.os.Bundle;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.user.welfare.MyCouponsListViewModel;
import com.quavizo.app.newproject.R;

import java.util.List;

/** A paged list of the user's games (a tab of GameWelfareTabFragment); subclasses say which. */
abstract class MyGameListFragment extends BaseListFragment<MyCouponsListViewModel> {

    /** Requests page of this tab's games. */
    protected abstract void load(int page, OnBaseCallback<GameListVo> callback);

    protected GameNormalItemHolder createGameHolder() {
        return new GameNormalItemHolder(_mActivity);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(GameInfoVo.class, createGameHolder())
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        onRefresh();
    }

    @Override
    protected void loadPage(int page) {
        load(page, new PageCallback<GameListVo>() {
            @Override
            protected List<?> rows(GameListVo data) {
                return data.getData();
            }
        });
    }
}
