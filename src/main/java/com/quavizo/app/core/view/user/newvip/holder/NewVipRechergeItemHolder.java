package com.quavizo.app.core.view.user.newvip.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.user.newvip.MemberIndexVo;
import com.quavizo.app.core.view.user.newvip.NewUserVipFragment1;
import com.quavizo.app.core.view.user.newvip.NewVipCouponListFragment;
import com.quavizo.app.newproject.R;

/** A member recharge coupon: amount, title and its claim button (status 10: claimed). */
public class NewVipRechergeItemHolder extends AbsItemHolder<MemberIndexVo.CouponListItem, NewVipRechergeItemHolder.ViewHolder> {

    public NewVipRechergeItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_vip_recharge_coupon;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MemberIndexVo.CouponListItem data) {
        holder.amountView.setText("¥" + data.getAmount());
        holder.titleView.setText(data.getTitle());
        boolean claimed = data.getStatus() == 10;
        holder.receiveView.setText(claimed ? "已领取" : "立即领取");
        holder.receiveView.setTextColor(Color.parseColor(claimed ? "#ADADAD" : "#FFFFFF"));
        holder.receiveView.setBackgroundResource(claimed ? R.drawable.shape_f2f2f2_10_radius : R.drawable.ts_shape_4e76ff_10_radius);
        holder.receiveView.setEnabled(!claimed);
        holder.receiveView.setOnClickListener(v -> {
            if (_mFragment instanceof NewUserVipFragment1) {
                ((NewUserVipFragment1) _mFragment).receiveCoupon(data.getId());
            } else if (_mFragment instanceof NewVipCouponListFragment) {
                ((NewVipCouponListFragment) _mFragment).receiveCoupon(data.getId());
            }
        });
    }

    public class ViewHolder extends AbsHolder {
        private final TextView amountView;
        private final TextView titleView;
        private final TextView receiveView;

        public ViewHolder(View itemView) {
            super(itemView);
            amountView = findViewById(R.id.tv_amount);
            titleView = findViewById(R.id.tv_title);
            receiveView = findViewById(R.id.tv_receive);
        }
    }
}
