/*
 * Binds one pushed-image item: the image is loaded as a bitmap, the item's height is set from the
 * bitmap's aspect ratio at full screen width, and a tag text and title are filled in. The tag gets
 * a rounded outline in a color from the item data. If that color cannot be parsed, the tag falls
 * back to the text colors and background captured from the inflated layout when the ViewHolder was
 * built. Clicking the container passes the item's page type and param to appJump. In rent-account
 * mode the title is hidden.
 */
package com.quavizo.app.audit.view.game.mainholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.Setting;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.utilcode.ScreenUtils;
import com.quavizo.app.newproject.R;

/**
 * @Describe 审核页面-游戏图片推送
 */
public class AuditGameFigurePushItemHolder extends AuditBaseItemHolder<AuditGameFigurePushVo, AuditGameFigurePushItemHolder.ViewHolder> {
    /**
     * Screen density, used to turn dp sizes into pixels for the tag's corner radius and stroke
     * width.
     */
    private float scale;

    public AuditGameFigurePushItemHolder(Context context) {
        super(context);
        this.scale = ScreenUtil.getScreenDensity(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_figure_push;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout figureContainer;
        private AppCompatImageView figureImage;
        private TextView idTag, gameTitle;
        private ColorStateList defaultTagColors;
        private Drawable defaultTagBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            figureContainer = findViewById(R.id.ll_game_figure_push);
            figureImage = findViewById(R.id.iv_figure_push);
            idTag = findViewById(R.id.tv_id_tag);
            gameTitle = findViewById(R.id.tv_game_title);
            // The layout's own tag colors and background are saved before any bind changes them,
            // so the catch branch in onBindViewHolder can restore them on a recycled row that
            // still carries an earlier item's custom outline.
            defaultTagColors = idTag.getTextColors();
            defaultTagBackground = idTag.getBackground();
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final AuditGameFigurePushVo vo) {
        Glide.with(mContext).asBitmap().load(vo.getPic()).dontAnimate().placeholder(R.mipmap.img_placeholder_v_1).into(new BitmapImageViewTarget(holder.figureImage) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                // The height is scaled so the bitmap spans the screen width without distortion.
                // Example: a 750x300 bitmap on a 1080 px screen gives 300*1080/750 = 432.
                // Multiplying before dividing keeps integer truncation to the last step.
                int newHeight = height * screenWidth / width;
                //通过LinearLayout.LayoutParams传入宽，高
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
                holder.figureImage.setLayoutParams(layoutParams);
                // The view is resized first; the superclass call then puts the bitmap into it.
                super.onResourceReady(resource, transition);

            }
        });
        holder.idTag.setText(vo.getTitle2());
        holder.gameTitle.setText(vo.getTitle());
        // parseColor throws on a null or malformed string. The catch then restores idTag's
        // original color and background from the layout.
        try {
            int mColor = Color.parseColor(vo.getTitle2_color());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(4 * scale);
            // Stroke width is cast down to whole pixels: density 3.0 gives (int)2.4 = 2 px, and
            // density 1.0 gives 0.
            drawable.setStroke((int) (0.8 * scale), mColor);
            holder.idTag.setTextColor(mColor);
            holder.idTag.setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
            holder.idTag.setTextColor(holder.defaultTagColors);
            holder.idTag.setBackground(holder.defaultTagBackground);
        }

        // The lambda captures this bind's vo, and each bind replaces the listener, so a recycled
        // container always opens the item it currently shows.
        holder.figureContainer.setOnClickListener(v -> onPushClick(vo, v));

        // Both branches set visibility explicitly so a recycled row does not keep the state from
        // its previous bind.
        if (Setting.rentAccountMode) {
            holder.gameTitle.setVisibility(View.GONE);
        } else {
            holder.gameTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * 广告点击事件
     */
    private void onPushClick(AuditGameFigurePushVo vo, View view) {
        // The view argument is not read; only the item's page type and param are passed on.
        appJump(vo.getPage_type(), vo.getParam());
    }

}
