/*
 * Binds one traded-goods record to a list row showing its time, cover image, title, game name,
 * price and a recharge badge. The outer holder reads the screen scale once. The inner ViewHolder,
 * a non-static inner class, uses that scale and the context to style the badge when a row is
 * created. A tap on the row opens the goods detail page through the host fragment.
 */
package com.quavizo.app.audit.view.transaction.holder2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AuditTradeItemNo2Holder extends BaseItemHolder<AuditTradeGoodInfoVo, AuditTradeItemNo2Holder.ViewHolder> {
    /**
     * Read by each ViewHolder constructor, so it must be set before any row is created, which the
     * constructor here does.
     */
    protected float screenScale;

    public AuditTradeItemNo2Holder(Context context) {
        super(context);
        this.screenScale = ScreenUtil.getScreenDensity(mContext);
    }


    public class ViewHolder extends BaseHolder {
        private LinearLayout rootLayout;
        private TextView timeText;
        private AppCompatImageView imageView;
        private TextView titleText;
        private TextView gameNameText;
        private TextView priceText;
        private TextView xhRechargeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = findViewById(R.id.rootView);
            timeText = findViewById(R.id.tv_transaction_time);
            imageView = findViewById(R.id.iv_transaction_image);
            titleText = findViewById(R.id.tv_transaction_title);
            gameNameText = findViewById(R.id.tv_transaction_game_name);
            priceText = findViewById(R.id.tv_transaction_price);
            xhRechargeText = findViewById(R.id.tv_transaction_xh_recharge);

            // The badge background is built once per created row rather than on each bind, since
            // it does not depend on the bound data. Its radius is 4 times the scale, so a scale of
            // 3.0 rounds the corners by 12.
            GradientDrawable drawableXh = new GradientDrawable();
            drawableXh.setCornerRadius(4 * screenScale);
            drawableXh.setColor(Color.parseColor("#21F5BE43"));
            xhRechargeText.setBackground(drawableXh);
            xhRechargeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTradeGoodInfoVo data) {
        // The default color is set before the check so that every bind starts from it, whatever an
        // earlier bind on the same row left.
        holder.timeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_9b9b9b));
        String timeFormatStr = "yyyy-MM-dd HH:mm:ss";
        // An isSelled value of 2 switches to a highlight color and to a pattern with a leading
        // label and no year. Any other value keeps the full date pattern.
        if (2 == data.getIsSelled()) {
            holder.timeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_3478f6));
            timeFormatStr = "成交时间：MM-dd HH:mm:ss";
        }
        // show_time is in seconds and the formatter takes milliseconds, so a value of 1,500
        // becomes 1,500,000.
        String showTime = CommonUtils.formatTimeStamp(1000L * data.getShow_time(), timeFormatStr);
        holder.timeText.setText(showTime);

        GlideUtils.loadImage(mContext, data.getGoods_pic(), holder.imageView, R.mipmap.ic_placeholder);

        holder.titleText.setText(data.getGoods_title());

        holder.gameNameText.setText(data.getGamename());
        holder.priceText.setText(data.getGoods_price());
        holder.xhRechargeText.setText("小号累充" + CommonUtils.formatAmount(data.getXh_pay_total()) + "元");


        // The listener is replaced on every bind so it always captures the record now shown.
        holder.rootLayout.setOnClickListener(v -> {
            openGoodDetail(data, v);
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_layout_item_holder_transaction_list_no2;
    }

    private void openGoodDetail(AuditTradeGoodInfoVo data, View v) {
        // Without a host fragment the tap does nothing.
        if (_mFragment != null) {
            _mFragment.startFragment(AuditTransactionGoodDetailFragment.newInstance(data.getGid(), data.getGameid(), data.getGoods_pic()));
        }
    }
}
