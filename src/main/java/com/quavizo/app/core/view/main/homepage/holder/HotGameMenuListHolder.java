/*
 * Binds one tile of a menu grid with a Glide-loaded icon, a title and a rounded background tinted
 * from the item's color string. Tapping the tile builds a jump bean from the item's page type and
 * parameter and passes it to the inherited appJump. HotGameWithMenuListHolder registers this
 * holder for the extra-data entries of its three-column grid.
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
 * 首页 - 热门游戏Holder
 */

public class HotGameMenuListHolder extends BaseItemHolder<MainHomePageDataVo.AdditoionalDataBean, HotGameMenuListHolder.ViewHolder> {

    public HotGameMenuListHolder(Context context) {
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
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainHomePageDataVo.AdditoionalDataBean data) {
        // The placeholder image shows while the icon is loading.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getIcon())
                .placeholder(R.mipmap.ic_placeholder)
                .into(holder.iconView);

        holder.nameView.setText(data.getTitle());

        // Each bind creates a new drawable, so one tile's tint never carries over to another. An
        // empty or unparsable color falls back to white, and the corners are rounded by 10dp
        // converted to pixels.
        GradientDrawable drawable = new GradientDrawable();
        if (!TextUtils.isEmpty(data.getBg_color())) {
            try {
                drawable.setColor(Color.parseColor(data.getBg_color()));
            } catch (Exception e) {
                drawable.setColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            drawable.setColor(Color.parseColor("#FFFFFF"));
        }
        drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 10));
        holder.backgroundLayout.setBackground(drawable);

        // The page type and parameter are read from the bound item only when the tile is tapped.
        holder.backgroundLayout.setOnClickListener(v -> onMenuClick(data, v));
    }

    private void onMenuClick(MainHomePageDataVo.AdditoionalDataBean dataBean, View view) {
        appJump(new AppBaseJumpInfoBean(dataBean.getPage_type(), dataBean.getParam()));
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
