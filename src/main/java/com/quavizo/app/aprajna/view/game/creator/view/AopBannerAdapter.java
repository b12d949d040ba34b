/*
 * Supplies pages for a ViewPager banner that seems to have no end. It reports Integer.MAX_VALUE
 * pages and folds each page position back onto the item list with a modulo, so the items repeat in
 * order. Each page inflates one banner layout, loads the item's picture with rounded corners, can
 * show the item's formatted play count, and is tagged with its item index. A tap on the picture is
 * passed as an item index to the listener set through setViewPagerOnItemClickListener.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

public class AopBannerAdapter extends PagerAdapter {

    private List<VideoPage.VideoItem> dataList;
    /**
     * Item count supplied by the banner; it is used only when a click index is worked out.
     */
    private int pointSize;
    /**
     * When true, each page shows the item's play count; the two-argument constructor leaves it
     * false.
     */
    private boolean showFlag=false;

    AopBannerAdapter(List<VideoPage.VideoItem> dataList,int pointSize) {
        this.dataList = dataList;
        this.pointSize = pointSize;
    }

    AopBannerAdapter(boolean showFlag,List<VideoPage.VideoItem> dataList, int pointSize) {
        this.showFlag = showFlag;
        this.dataList = dataList;
        this.pointSize = pointSize;
    }

    /**
     * position here is already the item index computed in instantiateItem, not the raw pager
     * position.
     */
    private void initView(View view, VideoPage.VideoItem bean, final int position) {
        ImageView tv_content = view.findViewById(R.id.top_bg);
        TextView num = view.findViewById(R.id.num);
        Glide.with(view.getContext())
                .asBitmap()
                .load(bean.pic)
                .dontAnimate()
                .transform(new GlideRoundTransformNew(view.getContext(), 5))
                .placeholder(R.mipmap.img_placeholder_v_2)
                .into(tv_content);

        if (showFlag){
            num.setVisibility(View.VISIBLE);
            num.setText(CommonUtils.formatCount(bean.play_count));
        }else {
            num.setVisibility(View.GONE);
        }


        // The listener field is read at tap time, so a listener set after the page was built still
        // gets the click.
        tv_content.setOnClickListener(v -> {
            if (mViewPagerOnItemClickListener != null) {
                if (pointSize == 2){
                    mViewPagerOnItemClickListener.onItemClick(position < 2 ? position : position - 2);
                }else {
                    mViewPagerOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // Exceptions from removal are only printed, so a failed removal does not stop paging.
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A near-endless count lets the pager keep moving forward, while the real items repeat
        // through the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // dataList must not be empty, or the modulo divides by zero. Java's % keeps the sign of
        // the dividend, so the next step maps a negative remainder into range: -1 % 3 = -1 becomes
        // 2.
        int pos = position % dataList.size();
        if (pos < 0) {
            pos = pos + dataList.size();
        }
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.aop_item_banner, null, false);
        initView(view, dataList.get(pos), pos);
        // The banner views find pages by this tag when a page is selected, so it must stay the
        // item index.
        view.setTag(pos);
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup p = (ViewGroup) parent;
            p.removeView(view);
        }
        container.addView(view);
        // The inflated view is itself the page key, and isViewFromObject matches it by identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    interface ViewPagerOnItemClickListener {
        void onItemClick(int position);
    }

    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;

    /**
     * Holds a single listener; a new call replaces the old one, and null turns click reporting
     * off.
     */
    void setViewPagerOnItemClickListener(ViewPagerOnItemClickListener listener) {
        mViewPagerOnItemClickListener = listener;
    }
}
