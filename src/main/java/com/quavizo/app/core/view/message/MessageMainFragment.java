/*
 * Shows the message center: two tabs swap between a system-message child fragment and an
 * interaction child fragment, while this fragment also fills its own XRecyclerView through
 * MessageViewModel. messageType chooses which request runs: getKefuMessageData for "system",
 * getCommentMessages for anything else. pageNumber is shared by every request path. Initial load,
 * state refresh and pull-to-refresh set it to 1 and replace the list, while load-more raises it
 * and appends. When a first page is not empty, its first id is stored in the "SP_COMMON_NAME"
 * preferences, under message_max for system messages or interaction_max for interactions.
 */
package com.quavizo.app.core.view.message;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.message.InteractiveMessageListVo;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.message.holder.MessageItemInfoHolder;
import com.quavizo.app.core.view.message.holder.ServerMessageItemInfoHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.message.MessageViewModel;
import com.quavizo.app.db.table.message.MessageVo;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息中心
 */
public class MessageMainFragment extends BaseFragment<MessageViewModel> {

    /**
     * 存储文件名称
     */
    public static final String spMessageName = "SP_MESSAGE";
    /**
     * 最新点评消息
     */
    public static final String keyHasNewCommentMessage = "KEY_HAS_NEW_COMMENT_MESSAGE";
    /**
     * 最新动态游戏评论消息
     */
    public static final String tagDynamicGameMessageLogTime = "TAG_DYNAMIC_GAME_MESSAGE_LOG_TIME";

    /**
     * The adapter routes three row types to holders: server message beans, converted MessageVo
     * rows and the empty placeholder. It is built in initList before initData runs, because both
     * request callbacks write into it.
     */
    protected BaseRecyclerAdapter adapter;

    private XRecyclerView recyclerView;

    //消息分类
    private String messageType = "system";

