/*
 * Stand-in for com.youth.banner.Transformer (the Banner 1.x library, not served here): page
 * animations that Banner.setBannerAnimation takes. Default is the ViewPager's plain slide.
 */
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
