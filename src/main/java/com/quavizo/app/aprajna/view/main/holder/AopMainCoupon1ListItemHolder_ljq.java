/*
 * Binds one coupon row from an AopCouponInfoVo into the audit_item_main_coupon1_list_ljq layout,
 * with the same fill rules as AopMainCoupon1ListItemHolder. The name, second name line and summary
 * or discount label are set first, then the icon, then the amount and threshold text.
 * BuildConfig.REPLACE_GAME_ICON decides the icon source: a drawable resource picked by a game id
 * parsed from a String, or an image loaded through GlideUtils. The ViewHolder looks up its seven
 * views once.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

/**
 * 券列表
 *
 */
public class AopMainCoupon1ListItemHolder_ljq extends AbsItemHolder<AopCouponInfoVo, AopMainCoupon1ListItemHolder_ljq.ViewHolder> {


    public AopMainCoupon1ListItemHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_coupon1_list_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopCouponInfoVo vo) {
        holder.tv_game_name.setText(CommonUtils.formatGameName(vo.getGamename()));
        // contains matches any discount string that includes "0.1", so "0.1" and "0.12" both show
        // the label; a null or "0.3" shows the summary instead. One of the two views is always
        // left visible.
        if (vo.getDiscount() != null && vo.getDiscount().contains("0.1")) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_summary.setVisibility(View.GONE);
            holder.tv_goods_price.setText("0.1折");
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_summary.setVisibility(View.VISIBLE);
            holder.tv_summary.setText(vo.getGame_summary());
        }

        // When BuildConfig.REPLACE_GAME_ICON is true, the icon is a resource from GameIconUtils.replaceGameIcon.
        // The String game id is parsed first, so a null or non-numeric id throws
        // NumberFormatException in this branch.
        if(BuildConfig.REPLACE_GAME_ICON==true){
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext,Integer.parseInt(vo.getGameid())));
        }else {
            GlideUtils.loadImage(mContext, vo.getGameicon(), holder.gameIconIV);
        }
        // The second name line comes from the same getGamename value as the title, through a
        // different CommonUtils helper.
        holder.tv_server_info.setText(CommonUtils.getOtherGameName(vo.getGamename()));
        // tv_price shows the pft String as it is, while the 648 holders truncate the same kind of
        // field to an integer.
        holder.tv_price.setText(vo.getPft());
        // The equals call on the literal keeps a null cdt from throwing. "0" gives 无门槛, and "30"
        // gives 满30可用.
        if ("0".equals(vo.getCdt())) {
            holder.pft.setText("无门槛");
        } else {
            holder.pft.setText("满" + vo.getCdt() + "可用");
        }
    }

    public class ViewHolder extends AbsHolder {
        private final TextView tv_server_info;
        private final TextView tv_price;
        private final TextView pft;
        private final TextView tv_summary;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ImageView gameIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_price = findViewById(R.id.tv_price);
            pft = findViewById(R.id.pft);
            tv_summary = findViewById(R.id.tv_summary);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_name = findViewById(R.id.tv_game_name);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
