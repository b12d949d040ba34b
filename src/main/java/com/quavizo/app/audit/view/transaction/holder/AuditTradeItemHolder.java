/*
 * Binds one trade listing row from an AuditTradeGoodInfoVo, showing picture, title, game name,
 * price and a time. The layout is chosen by the constructor flag: useAltLayout picks
 * aop_game_trade, otherwise item_audit_transaction_list. Both layouts must contain every id the
 * inner ViewHolder looks up. onBindViewHolder picks the time format and colour from the sold state
 * before writing the other fields.
 */
package com.quavizo.app.audit.view.transaction.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

public class AuditTradeItemHolder extends AuditBaseItemHolder<AuditTradeGoodInfoVo, AuditTradeItemHolder.ViewHolder> {
    /**
     * Set only by the two-argument constructor and has no setter. getLayoutResId reads it each
     * time it is called.
     */
    private boolean useAltLayout = false;

    public AuditTradeItemHolder(Context context) {
        super(context);
    }

    public AuditTradeItemHolder(Context context,boolean useAltLayout){
        super(context);
        this.useAltLayout = useAltLayout;
    }

    @Override
    public int getLayoutResId() {
        if (useAltLayout){
            return R.layout.aop_game_trade;
        }else {
            return R.layout.item_audit_transaction_list;
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTradeGoodInfoVo data) {
        // Resets the colour to grey on every bind because rows are reused; without it, a row that
        // last showed a completed deal would keep the blue time colour.
        holder.timeText.setTextColor(Color.parseColor("#cccccc"));
        String format = "yyyy-MM-dd HH:mm";
        // 2: the deal has been completed
        if (data.getIsSelled() == 2){
            format = "成交时间：MM-dd HH:mm";
            holder.timeText.setTextColor(Color.parseColor("#007aff"));
        }
        // show_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic so
        // the product cannot overflow an int, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
        holder.timeText.setText(CommonUtils.formatTimeStamp(data.getShow_time()*1000L,format));
        GlideUtils.loadImage(mContext,data.getGoods_pic(),holder.imageView,R.mipmap.ic_placeholder);
        holder.titleText.setText(data.getGoods_title());
        holder.gameNameText.setText(data.getGamename());
        holder.priceText.setText(data.getGoods_price());
    }

    public class ViewHolder extends AbsHolder{
        private LinearLayout rootLayout;
        private TextView timeText;
        private ClipRoundImageView imageView;
        private TextView titleText;
        private TextView gameNameText;

        private TextView priceText;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = findViewById(R.id.rootView);
            timeText = findViewById(R.id.tv_transaction_time);
            imageView = findViewById(R.id.iv_transaction_image);
            titleText = findViewById(R.id.tv_transaction_title);
            gameNameText = findViewById(R.id.tv_transaction_game_name);
            priceText = findViewById(R.id.tv_transaction_price);
        }
    }

}
