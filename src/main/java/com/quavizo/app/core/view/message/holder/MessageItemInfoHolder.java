package com.quavizo.app.core.view.message.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.db.table.message.MessageVo;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.TimeUtils;

/** A message row (an interaction turned into a message): title, text and time. */
public class MessageItemInfoHolder extends AbsItemHolder<MessageVo, MessageItemInfoHolder.ViewHolder> {

    public MessageItemInfoHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_message_info;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MessageVo data) {
        holder.bind(data.getMessage_title(), data.getMessage_content(), TimeUtils.formatTime(data.getMessage_time() * 1000L, "yyyy-MM-dd HH:mm"));
    }

    public static class ViewHolder extends AbsHolder {
        private final TextView titleView;
        private final TextView contentView;
        private final TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = findViewById(R.id.tv_title);
            contentView = findViewById(R.id.tv_content);
            timeView = findViewById(R.id.tv_time);
        }

        public void bind(String title, String content, String time) {
            titleView.setText(title);
            contentView.setText(content);
            timeView.setText(time);
        }
    }
}
