package com.quavizo.app.core.view.main.new0809;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.RefreshListFragment;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.GameCollectionTextVo;
import com.quavizo.app.core.data.model.game.new0809.GameContainerVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.NewGameCollectionTextItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.NewNoDataItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;
import com.quavizo.app.newproject.R;

/**
 * A game collection (/game/container): its text head, then its games. As a home tab it has no
 * title bar; opened on its own (showTitle) it has one with the collection's title.
 */
public class NewMainPageGameCollectionFragment extends RefreshListFragment<BtGameViewModel> {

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

    @Override
    protected BaseRecyclerAdapter.Builder<?> registerRows(BaseRecyclerAdapter.Builder<?> builder) {
        return builder
                .register(GameCollectionTextVo.class, new NewGameCollectionTextItemHolder(_mActivity))
                .register(GameInfoVo.class, new GameNormalItemHolder(_mActivity))
                .register(NoMoreDataVo.class, new NewNoDataItemHolder(_mActivity));
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            containerId = getArguments().getInt("container_id");
            showTitle = getArguments().getBoolean("show_title");
        }
        super.initView(state);
        adapter.setTag(R.id.tag_sub_fragment, this);
        if (showTitle) {
            initActionBackBarAndTitle("");
        }
    }

    @Override
    protected void loadList() {
        mViewModel.getGameContainer(containerId, new OnBaseCallback<GameContainerVo>() {
            @Override
            public void onSuccess(GameContainerVo data) {
                if (!replyOk(data)) {
                    return;
                }
                GameContainerVo.DataBean container = data.getData();
                if (container != null && showTitle && !TextUtils.isEmpty(container.title)) {
                    setTitle(container.title);
                }
                showRows(container, container == null ? null : container.list, true);
            }
        });
    }
}
