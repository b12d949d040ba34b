/*
 * Binds a traded-goods item into a compact row with one optional picture, the title, the game name
 * and a price. Unlike the other trade rows, it shows no time and no game icon.
 */
package com.quavizo.app.aprajna.view.trade.holder;

import android.content.Context;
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

public class AopTradeItemHolder3 extends AuditBaseItemHolder<AuditTradeGoodInfoVo, AopTradeItemHolder3.ViewHolder> {

    public AopTradeItemHolder3(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_item3;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTradeGoodInfoVo data) {

        // The picture appears only for a non-empty URL. Setting GONE in the else branch means the
        // slot never keeps the visibility left by an earlier bind of the same views.
        if (!TextUtils.isEmpty(data.getGoods_pic())) {
            GlideUtils.load(mContext, data.getGoods_pic(), holder.mIvTransactionImage, R.mipmap.ic_placeholder);
            holder.mIvTransactionImage.setVisibility(View.VISIBLE);
        } else {
            holder.mIvTransactionImage.setVisibility(View.GONE);
        }

        holder.mTvTransactionTitle.setText(data.getGoods_title());
        holder.mTvTransactionGameName.setText(data.getGamename());
        // The price follows a currency sign with no formatting, so the text is exactly the value
        // getGoods_price() returns.
        holder.mTvTransactionPrice.setText("¥" + data.getGoods_price());
    }

    public class ViewHolder extends AbsHolder {
        private ImageView mIvTransactionImage;
        private TextView mTvTransactionTitle;
        private TextView mTvTransactionGameName;
        private TextView mTvTransactionPrice;

        /**
         * The ids map pic to the picture, content to the title, game_name to the game name and
         * money to the price.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.mIvTransactionImage = findViewById(R.id.pic);
            this.mTvTransactionTitle = findViewById(R.id.content);
            this.mTvTransactionGameName = findViewById(R.id.game_name);
            this.mTvTransactionPrice = findViewById(R.id.money);
        }
    }
}
