/*
 * Renders one UserVipCountListVo.DataBean as a growth-value row. getLayoutResId names the row
 * layout, createViewHolder wraps the row view in the inner ViewHolder, and onBindViewHolder fills
 * it with the type name, the formatted add time and a coloured amount.
 */
package com.quavizo.app.core.view.user.vip.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.user.UserVipCountListVo;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class GrowthValueItemHolder extends AbsItemHolder<UserVipCountListVo.DataBean, GrowthValueItemHolder.ViewHolder> {
    public GrowthValueItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserVipCountListVo.DataBean
            data) {
        holder.titleView.setText(data.getType_name());
        // The stored add time is multiplied by 1000 before formatting, which turns seconds into
        // milliseconds; the long literal makes the product long, so a large value cannot overflow
        // int.
        holder.timeView.setText(CommonUtils.formatTimeStamp(data.getAdd_time() * 1000L));
        // The sign and color come from vip_score, but the number shown is amount. A "+" prefix is
        // added only when the score is positive; a zero score shows the amount in the plain colour.
        if (data.getVip_score() > 0) {
            holder.growthValueView.setText("+" + data.getAmount());
            holder.growthValueView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff0000));
        } else {
            holder.growthValueView.setText(String.valueOf(data.getAmount()));
            holder.growthValueView.setTextColor(ContextCompat.getColor(mContext, R.color.color_0052ef));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_user_growth_value;
    }

    /**
     * The three text views are looked up once, when the holder is built, so each bind only sets
     * text and colour and does not search the row again.
     */
    public class ViewHolder extends AbsHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView growthValueView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = findViewById(R.id.tv_title);
            timeView = findViewById(R.id.tv_time);
            growthValueView = findViewById(R.id.tv_growth_value_count);
        }
    }
}
