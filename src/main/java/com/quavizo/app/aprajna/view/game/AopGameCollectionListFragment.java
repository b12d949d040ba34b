/*
 * Shows one game collection, chosen by container_id, as a single unpaged list. A header row with
 * the collection's description comes first, followed by its games. An empty-data row appears
 * instead when the response has no list or is not OK. Pull refresh and state refresh both call
 * getNetWorkData, whose callback replaces all rows, sets the bar title from the response and ends
 * the loading state in onAfter.
 */
package com.quavizo.app.aprajna.view.game;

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

public class AopGameCollectionListFragment extends BaseListFragment<AuditGameViewModel> {
    
    /**
     * Collection id from the fragment arguments; stays 0 when none were passed.
     */
    int container_id;
    
    /**
     * Nothing is requested while mViewModel is null.
     */
    private void getNetWorkData() {
        if (mViewModel != null) {
                mViewModel.getGameContainer(container_id,new OnBaseCallback<AuditGameCollectionVo>() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        showSuccess();
                        refreshAndLoadMoreComplete();
                        
                    }
                    
                    
                    @Override
                    public void onSuccess(AuditGameCollectionVo data) {
                            // A null response leaves the current rows in place; otherwise rows are
                            // cleared first, so a refresh never appends to the old list.
                            if (data != null) {
                                clearData();
                                if (data.isStateOK() && data.getData() != null) {
                                    if (data.getData().getList() != null) {
                                        setTitle(data.getData().getTitle());
                                        // The header is added before the games so it renders as
                                        // the first row.
                                        AuditGameCollectionHeaderVo header = new AuditGameCollectionHeaderVo();
                                        header.setDescription(data.getData().getDescription());
                                        addData(header);
                                        addAllData(data.getData().getList());
                                    } else {
                                        addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                    }
                                } else {
                                    // The same empty placeholder covers both a missing list and a
                                    // non-OK state.
                                    addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                }
                            }


                    }
                });
            }
    }
    
    public static AopGameCollectionListFragment newInstance(int container_id) {
        AopGameCollectionListFragment fragment = new AopGameCollectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("container_id", container_id);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Each row class is bound to its holder: AuditGameInfoVo to the game row, EmptyDataVo to
        // the placeholder, the header Vo to the description header; the fragment is attached under
        // tag_fragment.
        return new BaseRecyclerAdapter.Builder()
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
        return Constants.EVENT_KEY_GAME_COLLECTION;
    }
    
    
    @Override
    protected String getStateEventTag() {
        // The tag is the container id as text, e.g. 42 gives "42", so the state event tag differs
        // per collection while the key is shared.
        return String.valueOf(container_id);
    }
    
    @Override
    public void initView(Bundle state) {
        // Arguments are read before super.initView, so container_id is already set when the base
        // setup runs.
        if (getArguments() != null) {
            container_id = getArguments().getInt("container_id");
        }
        super.initView(state);
        // The title starts empty and is filled by setTitle once data arrives.
        initActionBackBarAndTitle("");
        // Load more is off because the whole collection arrives in one response.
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
}
