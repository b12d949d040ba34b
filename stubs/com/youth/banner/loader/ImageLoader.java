/*
 * Stand-in for com.youth.banner.loader.ImageLoader (the Banner 1.x library, not served here):
 * makes the ImageView of each banner page and loads one item of Banner.setImages into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
