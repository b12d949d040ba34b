/*
 * Stand-in for com.donkingliang.imageselector.PreviewActivity (the app's fork of ImageSelector,
 * not served here): full-screen pages of pictures, opened at one of them, with an "n/total" label;
 * a tap closes it. Views are built in code. The app opens it only through the fork's short name
 * w(...), kept here.
 */
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends Activity {

    /**
     * Opens the preview of images at position. Every caller passes true for both flags; the
     * stand-in has no behaviour tied to them.
     */
    public static void w(Activity activity, ArrayList<Image> images, boolean flag1, int position, boolean flag2) {
        activity.startActivity(new Intent(activity, PreviewActivity.class)
                .putExtra("images", images)
                .putExtra("position", position));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Image> images = (ArrayList<Image>) getIntent().getSerializableExtra("images");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(this);
        label.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView view = new ImageView(PreviewActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setOnClickListener(v -> finish());
                Image image = images.get(position);
                String path = image.getHighPath() != null && !image.getHighPath().isEmpty() ? image.getHighPath() : image.getPath();
                Glide.with(PreviewActivity.this).load(image.getType() == 0 ? new File(path) : path).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                label.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position, false);
        label.setText((position + 1) + "/" + images.size());
    }
}
