/*
 * Screen that shows one game collection, identified by an int id passed as "container_id". Both
 * pull-to-refresh and state refresh call getNetWorkData, which asks
 * AuditGameViewModel.getGameContainer for the collection. The list is then rebuilt as a
 * description header followed by the game rows, or as a single empty-data row. The response also
 * supplies the page title. Load-more is disabled, so the whole collection comes from that one
 * request. State events are keyed by a shared constant and tagged with the container id, so each
 * collection has its own tag.
 */
package com.quavizo.app.audit.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.holder.AuditGameCollectionHeaderItemHolder;
import com.quavizo.app.audit.view.game.mainholder.AuditGameNormalItemHolder;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

public class AuditGameCollectionListFragment extends BaseListFragment<AuditGameViewModel> {
    /**
     * Stays 0 until initView reads the arguments; without arguments, id 0 is what gets requested.
     */
    int containerId;

    public static AuditGameCollectionListFragment newInstance(int containerId) {
        AuditGameCollectionListFragment fragment = new AuditGameCollectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("container_id", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(AuditGameInfoVo.class, new AuditGameNormalItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(AuditGameCollectionHeaderVo.class, new AuditGameCollectionHeaderItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_AUDIT_GAME_COLLECTION_STATE;
    }

    @Override
    protected String getStateEventTag() {
        // Tags state events with the collection id, so two open collections do not share a tag.
        return String.valueOf(containerId);
    }

    @Override
    public void initView(Bundle state) {
        // When arguments are missing, containerId keeps its previous value (0 on a fresh
        // instance).
        if (getArguments() != null) {
            containerId = getArguments().getInt("container_id");
        }

        super.initView(state);
        // Starts with an empty title; setTitle fills it in once a response with a list arrives.
        initActionBackBarAndTitle("");
        // Paging is off because one getGameContainer call returns the whole collection.
        setLoadingMoreEnabled(false);
        setRefresh();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            ((AuditGameViewModel) mViewModel).getGameContainer(containerId, new OnBaseCallback<AuditGameCollectionVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs after the request finishes: marks the page state as content and ends
                    // the refresh indicator, whatever rows were added.
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditGameCollectionVo gameCollectionVo) {
                    // A null response leaves the existing rows untouched; any other response
                    // clears the list first.
                    if (gameCollectionVo != null) {
                        clearData();
                        // A failed state or missing data produces one empty-data row, and the
                        // title is not changed.
                        if (gameCollectionVo.isStateOK() && gameCollectionVo.getData() != null) {

                            // Only a null list counts as empty here. An empty but non-null list
                            // still sets the title and adds the header, with no game rows below
                            // it.
                            if (gameCollectionVo.getData().getList() != null) {
                                //标题赋值
                                setTitle(gameCollectionVo.getData().getTitle());
                                //描述数据
                                AuditGameCollectionHeaderVo headerVo = new AuditGameCollectionHeaderVo();
                                headerVo.setDescription(gameCollectionVo.getData().getDescription());
                                // The header is added before the games so it sits at the top of
                                // the list.
                                addData(headerVo);

                                //游戏数据
                                addAllData(gameCollectionVo.getData().getList());
                            } else {
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            }
                        } else {
                            addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                        }
                    }
                }
            });
        }
    }
}
