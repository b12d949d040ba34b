package com.quavizo.app.widget.banner;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.banner.newtype.NewBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a NewBannerView with one rounded picture page per banner item and starts it playing.
 */
public class BannerViewInit {
    private final NewBannerView bannerView;

    /**
     * @param showName kept for the callers; the pages show pictures only (the caller passes false)
     */
    public BannerViewInit(Activity activity, List<MainPageData.BannerData> list, NewBannerView bannerView, boolean showName) {
        this.bannerView = bannerView;
        bannerView.setInterval(5).setOnBindView(() -> {
            List<View> pages = new ArrayList<>();
            for (MainPageData.BannerData item : list) {
                ImageView page = BannerView.imagePage(activity);
                Glide.with(activity).asBitmap().load(item.pic)
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .transform(new GlideRoundTransformNew(activity, 5))
                        .into(page);
                pages.add(page);
            }
            return pages;
        }).setData(list);
    }

    public void setOnBannerItemClickListener(BannerView.OnBannerItemClickListener listener) {
        bannerView.setOnBannerItemClickListener(listener);
    }
}
