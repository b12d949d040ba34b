/*
 * Binds one coupon detail record into a row showing its title, description, formatted add time and
 * amount. An expansion tip appears only when is_expand equals 1, and it includes the expand ratio
 * when one is present.
 */
package com.quavizo.app.core.view.user.welfare.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.welfare.MyCouponDetailVo;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class NewCouponsDetailItemHolder extends AbsItemHolder<MyCouponDetailVo.DataBean, NewCouponsDetailItemHolder.ViewHolder> {

    public NewCouponsDetailItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MyCouponDetailVo.DataBean item) {
        holder.name.setText(item.getTitle());
        holder.content.setText(item.getDes());
        // add_time is multiplied by 1000 to give milliseconds, so a value of 1 becomes 1000 ms.
        // The long literal keeps the product in long arithmetic.
        holder.time.setText(CommonUtils.formatTime(item.getAdd_time() * 1000L, "yyyy/MM/dd HH:mm:ss"));
        // String.valueOf turns the amount into text; an int passed straight to setText would be
        // read as a string resource id.
        holder.amount.setText(String.valueOf(item.getAmount()));
        if (item.getIs_expand() == 1){
            // Visibility is restored on every bind because a recycled row may have been hidden by
            // an earlier item.
            holder.tips.setVisibility(View.VISIBLE);
            // A non-empty ratio is placed between the two fixed text parts. A null or empty ratio
            // falls back to the same text without it.
            if (!TextUtils.isEmpty(item.getExpand_ratio())){
                holder.tips.setText("使用时"+item.getExpand_ratio()+"膨胀");
            }else {
                holder.tips.setText("使用时膨胀");
            }

        }else {
            holder.tips.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_coupon_detail_new;
    }

    public class ViewHolder extends AbsHolder {

        private TextView name;
        private TextView content;
        private TextView time;
        private TextView amount;
        private TextView tips;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(com.quavizo.app.core.R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            amount = itemView.findViewById(R.id.tv_amount);
            tips = itemView.findViewById(R.id.tv_tips);
        }
    }
}