    //分页
    private int pageNumber = 1;
    /**
     * Only getCommentMessages sends this page size; the system-message request takes just the page
     * number.
     */
    private int pageSize = 12;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_main;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bindView();
        initActionBackBarAndTitle("我的消息");
    }

    @Override
    protected String getUmengPageName() {
        return "消息页";
    }

    /**
     * Both refresh and load-more are ended so that no spinner stays visible, whichever gesture
     * started the request. The null check covers calls made before bindView has found the view.
     */
    public void refreshAndLoadMoreComplete() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_MESSAGE;
    }

    /**
     * Resets paging to the first page so that the callback clears the list instead of appending to
     * it.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        pageNumber = 1;
        if (messageType.equals("system")) {
            getKefuMessageData();
        } else {
            getCommentMessages();
        }
    }


    /**
     * The order matters: the view must be found before initList gives it an adapter, and initData
     * starts a request whose callback uses that adapter.
     */
    private void bindView() {
        recyclerView = this.findViewById(R.id.xRecyclerView);

        initList();

        initData();


        // After the fragment is recreated, the child manager may still hold both tagged children.
        // They are reused only when both tags resolve to the expected types; otherwise new
        // instances are created and added.
        boolean restored = getChildFragmentManager().findFragmentByTag("system_message") instanceof NewMessageListFragment
                && getChildFragmentManager().findFragmentByTag("interact_message") instanceof MessageListFragment;
        NewMessageListFragment systemFragment = restored
                ? (NewMessageListFragment) getChildFragmentManager().findFragmentByTag("system_message")
                : NewMessageListFragment.newInstance();
        MessageListFragment interactFragment = restored
                ? (MessageListFragment) getChildFragmentManager().findFragmentByTag("interact_message")
                : MessageListFragment.newInstance(2);
        // Both branches show the system child, which matches the "system" value a new instance
        // starts with.
        if (restored) {
            getChildFragmentManager().beginTransaction()
                    .show(systemFragment)
                    .hide(interactFragment)
                    .commit();
        } else {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.ll_content, systemFragment, "system_message")
                    .add(R.id.ll_content, interactFragment, "interact_message")
                    //默认显示系统消息
                    .show(systemFragment)
                    .hide(interactFragment)
                    .commit();
        }

        // Highlights the system tab label in blue, greys the other label and swaps the visible
        // child.
        findViewById(R.id.ll_system_message).setOnClickListener(v -> {
            messageType = "system";

            ((TextView) findViewById(R.id.tv_system_message)).setTextColor(Color.parseColor("#1B9DFE"));
            ((TextView) findViewById(R.id.tv_interact_message)).setTextColor(Color.parseColor("#333333"));

            getChildFragmentManager().beginTransaction()
                    .show(systemFragment)
                    .hide(interactFragment)
                    .commit();


        });
        findViewById(R.id.ll_interact_message).setOnClickListener(v -> {
            messageType = "interact";
            ((TextView) findViewById(R.id.tv_system_message)).setTextColor(Color.parseColor("#333333"));
            ((TextView) findViewById(R.id.tv_interact_message)).setTextColor(Color.parseColor("#1B9DFE"));

            getChildFragmentManager().beginTransaction()
                    .show(interactFragment)
                    .hide(systemFragment)
                    .commit();
        });

    }


    //获取互动消息
    private void getCommentMessages() {
        // When there is no view model, no request is made, so neither callback runs and
        // showSuccess is not called.
        if (mViewModel != null) {
            mViewModel.getCommentMessages(pageNumber, pageSize, new OnBaseCallback<InteractiveMessageListVo>() {

                @Override
                public void onBefore() {
                    super.onBefore();
                }

                @Override
                public void onSuccess(InteractiveMessageListVo data) {
                    // Spinners are stopped as soon as a response arrives, before the list is
                    // changed; onAfter repeats this.
                    refreshAndLoadMoreComplete();
                    if (data != null) {
                        if (data.isStateOK()) {

                            if (data.getData() != null) {
                                // On page 1 the list is cleared first. An empty result then shows
                                // only the placeholder image row, while a non-empty result is
                                // converted and shown.
                                if (pageNumber == 1) {
                                    adapter.clear();
                                    if (data.getData().size() == 0) {
                                        //显示空页面
                                        adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        //存储最新消息小红点
                                        InteractiveMessageListVo.DataBean dataBean = data.getData().get(0);

                                        SPUtils spUtils = new SPUtils("SP_COMMON_NAME");
                                        // The first item of page one is saved as the newest
                                        // interaction id (MainFragment reads it for the red dot). A
                                        // non-empty first page always overwrites the stored value.
                                        spUtils.put("interaction_max", dataBean.getId());

                                        List<MessageVo> messageVos = getMessageVos(data.getData());
                                        adapter.addAllData(messageVos);
                                    }
                                } else if (data.getData().size() == 0) {
                                    recyclerView.setNoMore(true);
                                    pageNumber = -1;
                                } else {
                                    List<MessageVo> messageVos = getMessageVos(data.getData());
                                    adapter.addAllData(messageVos);
                                }
                            }
                        } else {
                            // A response whose state is not OK shows the server's message as a
                            // toast. A null response changes nothing.
                            ToastT.show(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs after the request whether or not it succeeded, so the page leaves its
                    // loading state even on failure.
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    //获取客服消息
    private void getKefuMessageData() {
        if (mViewModel != null) {
            mViewModel.getKefuMessageData(pageNumber, new OnBaseCallback<NewMessageListVo>() {
                @Override
                public void onSuccess(NewMessageListVo data) {
                    // With a null response nothing happens. With a non-null response that is not
                    // OK or has no data list, the server message is shown as a toast.
                    if (data != null && data.isStateOK() && data.getData() != null) {
                        if (pageNumber == 1) {
                            //如果是第一页，那么就要清除数据
                            adapter.clear();
                            if (data.getData().size() == 0) {
                                //显示空页面
                                adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                adapter.notifyDataSetChanged();
                            } else {
                                    /*
                                        存储最新消息小红点
                                    * */
                                NewMessageListVo.MessageDateBean dataBean = data.getData().get(0);
                                SPUtils spUtils = new SPUtils("SP_COMMON_NAME");
                                // The same pattern as interaction_max, but here the first system
                                // message's id goes under message_max.
                                spUtils.put("message_max", dataBean.getId());

                                // Server beans are added unchanged and are drawn by
                                // ServerMessageItemInfoHolder.
                                adapter.addAllData(data.getData());
                            }
                        } else if (data.getData().size() == 0) {
                            recyclerView.setNoMore(true);
                            pageNumber = -1;
                        } else {
                            adapter.addAllData(data.getData());
                        }
                    } else if (data != null) {
                        ToastT.show(_mActivity, data.getMsg());
                    }
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }


            });
        }
    }

    @NonNull
    private List<MessageVo> getMessageVos(List<InteractiveMessageListVo.DataBean> data) {
        List<MessageVo> messageVos = new ArrayList<>();
        for (InteractiveMessageListVo.DataBean dataBean : data) {
            MessageVo messageVo = new MessageVo();
            messageVo.setComment_id(dataBean.getCid());
            messageVo.setQuestion_id(dataBean.getQid());
            messageVo.setAction_type(dataBean.getType());
            messageVo.setIs_go_the_original(1);

            String message_tittle = "";
            CommunityInfoVo communityInfoVo = dataBean.getCommunity_info();
            if (communityInfoVo != null) {
                if (dataBean.getType() == 1) {
                    message_tittle = communityInfoVo.getUser_nickname() + " 赞了我的点评";
                } else if (dataBean.getType() == 2) {
                    message_tittle = communityInfoVo.getUser_nickname() + " 回复了我";
                } else if (dataBean.getType() == 3) {
                    message_tittle = communityInfoVo.getUser_nickname() + " 赞了我的回复";
                } else if (dataBean.getType() == 4) {
                    message_tittle = communityInfoVo.getUser_nickname() + " 赞了我的回答";
                }
            }
            messageVo.setMessage_title(message_tittle);
            messageVo.setMessage_content(dataBean.getContent());
            messageVo.setMessage_time(dataBean.getAdd_time());
            messageVo.setCreate_time(dataBean.getCreate_time());
            messageVo.setMessage_type(2);
            messageVo.setMessage_is_read(1);

            // The current user is looked up once per item, and -1 is stored as the uid when no one
            // is logged in.
            UserInfoVo.DataBean userInfo = UserInfoModel.getInstance().getUserInfo();

            // An exception while setting the uid is only printed, and the item is still added
            // without a uid.
            try {
                if (userInfo != null) {
                    messageVo.setUid(userInfo.getUid());
                } else {
                    messageVo.setUid(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            messageVos.add(messageVo);
        }
        return messageVos;
    }

    /**
     * Does the same first-page load as onRefresh and onStateRefresh.
     */
    private void initData() {
        pageNumber = 1;
        if (messageType.equals("system")) {
            getKefuMessageData();
        } else {
            getCommentMessages();
        }
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // Stores this fragment on the adapter under R.id.tag_fragment.
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(NewMessageListVo.MessageDateBean.class, new ServerMessageItemInfoHolder(_mActivity))
                .bind(MessageVo.class, new MessageItemInfoHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        // Load-more is turned off here. onLoadMore below still holds the paging steps: it raises
        // the page and appends.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                if (messageType.equals("system")) {
                    getKefuMessageData();
                } else {
                    getCommentMessages();
                }
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, for example from 1 to 2. Both callbacks
                // treat any page other than 1 as an append.
                pageNumber++;

                if (messageType.equals("system")) {
                    getKefuMessageData();
                } else {
                    getCommentMessages();
                }
            }
        });
    }
}
