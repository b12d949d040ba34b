package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;

/** The banner_rich section: its pictures as a banner, each tap leading where the picture says. */
public class BannerRichHolder extends MainPhotoCarouselHolder {
    public BannerRichHolder(Context context) {
        super(context);
    }
}
