/*
 * Binds one icon-menu entry: it loads the entry's icon, or its pic when the icon is empty, as a
 * bitmap, sizes the image view to a third of the screen width less 46dp while keeping the bitmap's
 * aspect ratio, and sends taps to appJump with the entry's page type and parameter. The ViewHolder
 * keeps the last Glide target so that a rebind cancels the earlier load first.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.tool.ScreenUtil;

public class NewIconMenuItemHolder extends BaseItemHolder<MainHomePageDataVo.ImageDataBean, NewIconMenuItemHolder.ViewHolder> {

    public NewIconMenuItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return com.quavizo.app.newproject.R.layout.item_hot_game_menu_new;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainHomePageDataVo.ImageDataBean data) {
        MainHomePageDataVo.ImageDataBean dataBean = data;

        // Clearing the previous request before starting a new one stops a slow earlier load from
        // landing in a recycled view. The image is also blanked until the new bitmap or the
        // placeholder arrives.
        if (holder.iconTarget != null) {
            Glide.with(mContext).clear(holder.iconTarget);
            holder.iconView.setImageDrawable(null);
        }
        holder.iconTarget = Glide.with(mContext)
                .asBitmap()
                .load(!TextUtils.isEmpty(dataBean.getIcon())? dataBean.getIcon():dataBean.getPic())
                .placeholder(com.quavizo.app.newproject.R.mipmap.ic_placeholder)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams façadeLayoutParams = holder.iconView.getLayoutParams();
                        // Three icons share the width left after 46dp. For a 1080px screen at
                        // density 3, this gives (1080 - 138) / 3 = 314px. A 200x100 bitmap then
                        // gets 314 * 100 / 200 = 157px of height, with the multiplication done
                        // before the division to keep integer precision.
                        int façade_w = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 46f)) / 3;
                        int façade_h = façade_w * resource.getHeight() / resource.getWidth();
                        façadeLayoutParams.width = façade_w;
                        façadeLayoutParams.height = façade_h;
                        holder.iconView.setImageBitmap(resource);
                    }
                });
        // The listener is set again on each bind, so a tap always uses the entry bound most
        // recently.
        holder.iconView.setOnClickListener(view -> onIconClick(dataBean,view));
    }

    private void onIconClick(MainHomePageDataVo.ImageDataBean dataBean, View view) {
        appJump(new AppBaseJumpInfoBean(dataBean.getPage_type(), dataBean.getParam()));
    }

    public class ViewHolder extends AbsHolder {
        private ImageView iconView;
        private SimpleTarget<Bitmap> iconTarget;

        public ViewHolder(View itemView) {
            super(itemView);

            iconView = findViewById(com.quavizo.app.newproject.R.id.iv_icon);
        }
    }
}
