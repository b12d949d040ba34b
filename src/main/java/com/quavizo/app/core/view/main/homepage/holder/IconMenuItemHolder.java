/*
 * Binds one icon menu tile from an image data entry, showing an icon and a title on a white
 * rounded background in the hot-game menu layout. Tapping the tile sends a jump bean built from
 * the entry's page type and parameter to the inherited appJump.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;

/**
 * 首页 - Icon图标菜单Holder
 */

public class IconMenuItemHolder extends BaseItemHolder<MainHomePageDataVo.ImageDataBean, IconMenuItemHolder.ViewHolder> {

    public IconMenuItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_hot_game_menu;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainHomePageDataVo.ImageDataBean data) {
        String icon;
        // The icon url falls back to the picture field when the icon field is empty, so entries
        // that have only a picture still show an image.
        if (!TextUtils.isEmpty(data.getIcon())) {
            icon = data.getIcon();
        } else {
            icon = data.getPic();
        }
        Glide.with(mContext)
                .asBitmap()
                .load(icon)
                .placeholder(R.mipmap.ic_placeholder)
                .into(holder.iconView);

        holder.nameView.setText(data.getTitle());

        // The background is always white with 10dp corners, and no per-item color is read.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FFFFFF"));
        drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 10));
        holder.backgroundLayout.setBackground(drawable);

        holder.backgroundLayout.setOnClickListener(v -> onIconClick(data, v));
    }

    /**
     * The page type and parameter are read at tap time from the entry bound to this tile.
     */
    private void onIconClick(MainHomePageDataVo.ImageDataBean data, View view) {
        appJump(new AppBaseJumpInfoBean(data.getPage_type(), data.getParam()));
    }

    public class ViewHolder extends AbsHolder {

        private LinearLayout backgroundLayout;
        private ImageView iconView;
        private TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            backgroundLayout = findViewById(R.id.ll_bg);
            iconView = findViewById(R.id.iv_icon);
            nameView = findViewById(R.id.tv_name);
        }
    }

}
