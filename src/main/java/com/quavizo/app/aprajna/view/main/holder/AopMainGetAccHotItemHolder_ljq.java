/*
 * Fills one list row from an AopTradeGoodInfoVo: getLayoutResId and createViewHolder supply the
 * row layout and its cached views, and onBindViewHolder writes each item into them. The global
 * Setting.rentAccountMode and two BuildConfig flags decide whether the row shows a rental label
 * and hourly price or the discount label and server summary.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

/**
 * @function aop主页热门商品适配器
 */
public class AopMainGetAccHotItemHolder_ljq extends AbsItemHolder<AopTradeGoodInfoVo1,AopMainGetAccHotItemHolder_ljq.ViewHolder>{

    public  AopMainGetAccHotItemHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_getacc_hot_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopTradeGoodInfoVo1 vo) {
        holder.tv_game_name.setText(vo.getGamename());

        //复用控件，商品价格
        if(vo.getDiscount()!=null && vo.getDiscount().contains("0.1")){
            // Shown only when the discount text contains "0.1" as a substring, e.g. "0.1" or
            // "0.15" but not "0.01"; a null discount hides it. Both branches set visibility
            // because a recycled row keeps the previous item's state.
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        }else{
            holder.tv_goods_price.setVisibility(View.GONE);
        }

        // Rent mode forces the label visible and overrides the check above. Outside rent mode the
        // text is fixed, and visibility stays as the discount check left it.
        if(Setting.rentAccountMode){
            if(BuildConfig.USE_DISCOUNT_HIRE_LABEL){
                holder.tv_goods_price.setText("0.01折租号");
            }else{
                holder.tv_goods_price.setText("立即租号");
            }
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        }else{
            holder.tv_goods_price.setText("领0.1折");
        }

        // With the flag set, the icon is a local resource picked by game id, which must be a
        // numeric string or parseInt throws. Otherwise Glide loads the icon URL.
        if(BuildConfig.REPLACE_GAME_ICON){
            //替换游戏图标
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext,Integer.parseInt(vo.getGameid())));
        }else{
            //从网络加载图标
            GlideUtils.loadImage(mContext, vo.getGameicon(), holder.gameIconIV);
        }


        //复用控件，同时只有一个生效
        if(vo.getOtherGameName().isEmpty()){
            // INVISIBLE keeps the tip's space in the layout. getOtherGameName must not be null,
            // because isEmpty is called on it.
            holder.tv_tip.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_tip.setVisibility(View.VISIBLE);
        }
        holder.tv_tip.setText(vo.getOtherGameName());


        if(Setting.rentAccountMode){
            // The price is need_rmb parsed as a float times hirePriceRate, e.g. "3" at a rate of 1
            // shows "3.0元/时". Its visibility still comes from otherGameName, so an empty name
            // leaves the price invisible.
            holder.tv_tip.setText(Float.parseFloat(vo.getNeed_rmb())*Setting.hirePriceRate + "元/时");
            holder.tv_server_info.setVisibility(View.GONE);
        }else{
            holder.tv_tip.setText(vo.getOtherGameName());
            holder.tv_server_info.setVisibility(View.VISIBLE);
            holder.tv_server_info.setText(vo.getGame_summary());
        }
    }

    public class ViewHolder extends AbsHolder {
        private final TextView tv_server_info;
        private final TextView tv_tip;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ImageView gameIconIV;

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
