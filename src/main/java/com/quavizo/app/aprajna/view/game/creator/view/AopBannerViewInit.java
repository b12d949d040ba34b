package com.quavizo.app.aprajna.view.game.creator.view;

import android.app.Activity;

import com.quavizo.app.aprajna.data.VideoPage;

import java.util.List;

/**
 * Fills a video banner (AopBannerView with init, AopBannerView2 with init2) with its items and
 * hands taps on an item to the listener.
 */
public class AopBannerViewInit {

    private final Activity activity;
    private final List<? extends VideoPage.VideoItem> list;
    private final android.view.View bannerView;
    private final boolean showFlag;

    public AopBannerViewInit(Activity activity, List<? extends VideoPage.VideoItem> list, AopBannerView bannerView, boolean showFlag) {
        this.activity = activity;
        this.list = list;
        this.bannerView = bannerView;
        this.showFlag = showFlag;
    }

    public AopBannerViewInit(Activity activity, List<? extends VideoPage.VideoItem> list, AopBannerView2 bannerView, boolean showFlag) {
        this.activity = activity;
        this.list = list;
        this.bannerView = bannerView;
        this.showFlag = showFlag;
    }

    public void init(AopBannerView.onBannerItemClickListener listener) {
        AopBannerView view = (AopBannerView) bannerView;
        view.setOnBannerItemClickListener(listener);
        view.build(list, showFlag);
    }

    public void init2(AopBannerView2.onBannerItemClickListener listener) {
        AopBannerView2 view = (AopBannerView2) bannerView;
        view.setOnBannerItemClickListener(listener);
        view.build(list, showFlag);
    }
}
