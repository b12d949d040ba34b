/*
 * Builds a list row for an information item: a picture with rounded corners above its title. The
 * row's height follows the loaded bitmap's own aspect ratio at the available width. Tapping either
 * the picture or the title opens the item's URL in BrowserActivity, through the fragment that
 * hosts the holder. Nothing happens on a tap when no host fragment is set.
 */
package com.quavizo.app.audit.view.main.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.glide.GlideRoundTransform;
import com.quavizo.app.newproject.R;

public class InformationItemHolder extends AuditBaseItemHolder<InformationVo, InformationItemHolder.ViewHolder> {

    public InformationItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InformationVo data) {
        // The picture and the title get separate listeners that both end in openInformationUrl, so
        // either target opens the same page.
        holder.image.setOnClickListener(v -> onImageClick(data, v));
        holder.title.setOnClickListener(v -> onTitleClick(data, v));
        // override(Target.SIZE_ORIGINAL) asks for the bitmap at its source size rather than the
        // view's size, so the width and height read in onResourceReady keep the picture's
        // proportions. The anonymous target lets the row be resized before the bitmap is shown.
        Glide.with(mContext).asBitmap().load(data.getPic()).centerCrop().transform(new GlideRoundTransform(mContext,5)).placeholder(R.mipmap.img_placeholder_v_2).override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(holder.image) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();

                // Scale the height so the image keeps its aspect ratio at the available width
                float width = ScreenUtil.getScreenWidth(mContext)-ScreenUtil.dp2px(mContext,14)*2;
                // The height is the available width divided by the image's width-to-height ratio.
                // For example, with 996 px available and an 800x400 bitmap, the ratio is 2.0 and
                // the height is 498 px.
                int  height=  (int) (width/(1.0f*imageWidth/(1.0f*imageHeight)));

                // The cast requires that iv_image sits directly inside a LinearLayout in
                // item_information; any other parent would throw a ClassCastException here.
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                layoutParams.height=height;
                holder.image.setLayoutParams(layoutParams);
                // The super call puts the bitmap into the ImageView. It runs after the new height
                // is set, so the image is shown at its final size.
                super.onResourceReady(resource, transition);
            }
        });
        holder.title.setText(data.getTitle());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_information;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    private void onImageClick(InformationVo bean, View v) {
        openInformationUrl(bean);
    }

    private void onTitleClick(InformationVo bean, View v) {
        openInformationUrl(bean);
    }

    private void openInformationUrl(@NonNull InformationVo bean) {
        if (_mFragment != null) {
            // The host is cast to an androidx Fragment so that its Activity can launch the
            // browser.
            BrowserActivity.start(((Fragment) _mFragment).getActivity(), bean.getUrl());
        }
    }

    public class ViewHolder extends AbsHolder {

        private ImageView image;
        private TextView title;

        public ViewHolder(View view) {
            super(view);
            image=findViewById(R.id.iv_image);
            // The title id is taken from the library's R class, not from the app's own R.
            title=findViewById(com.library.R.id.tv_title);
        }
    }
}
