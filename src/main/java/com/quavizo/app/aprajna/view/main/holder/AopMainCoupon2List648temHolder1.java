/*
 * Binds a 648-plan coupon card from an AopCouponInfoVo into the audit_item_main_coupon2_648
 * layout, the same one AopMainCoupon2List648temHolder uses. It differs only in its vo type and in
 * passing the game name through CommonUtils.formatGameName. Amounts and icon are filled the same
 * way.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

/**
 * 648方案
 *
 */
public class AopMainCoupon2List648temHolder1 extends AbsItemHolder<AopCouponInfoVo, AopMainCoupon2List648temHolder1.ViewHolder> {


    public AopMainCoupon2List648temHolder1(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_coupon2_648;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopCouponInfoVo vo) {
        holder.first_game_name.setText(CommonUtils.formatGameName(vo.getGamename()));
        // The pft String is parsed as a float and then cast to int, dropping any fraction: "648"
        // shows 648 and "10.5" shows 10. A null value throws NullPointerException and text that is
        // not a number throws NumberFormatException, ending the bind before the icon is requested.
        holder.first_game_price.setText("" + (int) Float.parseFloat(vo.getPft()));
        holder.first_game_price1.setText("满" + (int) Float.parseFloat(vo.getPft()) + "可用");
        // Glide shows ic_placeholder during the load and on error, and center-crops the result
        // into the shaped image view.
        Glide.with(mContext).load(vo.getGameicon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .centerCrop()
                .into(holder.first_game_icon);
    }

    public class ViewHolder extends AbsHolder {
        private final TextView first_game_price1;
        private final TextView first_game_price;
        private final TextView first_game_name;
        private final ShapeableImageView first_game_icon;


        public ViewHolder(View itemView) {
            super(itemView);
            first_game_price1 = findViewById(R.id.first_game_price1);
            first_game_price = findViewById(R.id.first_game_price);
            first_game_name = findViewById(R.id.first_game_name);
            first_game_icon = findViewById(R.id.first_game_icon);
        }
    }
}
