/*
 * Binds a home-page item that shows a rotating banner built from the additional data next to a
 * single image taken from the first data entry. Each banner page and the image navigate through
 * appJump using the clicked entry's page type and param. The banner is hidden when there is no
 * additional data, and the image and its click are cleared when there is no data.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.NarrowPicNavigationHolderBean;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.MyRoundJiaoImageView;

import java.util.List;

/**
 * Item holder for NarrowPicNavigationHolderBean, using
 * R.layout.item_home_page_narrow_pic_navication_holder.
 */
public class NarrowPicNavigationHolder extends BaseItemHolder<NarrowPicNavigationHolderBean, NarrowPicNavigationHolder.ViewHolder> {

    public NarrowPicNavigationHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_page_narrow_pic_navication_holder;
    }


    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Caches the banner and the single image view so each bind only updates them.
     */
    public class ViewHolder extends AbsHolder {

        private ImageView rankImage;
        private Banner banner;

        public ViewHolder(View itemView) {
            super(itemView);
            rankImage = findViewById(R.id.iv_rank);
            banner = findViewById(R.id.banner);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NarrowPicNavigationHolderBean bean) {
        // The data list feeds the single image and the additional-data list feeds the banner
        // pages.
        List<MainHomePageDataVo.ImageDataBean> data = bean.getDateBean().getData();
        List<MainHomePageDataVo.AdditoionalDataBean> dataBeans = bean.getDateBean().getAdditional_data();
        // The banner is set up and started only when there is at least one additional-data entry.
        if (dataBeans != null && dataBeans.size() > 0) {
            holder.banner.setVisibility(View.VISIBLE);
            holder.banner.setBannerStyle(1);
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public ImageView createImageView(Context context) {
                    MyRoundJiaoImageView roundedImageView = new MyRoundJiaoImageView(context);
                    // Each banner page is the screen width minus 150dp wide and 100dp tall, with
                    // 5dp rounded corners.
                    roundedImageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 150), ScreenUtil.dp2px(mContext, 100))); // 设置 ImageView 的宽高
                    roundedImageView.setAllRadius(ScreenUtil.dp2px(mContext, 5), false);
                    return roundedImageView;
                }

                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // The banner passes back the entries given to setImages, so each path is one
                    // of those entries and its icon is loaded.
                    MainHomePageDataVo.AdditoionalDataBean dataBean = (MainHomePageDataVo.AdditoionalDataBean) path;
                    Glide.with(mContext)
                            .asBitmap()
                            .load(dataBean.getIcon())
                            .placeholder(R.mipmap.img_placeholder_v_2)
                            .into(imageView);
                }
            });
            holder.banner.setImages(bean.getDateBean().getAdditional_data());
            holder.banner.setBannerAnimation(Transformer.Default);
            // Autoplay runs every 5000 ms only with two or more pages; a single page stays still.
            if (bean.getDateBean().getAdditional_data().size() > 1) {
                holder.banner.setDelayTime(5000);
                holder.banner.isAutoPlay(true);
            } else {
                holder.banner.isAutoPlay(false);
            }
            holder.banner.setBannerStyle(1);
            holder.banner.setIndicatorGravity(7);
            // The banner's page position indexes the same list passed to setImages, so it maps to
            // the tapped entry.
            holder.banner.setOnBannerListener(position -> {
                onBannerItemClick(dataBeans, position);
            });
            holder.banner.start();
        } else {
            holder.banner.setVisibility(View.GONE);
        }

        // Uses the first entry only when it exists and is not null. Otherwise the pending load,
        // the image and the click are all cleared so a reused holder shows nothing stale.
        if (data.size() > 0 && data.get(0) != null) {
            MainHomePageDataVo.ImageDataBean imageDataBean = data.get(0);
            GlideUtils.loadImage(mContext, imageDataBean.getIcon(), holder.rankImage);
            holder.rankImage.setOnClickListener(v -> onNarrowPicClick(imageDataBean, v));
        } else {
            Glide.with(mContext).clear(holder.rankImage);
            holder.rankImage.setImageDrawable(null);
            holder.rankImage.setOnClickListener(null);
        }

    }

    /**
     * Null entries are skipped, so tapping them does nothing.
     */
    private void onBannerItemClick(List<MainHomePageDataVo.AdditoionalDataBean> dataBeans, int position) {
        MainHomePageDataVo.AdditoionalDataBean dataBean = dataBeans.get(position);
        if (dataBean != null) {
            appJump(new AppBaseJumpInfoBean(dataBean.getPage_type(), dataBean.getParam()));
        }
    }

    /**
     * 窄图点击
     */
    private void onNarrowPicClick(MainHomePageDataVo.ImageDataBean dataBean, View view) {
        // Builds the jump from the first data entry's page type and param.
        appJump(new AppBaseJumpInfoBean(dataBean.getPage_type(), dataBean.getParam()));
    }
}
