/*
 * Binds an AopGameInfoVo into a selectable card showing its name, its alternate name and a
 * Glide-loaded background picture. The item's isSelect flag decides the overlay transparency,
 * whether a highlight view shows and whether the name is bold.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

public class AopMainCard1ItemHolder extends AbsItemHolder<AopGameInfoVo, AopMainCard1ItemHolder.ViewHolder> {


    public AopMainCard1ItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_card1;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopGameInfoVo vo) {

        holder.game_name.setText(vo.getGamename());
        holder.game_tip.setText(vo.getOtherGameName());
        // The background loads as a center-cropped bitmap, with the placeholder shown while
        // loading and when the load fails.
        Glide.with(mContext)
                .asBitmap()
                .load(vo.getBg_pic())
                .placeholder(R.mipmap.img_placeholder_v_1)
                .error(R.mipmap.img_placeholder_v_1)
                .centerCrop()
                .into(holder.big_image);

        // Selected items get a more see-through overlay (alpha 0.5 instead of 0.7), a visible
        // highlight and a bold name; both branches set all three because reused holders keep the
        // previous item's state.
        if (vo.isSelect()){
            holder.view_bg.setAlpha(0.5F);
            holder.iv_img_bg1.setVisibility(View.VISIBLE);
            holder.game_name.setTypeface(null, Typeface.BOLD);
        }else {
            // INVISIBLE rather than GONE keeps the highlight's space, so toggling selection
            // doesn't change the card's size.
            holder.iv_img_bg1.setVisibility(View.INVISIBLE);
            holder.view_bg.setAlpha(0.7F);
            holder.game_name.setTypeface(null, Typeface.NORMAL);

        }


    }

    public class ViewHolder extends AbsHolder {
        /**
         * All five views are looked up once per holder in field initializers, after
         * super(itemView) has returned.
         */
        private final View iv_img_bg1 = findViewById(R.id.iv_img_bg1);
        private final View view_bg = findViewById(R.id.view_bg);
        private final ShapeableImageView big_image = findViewById(R.id.big_image);
        private final TextView game_tip = findViewById(R.id.game_tip);
        private final TextView game_name = findViewById(R.id.game_name);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
