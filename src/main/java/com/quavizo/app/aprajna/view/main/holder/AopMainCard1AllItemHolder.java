/*
 * Binds an AopGameInfoVo to a card showing the game's name, with its game icon loaded through
 * GlideUtils into the big_image view.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AopMainCard1AllItemHolder extends AbsItemHolder<AopGameInfoVo, AopMainCard1AllItemHolder.ViewHolder> {


    public AopMainCard1AllItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_card1_all;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopGameInfoVo vo) {

        holder.game_name.setText(vo.getGamename());
        GlideUtils.loadImage(mContext,vo.getGameicon(),holder.big_image);
    }

    public class ViewHolder extends AbsHolder {
        /**
         * Field initializers run only after super(itemView) has returned, so these lookups happen
         * once per holder, after the base holder has been set up with the item view.
         */
        private final ShapeableImageView big_image = findViewById(R.id.big_image);
        private final TextView game_name = findViewById(R.id.game_name);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
