/*
 * Shows one image thumbnail from a comment picture entry by loading its pic_path into the layout's
 * ShapeableImageView.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;

public class AuditCommentPicHolder extends AbsItemHolder<AuditGameItemListVo.PicBean, AuditCommentPicHolder.ViewHolder> {
    private float scale;

    public AuditCommentPicHolder(Context context) {
        super(context);
        scale = ScreenUtil.getDensity(mContext);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_comment_pic;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameItemListVo.PicBean data) {
        // The image is loaded as a bitmap with no fade, and the placeholder is shown until the
        // load finishes.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getPic_path())
                .dontAnimate()
                .placeholder(R.mipmap.ic_placeholder)
                .into(holder.gameIcon);
    }

    public class ViewHolder extends AbsHolder {
        private ShapeableImageView gameIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            gameIcon = findViewById(R.id.game_icon);
        }
    }
}
