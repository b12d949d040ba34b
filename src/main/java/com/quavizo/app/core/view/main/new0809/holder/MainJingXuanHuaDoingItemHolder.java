/*
 * Fills a LinearLayout with one tappable image per AppJumpInfoBean in the item's data. The
 * container is rebuilt from scratch on every bind. Each tap passes that bean to appJump.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainJingXuanDataVo;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;

public class MainJingXuanHuaDoingItemHolder extends BaseItemHolder<MainJingXuanDataVo.HuaDongDataBeanVo, MainJingXuanHuaDoingItemHolder.ViewHolder> {

    public MainJingXuanHuaDoingItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainJingXuanDataVo.HuaDongDataBeanVo data) {
        // Holders are reused, so the old images must be removed first; without this, each bind
        // would add more images after the previous item's.
        holder.container.removeAllViews();

        for (int i = 0; i < data.data.size(); i++) {
            AppJumpInfoBean jumpInfoBean = data.data.get(i);
            View itemView = createItemView(jumpInfoBean);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Every image gets a 10 dp right margin and only the first also gets a 10 dp left
            // margin, giving an even 10 dp gap at the start and between all images.
            layoutParams.rightMargin = ScreenUtil.dp2px(mContext, 10f);
            if (i == 0) {
                layoutParams.leftMargin = ScreenUtil.dp2px(mContext, 10f);
            }

            holder.container.addView(itemView, layoutParams);
        }

    }

    /**
     * The bitmap is decoded at 160 x 96 dp, and adjustViewBounds lets the wrap_content ImageView
     * take the bitmap's aspect ratio. A corner radius of 0 is passed to the round transform.
     */
    private View createItemView(AppJumpInfoBean jumpInfoBean) {
        ImageView imageView = new ImageView(mContext);
        imageView.setAdjustViewBounds(true);

        Glide.with(mContext)
                .asBitmap()
                .load(jumpInfoBean.pic)
                .transform(new GlideRoundTransformNew(mContext, 0))
                .override(ScreenUtil.dp2px(mContext, 160f), ScreenUtil.dp2px(mContext, 96f))
                .into(imageView);

        // The lambda captures this item's bean, so each image jumps to its own target.
        imageView.setOnClickListener(view -> onItemClick(jumpInfoBean, view));
        return imageView;
    }

    private void onItemClick(AppJumpInfoBean jumpInfoBean, View view) {
        appJump(jumpInfoBean);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_main_page_tj_huadong;
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            container = findViewById(R.id.ll_container);
        }
    }
}
