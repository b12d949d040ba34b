package com.quavizo.app.glide;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loading pictures into image views with Glide: plain, with a placeholder (shown while loading and
 * on failure), as rounded game icons, and as round avatars.
 */
public class GlideUtils {

    /** Corner radius of game icons, in dp. */
    private static final int GAME_ICON_RADIUS_DP = 10;

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadNetImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadGameImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    /** A picture from a file path on the device. */
    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadNormalImage(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    /** A game icon: centre-cropped with rounded corners. */
    public static void loadGameIcon(Context context, String url, ImageView imageView) {
        float density = context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url)
                .transform(new GlideRoundTransformNew(context, (int) (GAME_ICON_RADIUS_DP * density)))
                .into(imageView);
    }

    /** Rounded corners of radiusDp; a placeholder of 0 means none. */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int placeholder, int radiusDp) {
        float density = context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url)
                .apply(placeholderOptions(placeholder))
                .transform(new GlideRoundTransformNew(context, (int) (radiusDp * density)))
                .into(imageView);
    }

    /** Rounded corners of radiusDp with a 1 px border of the colour resource. */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int placeholder, int radiusDp,
                                      int borderColorRes) {
        float density = context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url)
                .apply(placeholderOptions(placeholder))
                .transform(new GlideRoundTransformNew(context, (int) (radiusDp * density), 1,
                        ContextCompat.getColor(context, borderColorRes)))
                .into(imageView);
    }

    /** A round avatar. */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(placeholderOptions(placeholder))
                .transform(new GlideCircleTransform(context, 0))
                .into(imageView);
    }

    /** A round avatar with a ring of borderDp in the colour resource. */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholder, int borderDp,
                                       int borderColorRes) {
        float density = context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url)
                .apply(placeholderOptions(placeholder))
                .transform(new GlideCircleTransform(context, (int) (borderDp * density),
                        ContextCompat.getColor(context, borderColorRes)))
                .into(imageView);
    }

    public static void loadImageWithBorder(Context context, String url, ImageView imageView, int placeholder, int borderDp,
                                           int borderColorRes) {
        loadCircleImage(context, url, imageView, placeholder, borderDp, borderColorRes);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholder) {
        loadCircleImage(context, url, imageView, placeholder);
    }

    public static void loadAvatarImage(Context context, String url, ImageView imageView, int placeholder) {
        loadCircleImage(context, url, imageView, placeholder);
    }

    public static void loadUserAvatar(Context context, String url, ImageView imageView, int placeholder) {
        loadCircleImage(context, url, imageView, placeholder);
    }

    public static void loadPortraitImage(Context context, String url, ImageView imageView, int placeholder) {
        loadCircleImage(context, url, imageView, placeholder);
    }

    private static RequestOptions placeholderOptions(int placeholder) {
        RequestOptions options = new RequestOptions();
        return placeholder == 0 ? options : options.placeholder(placeholder).error(placeholder);
    }
}
