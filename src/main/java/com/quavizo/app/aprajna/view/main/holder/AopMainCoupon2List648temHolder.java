/*
 * Binds one 648-plan coupon card from an AopGameInfoVo into the audit_item_main_coupon2_648
 * layout. The game name is shown as given. The pft value becomes both the large amount and the
 * 满…可用 threshold line. The icon is loaded with Glide directly, using a placeholder and center
 * crop.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

/**
 *  648方案
 *
 */
public class AopMainCoupon2List648temHolder extends AbsItemHolder<AopGameInfoVo, AopMainCoupon2List648temHolder.ViewHolder> {


    public AopMainCoupon2List648temHolder(Context context) {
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
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopGameInfoVo vo) {
        holder.first_game_name.setText(vo.getGamename());
        // pft is parsed as a float and cast to int, which truncates toward zero: "648.00" shows
        // 648 and "99.9" shows 99. A null pft throws NullPointerException and a non-numeric one
        // throws NumberFormatException, so binding stops before the icon load.
        holder.first_game_price.setText("" + (int) Float.parseFloat(vo.getPft()));
        holder.first_game_price1.setText("满" + (int) Float.parseFloat(vo.getPft()) + "可用");
        // ic_placeholder is shown while the image loads and also when it fails; centerCrop fills
        // the shaped image view.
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
