package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;

/** The banner_section section: its pictures as a banner, each tap leading where the picture says. */
public class BannerSectionHolder extends MainPhotoCarouselHolder {
    public BannerSectionHolder(Context context) {
        super(context);
    }
}
