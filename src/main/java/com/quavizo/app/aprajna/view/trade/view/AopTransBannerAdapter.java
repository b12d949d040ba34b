/*
 * Feeds a ViewPager a near-endless run of pages over a finite banner list, folding each page index
 * back into the list by modulo. Each page inflates a fresh banner layout and loads the banner
 * picture through Glide with a rounded transform. It then hides the corner label, tags the view
 * with its banner index and adds it to the container; destroyItem removes it. A click on the
 * picture reports an index to the listener that AopTransBannerView sets.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;

import java.util.List;

public class AopTransBannerAdapter extends PagerAdapter {

    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;

    interface ViewPagerOnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * This list must be non-empty, because instantiateItem divides by its size.
     */
    private List<MainPageData.BannerData> dataList;
    private int pointSize;

    AopTransBannerAdapter(List<MainPageData.BannerData> dataList, int pointSize) {
        this.dataList = dataList;
        this.pointSize = pointSize;

    }

    AopTransBannerAdapter(boolean showFlag, List<MainPageData.BannerData> dataList, int pointSize) {
        this.showFlag = showFlag;
        this.dataList = dataList;
        this.pointSize = pointSize;
    }

    private boolean showFlag = false;

    @Override
    public int getCount() {
        // The near-endless count lets the pager scroll both ways from a start far from zero.
        // instantiateItem maps each index back into the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Folds the pager index into the list range. With three banners, index 301 gives 301 % 3 =
        // 1. The guard adds the size back if the remainder is negative.
        position %= dataList.size();
        if (position < 0) {
            position = dataList.size() + position;
        }
        final int finalPosition = position;
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.aop_item_banner, null, false);
        initView(view, dataList.get(finalPosition), finalPosition);
        // The tag is the banner index. AopTransBannerView's page listener looks it up with
        // findViewWithTag to read this page's measured height.
        view.setTag(finalPosition);
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // An exception during removal is printed rather than thrown out of the pager.
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View view, MainPageData.BannerData bannerData, int position) {
        ImageView imageView = view.findViewById(R.id.top_bg);
        TextView rightCorner = view.findViewById(R.id.num);
        Glide.with(view.getContext()).asBitmap().load(bannerData.pic).dontAnimate()
                .transform(new GlideRoundTransformNew(view.getContext(), 5))
                .placeholder(R.mipmap.img_placeholder_v_2)
                .into(imageView);
        rightCorner.setVisibility(View.GONE);
        // The listener field is read when the click happens, not when the page is built, so a
        // listener set after pages exist still receives clicks.
        imageView.setOnClickListener(v -> {
            if (mViewPagerOnItemClickListener != null) {
                if (pointSize == 2) {
                    mViewPagerOnItemClickListener.onItemClick(position >= 2 ? position - 2 : position);
                } else {
                    mViewPagerOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    void setViewPagerOnItemClickListener(ViewPagerOnItemClickListener viewPagerOnItemClickListener) {
        mViewPagerOnItemClickListener = viewPagerOnItemClickListener;
    }
}
