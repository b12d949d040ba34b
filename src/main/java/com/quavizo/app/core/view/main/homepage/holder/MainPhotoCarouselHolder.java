/*
 * Renders a home-page image carousel with the Banner library, or hides the banner when the section
 * has no images. The banner is sized from the screen width, and every slide reuses the same layout
 * params. Slides load through Glide into rounded image views. Auto-play runs only with two or more
 * images, and tapping a slide turns that item's page_type and param into an app jump.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.MainPhotoCarouselHolderBean;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.MyRoundJiaoImageView;

import java.util.List;

public class MainPhotoCarouselHolder extends BaseItemHolder<MainPhotoCarouselHolderBean, MainPhotoCarouselHolder.ViewHolder> {
    public MainPhotoCarouselHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainPhotoCarouselHolderBean data) {
        // getDateBean() must not return null; a null or empty list hides the banner.
        final List<MainHomePageDataVo.ImageDataBean> imageDataBeanList = data.getDateBean().getData();
        if (imageDataBeanList != null && imageDataBeanList.size() > 0) {
            holder.banner.setVisibility(View.VISIBLE);
            // Width is the screen minus 20dp, and height keeps a 710:180 ratio. For example, a
            // 1080px screen where 20dp is 60px gives 1080 − 60 = 1020, and 1020 × 180 / 710 = 258
            // after integer division.
            int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 20);
            int height = width * 180 / 710;
            // One params object is shared by the banner and every slide view, so all of them get
            // the same size.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.banner.setLayoutParams(params);
            holder.banner.setBannerStyle(1);
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object o, ImageView imageView) {
                    // The cast relies on setImages below receiving ImageDataBean elements.
                    final MainHomePageDataVo.ImageDataBean bean = (MainHomePageDataVo.ImageDataBean) o;
                    imageView.setLayoutParams(params);
                    Glide.with(mContext).asBitmap().load(bean.getPic())
                            .placeholder(R.mipmap.img_placeholder_v_2).into(imageView);
                }

                @Override
                public ImageView createImageView(Context context) {
                    // Slides use a rounded image view with a 15dp radius.
                    MyRoundJiaoImageView myRoundImageView = new MyRoundJiaoImageView(context);
                    myRoundImageView.setLayoutParams(params);
                    myRoundImageView.setAllRadius(ScreenUtil.dp2px(mContext, 15), false);
                    return myRoundImageView;
                }
            });
            holder.banner.setImages(imageDataBeanList);
            holder.banner.setBannerAnimation(Transformer.Default);
            // Auto-play, with a 5 second delay, happens only when there is more than one image.
            if (imageDataBeanList.size() > 1) {
                holder.banner.setDelayTime(5000);
                holder.banner.isAutoPlay(true);
            } else {
                holder.banner.isAutoPlay(false);
            }

            holder.banner.setBannerStyle(1);
            holder.banner.setIndicatorGravity(7);
            // The listener's position indexes the same list that was passed to setImages.
            holder.banner.setOnBannerListener(position -> {
                onBannerItemClick(imageDataBeanList, position);
            });
            // Runs after all the setters, so the images and options above are in place.
            holder.banner.start();
        } else {
            holder.banner.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_photo_carousel_holder;
    }

    private void onBannerItemClick(@NonNull final List<MainHomePageDataVo.ImageDataBean> imageDataBeanList, int position) {
        // ImageDataBean is used here as a GameInfoVo; a null element is skipped, so no jump
        // occurs.
        GameInfoVo jumpInfoBean = imageDataBeanList.get(position);
        if (null != jumpInfoBean) {
            appJump(new AppBaseJumpInfoBean(jumpInfoBean.getPage_type(), jumpInfoBean.getParam()));
        }
    }

    public class ViewHolder extends AbsHolder {
        private Banner banner = findViewById(R.id.banner);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
