package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

/**
 * Binds an AopTradeGoodInfoVo1 into the audit_item_main_getacc_hot row. Under Setting.rentAccountMode, tv_tip
 * shows the hourly price and tv_server_info is hidden.
 */
public class AopMainGetAccHotItemHolder extends AbsItemHolder<AopTradeGoodInfoVo1, AopMainGetAccHotItemHolder.ViewHolder> {
    public AopMainGetAccHotItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_getacc_hot;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopTradeGoodInfoVo1 vo) {
        holder.tv_game_name.setText(vo.getGamename());
        // This is a string discount check: values containing "0.1" show the badge, and null or
        // other values hide it, until the Setting.rentAccountMode branch below.
        if (vo.getDiscount() != null && vo.getDiscount().contains("0.1")) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
        }
        if (Setting.rentAccountMode) {
            if (BuildConfig.USE_DISCOUNT_HIRE_LABEL){
                holder.tv_goods_price.setText("0.01折租号");
            }else {
                holder.tv_goods_price.setText("立即租号");
            }
            // Under Setting.rentAccountMode the badge shows regardless of the discount check. Outside it, the
            // visibility from the check stands.
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_price.setText("领0.1折");
        }

        if (vo != null) {
            GlideUtils.loadImage(mContext, vo.getGameicon(), holder.gameIconIV);
            holder.tv_tip.setText(vo.getOtherGameName());
            if (Setting.rentAccountMode) {
                // Overwrites the tip set just above. getNeed_rmb must parse as a float. Example:
                // "2.5" times a Setting.hirePriceRate of 2 shows "5.0元/时".
                holder.tv_tip.setText((Float.parseFloat(vo.getNeed_rmb()) * Setting.hirePriceRate + "元/时"));
                holder.tv_server_info.setVisibility(View.GONE);
            } else {
                // Shows the server info again, since the other branch hides it on the same
                // reusable view.
                holder.tv_tip.setText(vo.getOtherGameName());
                holder.tv_server_info.setVisibility(View.VISIBLE);
                holder.tv_server_info.setText(vo.getGame_summary());
            }

        }

    }
    public class ViewHolder extends AbsHolder {

        private final TextView tv_server_info;
        private final TextView tv_tip;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ImageView  gameIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_tip = findViewById(R.id.tv_tip);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_name = findViewById(R.id.tv_game_name);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
