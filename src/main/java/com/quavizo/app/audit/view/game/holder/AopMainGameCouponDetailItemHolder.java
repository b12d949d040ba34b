/*
 * Fills one coupon row from a GameCouponListVo.DataBean, writing the amount, use condition, range
 * and expiry into the four TextViews that the ViewHolder looks up once per inflated layout.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.newproject.R;

public class AopMainGameCouponDetailItemHolder extends AbsItemHolder<GameCouponListVo.DataBean, AopMainGameCouponDetailItemHolder.ViewHolder> {
    public AopMainGameCouponDetailItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_game_coupon_detail;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameCouponListVo.DataBean data) {
        // The cast drops any fraction, so 9.9 shows as "9". Appending "" makes a String, because
        // setText(int) would read the number as a resource id.
        holder.tvAmount.setText((int) data.getAmount() + "");
        holder.tvUseCondition.setText(data.getUse_cdt());
        holder.tvRange.setText(data.getRange());
        holder.tvExpiry.setText(data.getExpiry());
    }

    public class ViewHolder extends AbsHolder {
        private final TextView tvAmount;
        private final TextView tvUseCondition;
        private final TextView tvExpiry;
        private final TextView tvRange;
        /**
         * tvAmount and tvUseCondition are read from first_game_price and first_game_price1, and
         * tvExpiry from time.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvExpiry = findViewById(R.id.time);
            tvRange = findViewById(R.id.range);
            tvAmount = findViewById(R.id.first_game_price);
            tvUseCondition = findViewById(R.id.first_game_price1);
        }
    }
}
