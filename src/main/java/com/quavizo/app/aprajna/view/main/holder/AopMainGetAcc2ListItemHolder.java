/*
 * Binds one AopTradeGoodInfoVo1 into a getacc2 list row. onBindViewHolder logs the bind and sets
 * the name and a discount-based badge visibility. It then loads the icon and, when a bg_pic URL is
 * present, a centre-cropped promo image, both through Glide with placeholders. The
 * Setting.rentAccountMode branch then overrides the badge and chooses between an hourly price and
 * the summary and other game name. ViewHolder finds the row's views once, so binds only update
 * them.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

/**
 * Binds an AopTradeGoodInfoVo1 into a list row: the icon, an optional promo image, the summary,
 * the brief, and a price badge switched by Setting.rentAccountMode.
 */
public class AopMainGetAcc2ListItemHolder extends AbsItemHolder<AopTradeGoodInfoVo1, AopMainGetAcc2ListItemHolder.ViewHolder> {
    public AopMainGetAcc2ListItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_getacc2_list_item;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopTradeGoodInfoVo1 vo) {

        // Logs the row view and its layout and adapter positions under the tag "tag1" on every
        // bind.
        Log.d("tag1", "onBindViewHolder>>"+holder.itemView.toString()+"   "+holder.getLayoutPosition()+"  "+holder.getAdapterPosition());
        holder.tv_game_name.setText(vo.getGamename());
        // This is a substring test on the discount text: "0.1" or any text containing it shows the
        // badge, while null or anything else hides it.
        if (vo.getDiscount() != null && vo.getDiscount().contains("0.1")) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
        }
        // The icon is loaded as a bitmap; ic_placeholder shows while loading and also when the
        // load fails.
        Glide.with(mContext)
                .asBitmap()
                .load(vo.getGameicon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder).into(
                holder.gameIconIV
        );
        holder.tag_flow.setText(vo.getGame_summary());
        holder.tv_game_brief.setText(vo.getOtherGameName());
        // The promo image appears only for a non-null, non-empty bg_pic. Otherwise it is set GONE
        // so a reused row does not keep showing an earlier picture.
        if (vo.getBg_pic() != null && !vo.getBg_pic().isEmpty()) {

            Glide.with(mContext).asBitmap().load(vo.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .error(R.mipmap.img_placeholder_v_2)
                    .centerCrop()
                    .into(holder.iv_image);

            holder.iv_image.setVisibility(View.VISIBLE);
        } else {
            holder.iv_image.setVisibility(View.GONE);
        }
        // This overrides the discount visibility above. Under Setting.rentAccountMode the badge is always shown,
        // and tv_game_brief shows an hourly price instead of the other game name.
        if (Setting.rentAccountMode) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            if (BuildConfig.USE_DISCOUNT_HIRE_LABEL){
                holder.tv_goods_price.setText("0.01折租号");
            }else {
                holder.tv_goods_price.setText("立即租号");
            }
            // Throws NumberFormatException for non-numeric text and NullPointerException when
            // getNeed_rmb is null. Example: "2.5" times a Setting.hirePriceRate of 2 gives "5.0元/时".
            holder.tv_game_brief.setText((Float.parseFloat(vo.getNeed_rmb()) * Setting.hirePriceRate + "元/时"));
            // Hiding the summary here is undone in the else branch, which sets it VISIBLE again
            // for rows bound outside rent mode.
            holder.tag_flow.setVisibility(View.GONE);

        } else {
            holder.tv_goods_price.setText("领0.1折");
            holder.tv_game_brief.setText(vo.getOtherGameName());
            holder.tag_flow.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Looks up the row's views once from the root view; the icon id comes from com.lihang.R rather
     * than the app's own R.
     */
    public class ViewHolder extends AbsHolder {

        private final TextView tag_flow;
        private final TextView tv_game_brief;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ImageView gameIconIV;
        private final ImageView iv_image;
        private final View ll_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            tag_flow = findViewById(R.id.tag_flow);
            tv_game_brief = findViewById(R.id.tv_game_brief);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_name = findViewById(R.id.game_name);//游戏名
            gameIconIV = findViewById(com.lihang.R.id.icon);//游戏图标
            iv_image = findViewById(R.id.iv_image);//游戏宣传图
            ll_bg = findViewById(R.id.ll_bg);
        }
    }
}
