package com.quavizo.app.core.view.user.welfare;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/** A paged list of the user's games (a tab of GameWelfareTabFragment); subclasses say which. */
abstract class MyGameListFragment extends BaseListFragment<MyCouponsListViewModel> {

    private int page = 1;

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
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        page++;
        request();
    }

    private void request() {
        load(page, new OnBaseCallback<GameListVo>() {
            @Override
            public void onSuccess(GameListVo data) {
                if (data == null || !data.isStateOK()) {
                    return;
                }
                if (page == 1) {
                    clearData();
                }
                if (data.getData() == null || data.getData().isEmpty()) {
                    if (page == 1) {
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    }
                    setListNoMore(true);
                } else {
                    addAllData(data.getData());
                }
            }

            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }
        });
    }
}
