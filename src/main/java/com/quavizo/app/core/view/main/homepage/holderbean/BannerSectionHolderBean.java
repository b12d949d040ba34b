package com.quavizo.app.core.view.main.homepage.holderbean;

/** A picture-banner section (drawn like photo_carousel), as one list row. */
public class BannerSectionHolderBean extends MainPhotoCarouselHolderBean {
}
