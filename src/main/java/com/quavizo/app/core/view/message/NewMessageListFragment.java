package com.quavizo.app.core.view.message;

import android.os.Bundle;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.message.holder.ServerMessageItemInfoHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.message.MessageViewModel;
import com.quavizo.app.newproject.R;

import java.util.List;

/** The system-message tab of the message centre: the messages, paged, newest first. */
public class NewMessageListFragment extends BaseListFragment<MessageViewModel> {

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
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        onRefresh();
    }

    @Override
    protected void loadPage(int page) {
        mViewModel.getKefuMessageData(page, new PageCallback<NewMessageListVo>() {
            @Override
            protected List<?> rows(NewMessageListVo data) {
                return data.getData();
            }
        });
    }
}
