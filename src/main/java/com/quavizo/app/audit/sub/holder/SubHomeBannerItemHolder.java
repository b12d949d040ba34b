/*
 * Shows a list of home banner entries in an auto-playing carousel from the com.youth.banner
 * library. On each bind, onBindViewHolder configures the Banner view, gives it an ImageLoader that
 * loads each entry's pic with a placeholder, and passes it the entry list. It calls start() last,
 * after all settings are in place.
 */
package com.quavizo.app.audit.sub.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.audit.sub.modle.SubHomeBannerVo;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class SubHomeBannerItemHolder extends BaseItemHolder<SubHomeBannerVo, SubHomeBannerItemHolder.ViewHolder> {
    public SubHomeBannerItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View inflate) {
        return new ViewHolder(inflate);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SubHomeBannerVo subHomeBannerVo) {
        holder.banner.setBannerStyle(1);

        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                //Glide 加载图片简单用法
                try {
                    // Each element of getData() arrives here as o and is cast to
                    // SubHomeData.DataBean. Any failure, including a wrong type, is printed and
                    // leaves that image unloaded instead of crashing the carousel.
                    SubHomeData.DataBean advInfo = (SubHomeData.DataBean) o;
                    GlideUtils.loadImageWithPlaceholder(SubHomeBannerItemHolder.this.mContext, advInfo.getPic(), imageView, R.mipmap.img_placeholder_v_2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.banner.setImages(subHomeBannerVo.getData());

        holder.banner.setBannerAnimation(Transformer.Default);
        // Pages advance on their own every 1500 milliseconds.
        holder.banner.isAutoPlay(true);
        holder.banner.setDelayTime(1500);
        holder.banner.setIndicatorGravity(6);
        holder.banner.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_sub_item_sub_home_banner;
    }

    public class ViewHolder extends AbsHolder {
        private Banner banner;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = findViewById(R.id.banner);
        }
    }

}
