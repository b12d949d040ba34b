/*
 * Fills one row of a trade goods detail list from an AuditTradeGoodInfoVo. onBindViewHolder loads
 * the goods picture and sets the title, total spend, server info and price. It writes into views
 * that the inner ViewHolder looks up once when the row is built. getLayoutResId and
 * createViewHolder tie the item_audit_transaction_detail layout to that ViewHolder.
 */
package com.quavizo.app.audit.view.transaction.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

public class AuditTradeDetailItemHolder extends AuditBaseItemHolder<AuditTradeGoodInfoVo, AuditTradeDetailItemHolder.ViewHolder> {

    public AuditTradeDetailItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_transaction_detail;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTradeGoodInfoVo data) {
        GlideUtils.loadImage(mContext,data.getGoods_pic(),holder.transactionImage,R.mipmap.ic_placeholder);
        holder.titleText.setText(data.getGoods_title());
        // The int cast drops any fractional part of the total, so a total of 12.9 shows as
        // "累计消费:¥12". This text and the "区服:" prefix below are fixed in code rather than taken
        // from string resources.
        holder.currencyText.setText("累计消费:¥"+((int) data.getXh_pay_total()));
        holder.gameNameText.setText("区服:"+data.getServer_info());
        // The price is shown exactly as getGoods_price returns it; no currency sign or number
        // formatting is added here.
        holder.priceText.setText(data.getGoods_price());
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout rootLayout;
        private ClipRoundImageView transactionImage;
        private TextView titleText;
        private TextView gameNameText;
        private TextView currencyText;
        private TextView priceText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = findViewById(R.id.rootView);
            currencyText = findViewById(R.id.tv_yuan);
            transactionImage = findViewById(R.id.iv_transaction_image);
            titleText = findViewById(R.id.tv_transaction_title);
            gameNameText = findViewById(R.id.tv_transaction_game_name);
            priceText = findViewById(R.id.tv_transaction_price);
        }
    }
}
