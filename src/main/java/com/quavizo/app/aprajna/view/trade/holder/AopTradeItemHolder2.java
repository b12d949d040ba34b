/*
 * Binds a traded-goods item into a row whose title is built from the item's xh_pay_total rather
 * than its goods title. The row also shows a time line, one picture, the game name and a price.
 */
package com.quavizo.app.aprajna.view.trade.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AopTradeItemHolder2 extends AuditBaseItemHolder<AuditTradeGoodInfoVo, AopTradeItemHolder2.ViewHolder> {

    public AopTradeItemHolder2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_item2;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTradeGoodInfoVo data) {
        // This row always uses the full date pattern. The time is scaled by 1000L in long
        // arithmetic, as in the other trade rows.
        holder.mTvTransactionTime.setText(CommonUtils.formatTime(data.getShow_time() * 1000L, "yyyy-MM-dd HH:mm"));
        // The picture is loaded for every item and never hidden. GlideUtils.load receives
        // img_placeholder_h as its placeholder.
        GlideUtils.load(mContext, data.getGoods_pic(), holder.mIvTransactionImage, R.mipmap.img_placeholder_h);
        // The total passes through CommonUtils.formatMoney and sits between two fixed literals, so
        // the text changes only with xh_pay_total.
        holder.mTvTransactionTitle.setText("小号累充" + CommonUtils.formatMoney(data.getXh_pay_total()) + "元");
        holder.mTvTransactionGameName.setText(data.getGamename());
        holder.mTvTransactionPrice.setText("¥" + data.getGoods_price());
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout mRootView;
        private TextView mTvTransactionTime;
        private ImageView mIvTransactionImage;
        private TextView mTvTransactionTitle;
        private TextView mTvTransactionGameName;
        private TextView mTvTransactionPrice;


        /**
         * Here the title view is R.id.info and the picture is R.id.pic, not the content and pic1
         * ids used by the first trade row.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.mRootView = findViewById(R.id.rootView);
            this.mTvTransactionTime = findViewById(R.id.date);
            this.mIvTransactionImage = findViewById(R.id.pic);
            this.mTvTransactionTitle = findViewById(R.id.info);
            this.mTvTransactionGameName = findViewById(R.id.game_name);
            this.mTvTransactionPrice = findViewById(R.id.money);
        }
    }
}
