package com.quavizo.app.aprajna.view.trade.view;

import android.app.Activity;

import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

/**
 * Fills the trade home banner (AopTransBannerView) with its items and hands taps on an item to the
 * listener.
 */
public class AopTransBannerViewInit {

    private final List<? extends MainPageData.BannerData> list;
    private final AopTransBannerView bannerView;
    private final boolean showFlag;

    public AopTransBannerViewInit(Activity activity, List<? extends MainPageData.BannerData> list, AopTransBannerView bannerView, boolean showFlag) {
        this.list = list;
        this.bannerView = bannerView;
        this.showFlag = showFlag;
    }

    public void init(AopTransBannerView.onBannerItemClickListener listener) {
        bannerView.setOnBannerItemClickListener(listener);
        bannerView.build(list, showFlag);
    }
}
