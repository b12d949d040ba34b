/*
 * Binds an AopGameInfoVo to one list item: it loads the game icon into a shaped image and shows
 * both background images only while the item is selected. The class supplies AbsItemHolder with
 * the layout id and a ViewHolder factory. The ViewHolder looks up its three views once, so each
 * bind only updates them.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

public class AopCoupon2ImgHolder extends AbsItemHolder<AopGameInfoVo, AopCoupon2ImgHolder.ViewHolder> {
    public AopCoupon2ImgHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_coupon2_img;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * The placeholder is also the error image, so a missing or failing icon still shows the
     * default picture.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopGameInfoVo data) {
        //图片加载
        Glide.with(mContext).asBitmap().load(data.getGame_icon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .centerCrop()
                .into(holder.icon);
        if(data.isSelect()){
            holder.iv_img_bg.setVisibility(View.VISIBLE);
            holder.iv_img_bg1.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the backgrounds' space, so toggling selection never changes the
            // item's size.
            holder.iv_img_bg.setVisibility(View.INVISIBLE);
            holder.iv_img_bg1.setVisibility(View.INVISIBLE);
        }
    }

    public class ViewHolder extends AbsHolder {
        private ShapeableImageView icon;
        private ImageView iv_img_bg,iv_img_bg1;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img_bg = itemView.findViewById(R.id.iv_img_bg);
            iv_img_bg1 = itemView.findViewById(R.id.iv_img_bg1);
            // This id comes from another library's R class, so the layout must declare that id.
            icon = itemView.findViewById(com.lihang.R.id.icon);
        }
    }
}
