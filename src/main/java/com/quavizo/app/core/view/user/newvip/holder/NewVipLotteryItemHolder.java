package com.quavizo.app.core.view.user.newvip.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.user.newvip.LotteryLogVo;
import com.quavizo.app.newproject.R;

/** One lottery draw of the lottery dialog: who drew and what they got. */
public class NewVipLotteryItemHolder extends AbsItemHolder<LotteryLogVo.DataBean, NewVipLotteryItemHolder.ViewHolder> {

    public NewVipLotteryItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.viewflipper_vip_item;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LotteryLogVo.DataBean data) {
        holder.nicknameView.setText(data.getUser_nickname());
        holder.contentView.setText(data.getTitle());
    }

    public class ViewHolder extends AbsHolder {
        private final TextView nicknameView;
        private final TextView contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            nicknameView = findViewById(R.id.tv_nickname);
            contentView = findViewById(R.id.tv_content);
        }
    }
}
