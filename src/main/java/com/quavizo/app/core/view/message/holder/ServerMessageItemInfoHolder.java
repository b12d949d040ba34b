package com.quavizo.app.core.view.message.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.TimeUtils;

/** A system message: title, text and when it was sent. */
public class ServerMessageItemInfoHolder extends AbsItemHolder<NewMessageListVo.MessageDateBean, MessageItemInfoHolder.ViewHolder> {

    public ServerMessageItemInfoHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_message_info;
    }

    @Override
    public MessageItemInfoHolder.ViewHolder createViewHolder(View view) {
        return new MessageItemInfoHolder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageItemInfoHolder.ViewHolder holder, @NonNull NewMessageListVo.MessageDateBean data) {
        holder.bind(data.getTitle(), data.getContent(), TimeUtils.formatTime(data.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));
    }
}
