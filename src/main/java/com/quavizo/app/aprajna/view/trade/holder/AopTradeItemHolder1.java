/*
 * Binds one traded-goods item into a list row showing a time line, a game icon, up to three
 * optional pictures, a title, the game name and a price. getLayoutResId names the row layout,
 * createViewHolder wraps its root view with the id lookups, and onBindViewHolder copies the item's
 * fields into those views.
 */
package com.quavizo.app.aprajna.view.trade.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AopTradeItemHolder1 extends AuditBaseItemHolder<AuditTradeGoodInfoVo, AopTradeItemHolder1.ViewHolder> {

    public AopTradeItemHolder1(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_item1;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTradeGoodInfoVo data) {
        // The full date pattern is the default. Items whose getIsSelled() is 2 switch to a
        // month-day pattern that puts a fixed label literal before the time.
        String pattern = "yyyy-MM-dd HH:mm";
        // The colour is set on every bind, so the time text looks the same for every item.
        holder.mTvTransactionTime.setTextColor(Color.parseColor("#cccccc"));
        if (data.getIsSelled() == 2) {
            pattern = "成交时间：MM-dd HH:mm";
        }
        // The time value is multiplied by the long 1000L, so the product is computed in long
        // arithmetic. For example, 1,700,000,000 × 1000 fits in a long but would overflow an int.
        holder.mTvTransactionTime.setText(CommonUtils.formatTime(data.getShow_time() * 1000L, pattern));
        GlideUtils.load(mContext, data.gameicon, holder.gameIcon, R.mipmap.ic_placeholder);
        // Each picture slot is shown only for a non-empty URL. Both branches set visibility, so a
        // slot's state depends only on the current item and never on an earlier bind of the same
        // views.
        if (!TextUtils.isEmpty(data.getGoods_pic())) {
            GlideUtils.load(mContext, data.getGoods_pic(), holder.mIvTransactionImage, R.mipmap.ic_placeholder);
            holder.mIvTransactionImage.setVisibility(View.VISIBLE);
        } else {
            holder.mIvTransactionImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.goods_pic1)) {
            GlideUtils.load(mContext, data.goods_pic1, holder.mIvTransactionImage2, R.mipmap.ic_placeholder);
            holder.mIvTransactionImage2.setVisibility(View.VISIBLE);
        } else {
            holder.mIvTransactionImage2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.goods_pic2)) {
            GlideUtils.load(mContext, data.goods_pic2, holder.mIvTransactionImage3, R.mipmap.ic_placeholder);
            holder.mIvTransactionImage3.setVisibility(View.VISIBLE);
        } else {
            holder.mIvTransactionImage3.setVisibility(View.GONE);
        }
        holder.mTvTransactionTitle.setText(data.getGoods_title());
        holder.mTvTransactionGameName.setText(data.getGamename());
        holder.mTvTransactionPrice.setText("¥" + data.getGoods_price());
    }

    public class ViewHolder extends AbsHolder {
        private TextView mTvTransactionTime;
        private ImageView gameIcon;
        private ImageView mIvTransactionImage;
        private ImageView mIvTransactionImage2;
        private ImageView mIvTransactionImage3;
        private TextView mTvTransactionTitle;
        private TextView mTvTransactionGameName;
        private TextView mTvTransactionPrice;

        /**
         * The layout ids differ from the field names: date feeds the time text, content the title,
         * pic1 to pic3 the three pictures, and money the price.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.mTvTransactionTime = findViewById(R.id.date);
            this.gameIcon = findViewById(R.id.game_icon);
            this.mIvTransactionImage = findViewById(R.id.pic1);
            this.mIvTransactionImage2 = findViewById(R.id.pic2);
            this.mIvTransactionImage3 = findViewById(R.id.pic3);
            this.mTvTransactionTitle = findViewById(R.id.content);
            this.mTvTransactionGameName = findViewById(R.id.game_name);
            this.mTvTransactionPrice = findViewById(R.id.money);
        }
    }
}
