/*
 * Binds a BannerListVo to a carousel banner. It sets the banner height, loads each BannerVo image
 * with rounded corners and turns auto-play on or off. A tap on a slide jumps to that slide's jump
 * info. All settings are applied before start() on every bind.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.banner.BannerListVo;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;

public class MainBannerItemView extends BaseItemHolder<BannerListVo, MainBannerItemView.ViewHolder> {

    private int bannerHeight = 156;

    public MainBannerItemView(Context context, int bannerHeight) {
        super(context);
        this.bannerHeight = bannerHeight;
    }

    public MainBannerItemView(Context context) {
        super(context);
        bannerHeight = 156;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BannerListVo bannerListVo) {

        ViewGroup.LayoutParams layoutParams = holder.banner.getLayoutParams();
        // Height is changed only when the banner already has layout params; otherwise the layout's
        // own height stays.
        if (null != layoutParams) {
            // 86 selects a 710:180 aspect ratio instead of a fixed dp height. Example: a 1080 px
            // screen at density 3 loses 84 px for 28 dp, leaving 996; 996 * 180 / 710 = 252 px
            // after integer division.
            if (bannerListVo.itemHeightDp == 86) {
                // scale to a 710:180 ratio of the screen width minus the side margins
                int screenWidth = ScreenUtil.getScreenWidth(mContext);
                screenWidth = screenWidth - ScreenUtil.dp2px(mContext, 28);
                layoutParams.height = screenWidth * 180 / 710;
            } else {
                // Any other value is used directly as the height in dp.
                layoutParams.height = ScreenUtil.dp2px(mContext, bannerListVo.itemHeightDp);
            }

            holder.banner.setLayoutParams(layoutParams);
        }

        int bannerSize = bannerListVo.getData().size();
        holder.banner.setBannerStyle(1);
        // The banner calls this for each element passed to setImages, so path is always a BannerVo
        // here. Glide loads its picture with a 10 radius corner transform, and the same
        // placeholder is shown while loading and on error.
        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BannerVo data = (BannerVo) path;
                Glide.with(mContext)
                        .load(data.getPic())
                        .placeholder(R.mipmap.img_placeholder_v_load)
                        .error(R.mipmap.img_placeholder_v_load)
                        .transform(new GlideRoundTransformNew(mContext, 10))
                        .into(imageView);
            }
        });

        holder.banner.setImages(bannerListVo.getData());
        holder.banner.setBannerAnimation(Transformer.Default);
        // Auto-play needs both the isLoop flag and more than one slide. A single slide never
        // scrolls, and looping slides advance every 5000 ms.
        if (bannerListVo.isLoop && bannerSize > 1) {
            holder.banner.setDelayTime(5000);
            holder.banner.isAutoPlay(true);
        } else {
            holder.banner.isAutoPlay(false);
        }

        holder.banner.setBannerStyle(1);
        holder.banner.setIndicatorGravity(7);
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the same list given to setImages. A null entry is skipped, so
                // tapping it does nothing.
                BannerVo bannerVo = bannerListVo.getData().get(position);
                if (null != bannerVo) {
                    appJump(bannerVo.getJumpInfo());
                }
            }
        });
        // Called last so that the image loader, images, animation, auto-play and click listener
        // set above are all in place when the banner starts.
        holder.banner.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_page_banner;
    }

    public class ViewHolder extends AbsHolder {
        private Banner banner;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = findViewById(R.id.banner);
        }
    }
}
