/*
 * Shows a banner of video items that advances by itself, using the aop_banner_new2 layout. build
 * copies the list, draws one dot per item, gives the list to AopBannerAdapter and starts far into
 * its endless page range. A one-shot RxJava timer moves the pager forward one page. Each return to
 * the idle scroll state re-arms the timer, and a user drag cancels it. On selection the listener
 * moves the highlighted dot, shows the game name and sizes the pager to the selected page's
 * measured height, which needs the pager's parent to be a LinearLayout.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.banner.newtype.AutoHeightViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 轮播图
 */
public class AopBannerView2 extends RelativeLayout {

    AutoHeightViewPager viewPager;
    LinearLayout points;
    TextView name;

    private AopBannerAdapter bannerAdapter;
    private List<VideoPage.VideoItem> bannerList;
    private int currentPos;//当前的位置
    /**
     * Read by startScroll, so a change applies from the next timer.
     */
    private int delayTime = 10;// 轮播间隔(秒)
    private int selectRes = R.drawable.a_test_bg_5400;
    private int unSelectRes = R.drawable.a_test_bg_d7d7;
    /**
     * Set by a timer fire or a drag; an idle pager that sees it set starts a new timer.
     */
    private boolean isStopScroll = false;
    /**
     * Replaced on every startScroll; destroy and a drag clear only the current instance.
     */
    private CompositeDisposable compositeSubscription;

    public AopBannerView2(Context context) {
        this(context, null);
    }

    public AopBannerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AopBannerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.aop_banner_new2, this, true);
        viewPager = findViewById(R.id.layout_banner_viewpager);
        points = findViewById(R.id.layout_banner_points_group);
        name = findViewById(R.id.game_name);
    }

    /**
     * Schedules a single advance. The page move brings the pager back to idle, and the idle
     * handler calls this again, so the rotation continues until a drag or destroy.
     */
    private void startScroll() {
        compositeSubscription = new CompositeDisposable();
        isStopScroll = false;
        Disposable disposable = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Guards against a timer that fires after the user has started dragging.
                    if (isStopScroll) {
                        return;
                    }
                    isStopScroll = true;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                });
        compositeSubscription.add(disposable);
    }


    private void stopScroll() {
        isStopScroll = true;
    }



    /**
     * A null list leaves the banner untouched. An empty list cancels the timer and hides the view.
     * Otherwise the dots, the page listener and the adapter are all rebuilt.
     */
    public void build(final List<? extends VideoPage.VideoItem> list,boolean showFlag) {
        if (list == null) {
            return;
        }
        // Cancels a pending timer before the adapter is replaced.
        destroy();
        final int pointSize;
        if (list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bannerList = new ArrayList<>();
        bannerList.clear();
        bannerList.addAll(list);
        // Fixed for this build and captured by the listener as the modulo base.
        pointSize = bannerList.size();
        if (points.getChildCount() != 0) {
            points.removeAllViewsInLayout();
        }
        for (int i = 0; i < pointSize; i++) {
            //创建轮播点.
            View pointRes = new View(getContext());
            pointRes.setBackgroundResource(unSelectRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 5), ScreenUtil.dp2px(getContext(), 5));
            lp.leftMargin = ScreenUtil.dp2px(getContext(), 5);
            lp.gravity = Gravity.CENTER;
            pointRes.setLayoutParams(lp);
            pointRes.setEnabled(false);
            points.addView(pointRes);
        }
        // Dot 0 starts highlighted because the initial page position is a multiple of the item
        // count.
        points.getChildAt(0).setBackgroundResource(selectRes);
        name.setText(list.get(0).getGamename());
        //因为我们设置轮播图ViewPager的添加,所以每次在SetData时我们都需要清空我们之前设置的监听器
        viewPager.clearOnPageChangeListeners();
        //设置缓存的页面数量
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Folds the raw position into an item index; with 4 items, position 402 gives
                // index 2.
                int p = position % pointSize;
                currentPos = p;
                for (int i = 0; i < points.getChildCount(); i++) {
                    points.getChildAt(i).setBackgroundResource(unSelectRes);
                }
                // selectRes and unSelectRes are read here, so setPointsRes changes show from the
                // next selection.
                points.getChildAt(p).setBackgroundResource(selectRes);
                name.setText(list.get(p).getGamename());

                // The adapter tags each page with its item, so this is a page showing item p.
                View mCurrentView = viewPager.findViewWithTag(p);
                if (mCurrentView != null) {
                    int mTempHeight = mCurrentView.getMeasuredHeight();
                    // The cast needs a LinearLayout parent for the pager in this layout; the
                    // measured page height becomes the pager height.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams.height = mTempHeight;
                    viewPager.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Re-arms only after a timer fire or a drag, and only when there are at
                        // least two items.
                        if (isStopScroll && pointSize > 1) {
                            startScroll();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stopScroll();
                        if (compositeSubscription != null) {
                            compositeSubscription.clear();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        bannerAdapter = new AopBannerAdapter(showFlag, bannerList, pointSize);
        // The start position set next is size × 100, for example 400 for 4 items, which maps to
        // item 0.
        viewPager.setAdapter(bannerAdapter);
        //默认展示到中间
        viewPager.setCurrentItem(bannerList.size() * 100);
        bannerAdapter.notifyDataSetChanged();

        // Passes the adapter's item index on to the outer listener, which is read when the tap
        // happens.
        bannerAdapter.setViewPagerOnItemClickListener(position -> {
            if (mOnBannerItemClickListener == null) {
                return;
            } else {
                mOnBannerItemClickListener.onItemClick(position);
            }
        });
        //开始轮播
        if (bannerList.size() > 1) {
            startScroll();
            points.setVisibility(View.VISIBLE);
        } else {
            points.setVisibility(View.GONE);
        }

        // This check sets the final dot visibility: hidden for exactly one item, shown otherwise.
        if (bannerList.size() != 1) {
            points.setVisibility(View.VISIBLE);
        } else {
            points.setVisibility(View.GONE);
        }

    }

    /**
     * Interval in seconds; it takes effect when the next timer is created.
     */
    public AopBannerView2 delayTime(int time) {
        this.delayTime = time;
        return this;
    }

    /**
     * Cancels only the pending timer; the views, adapter and listeners stay as they are.
     */
    public void destroy() {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    public AopBannerView2 setBannerView() {
        return this;
    }

    public onBannerItemClickListener mOnBannerItemClickListener;

    public void setOnBannerItemClickListener(onBannerItemClickListener onBannerItemClickListener) {
        mOnBannerItemClickListener = onBannerItemClickListener;
    }

    public interface onBannerItemClickListener {
        void onItemClick(int position);
    }


    //设置指示符选中时的图片和未选中的图片
    public void setPointsRes(int selected, int dismiss) {
        // Used for the dots built by the next build and for highlighting on later page changes.
        this.selectRes = selected;
        this.unSelectRes = dismiss;
    }


}
