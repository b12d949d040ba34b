package com.quavizo.app.core.view.message;

import android.os.Bundle;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.message.InteractiveMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.message.holder.MessageItemInfoHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.message.MessageViewModel;
import com.quavizo.app.db.table.message.MessageVo;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

/** A message list of one message type (2: the likes and replies to the user), paged. */
public class MessageListFragment extends BaseListFragment<MessageViewModel> {

    /** What each interaction type (1..4) did, after the user's name. */
    private static final String[] ACTIONS = {"", " 赞了我的点评", " 回复了我", " 赞了我的回复", " 赞了我的回答"};

    private int messageType;

    public static MessageListFragment newInstance(int messageType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("message_type", messageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(MessageVo.class, new MessageItemInfoHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        if (getArguments() != null) {
            messageType = getArguments().getInt("message_type");
        }
        showSuccess();
        if (!isHidden()) {
            onRefresh();
        }
    }

    /** Loads when its tab is picked, so that the list shown is the one read. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    protected void loadPage(int page) {
        mViewModel.getCommentMessages(page, getPageCount(), new PageCallback<InteractiveMessageListVo>() {
            @Override
            protected List<?> rows(InteractiveMessageListVo data) {
                if (data.getData() == null) {
                    return null;
                }
                if (page == 1 && !data.getData().isEmpty()) {
                    // The newest interaction read, as MessageMainFragment keeps it for the home's red dot.
                    new SPUtils("SP_COMMON_NAME").put("interaction_max", data.getData().get(0).getId());
                }
                return toMessages(data.getData());
            }
        });
    }

    private List<MessageVo> toMessages(List<InteractiveMessageListVo.DataBean> list) {
        List<MessageVo> messages = new ArrayList<>();
        for (InteractiveMessageListVo.DataBean item : list) {
            MessageVo message = new MessageVo();
            message.setMessage_type(messageType);
            message.setComment_id(item.getCid());
            message.setQuestion_id(item.getQid());
            message.setAction_type(item.getType());
            if (item.getCommunity_info() != null && item.getType() > 0 && item.getType() < ACTIONS.length) {
                message.setMessage_title(item.getCommunity_info().getUser_nickname() + ACTIONS[item.getType()]);
            }
            message.setMessage_content(item.getContent());
            message.setMessage_time(item.getAdd_time());
            messages.add(message);
        }
        return messages;
    }
}
