package com.quavizo.app.core.view.message;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.message.holder.ServerMessageItemInfoHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.message.MessageViewModel;
import com.quavizo.app.newproject.R;

/** The system-message tab of the message centre: the messages, paged, newest first. */
public class NewMessageListFragment extends BaseListFragment<MessageViewModel> {

    private int page = 1;

    public static NewMessageListFragment newInstance() {
        return new NewMessageListFragment();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(NewMessageListVo.MessageDateBean.class, new ServerMessageItemInfoHolder(_mActivity))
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
        load();
    }

    @Override
    public void onLoadMore() {
        page++;
        load();
    }

    private void load() {
        mViewModel.getKefuMessageData(page, new OnBaseCallback<NewMessageListVo>() {
            @Override
            public void onSuccess(NewMessageListVo data) {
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
