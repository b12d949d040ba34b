package com.quavizo.app.core.view.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.adapter.abs.AbsAdapter;
import com.quavizo.app.core.data.model.game.new0809.XinRenPopDataVo;
import com.quavizo.app.newproject.R;

import java.util.List;

/** The coupons of the day in the home page's coupon dialog; "use" hands the row's position on. */
public class GameCouponAdapter extends AbsAdapter<XinRenPopDataVo.EveryDayCouponBean> {

    public interface OnUseClickListener {
        void onUse(int position);
    }

    private OnUseClickListener useClickListener;

    public GameCouponAdapter(Context context, List<XinRenPopDataVo.EveryDayCouponBean> list) {
        super(context, list);
    }

    public void setUseClickListener(OnUseClickListener useClickListener) {
        this.useClickListener = useClickListener;
    }

    @Override
    public AbsViewHolder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_game_coupon;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, XinRenPopDataVo.EveryDayCouponBean data, int position) {
        Holder h = (Holder) holder;
        h.amount.setText("￥" + (int) data.getAmount());
        h.name.setText(TextUtils.isEmpty(data.getGamename()) ? data.getCoupon_name() : data.getGamename() + " " + data.getCoupon_name());
        h.condition.setText(data.getUse_cdt());
        h.use.setOnClickListener(v -> {
            if (useClickListener != null) {
                useClickListener.onUse(position);
            }
        });
    }

    class Holder extends AbsViewHolder {
        final TextView amount;
        final TextView name;
        final TextView condition;
        final TextView use;

        Holder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.tv_coupon_amount);
            name = itemView.findViewById(R.id.tv_coupon_name);
            condition = itemView.findViewById(R.id.tv_coupon_condition);
            use = itemView.findViewById(R.id.tv_coupon_use);
        }
    }
}
