/*
 * Shows one picture from a traded item's picture list. onBindViewHolder loads the PicListBean path
 * into a ShapeableImageView, with ic_placeholder as the placeholder, and makes the view visible.
 * getLayoutResId and createViewHolder link the audit_trade_pic layout to the inner ViewHolder,
 * which finds the image view once.
 */
package com.quavizo.app.audit.view.transaction.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AuditTradePicHolder extends AuditBaseItemHolder<AuditTradeGoodDetailInfoVo.PicListBean, AuditTradePicHolder.ViewHolder> {


    public AuditTradePicHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_trade_pic;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTradeGoodDetailInfoVo.PicListBean data) {
        GlideUtils.loadImage(mContext,data.getPic_path(),holder.picImage,R.mipmap.ic_placeholder);
        // Visibility is set on every bind, so a reused row shows its image even if that view had
        // been hidden before.
        holder.picImage.setVisibility(View.VISIBLE);
    }

    public class ViewHolder extends AbsHolder {
        private ShapeableImageView picImage;
        public ViewHolder(View itemView) {
            super(itemView);
            picImage = findViewById(R.id.pic);
        }
    }

}
