/*
 * Shows a swipeable banner strip with indicator dots and a name label, and advances it
 * automatically. build copies the list, makes one dot per banner and installs a page listener. It
 * then wraps the list in AopTransBannerAdapter and jumps to item size × 100 of its near-endless
 * count, so the user can swipe in both directions. Each advance comes from a one-shot RxJava
 * timer; its page change ends in an idle state that starts the next timer, while a drag clears the
 * pending one. Each page selection folds the pager index into a banner index, updates the dots and
 * name, and resizes the pager to that page's measured height.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.Setting;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.widget.banner.newtype.AutoHeightViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AopTransBannerView extends RelativeLayout {

    private int currentPos;
    /**
     * This is the number of seconds between automatic advances. A value set through delayTime()
     * applies from the next timer start.
     */
    private int delayTime = 10;
    /**
     * The dot drawables are read whenever dots are created or a page is selected, so a call to
     * setPointsRes shows at the next build or page change.
     */
    private int selectRes = R.drawable.a_test_bg_white;
    private int unSelectRes = R.drawable.a_test_bg_d7d7;
    public onBannerItemClickListener mOnBannerItemClickListener;
    AutoHeightViewPager viewPager;
    LinearLayout points;
    TextView name;

    private AopTransBannerAdapter bannerAdapter;
    private List<MainPageData.BannerData> bannerList;

    /**
     * Holds the pending one-shot timer. Each startScroll replaces it with a new container, and
     * destroy or a drag clears it.
     */
    private CompositeDisposable compositeSubscription;

    /**
     * Becomes true once an advance fires or a drag begins. The idle scroll state restarts the
     * timer only while this is true.
     */
    private boolean isStopScroll = false;

    public AopTransBannerView(Context context) {
        this(context, null);
    }

    public AopTransBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AopTransBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.aop_banner_new1, this, true);
        viewPager = findViewById(R.id.layout_banner_viewpager);
        points = findViewById(R.id.layout_banner_points_group);
        name = findViewById(R.id.game_name);
    }

    public AopTransBannerView setBannerView() {
        return this;
    }

    /**
     * Schedules a single advance delayTime seconds later and delivers it on the main thread; the
     * timer does not repeat by itself. The page change it causes ends in an idle state, and the
     * listener then calls startScroll again. With delayTime 10, the pager therefore moves one page
     * roughly every ten seconds plus the settle time.
     */
    private void startScroll() {
        compositeSubscription = new CompositeDisposable();
        isStopScroll = false;
        Disposable subscribe1 = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Skips the advance if a drag has already stopped scrolling. Otherwise it sets
                    // the flag, so the idle state that follows restarts the timer.
                    if (isStopScroll) return;
                    isStopScroll = true;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                });
        compositeSubscription.add(subscribe1);
    }

    private void stopScroll() {
        isStopScroll = true;
    }

    public void build(final List<? extends MainPageData.BannerData> list, boolean showName) {
        // A null list leaves the current banners and timer untouched. An empty list cancels the
        // timer and hides the view.
        if (list == null) return;
        destroy();
        if (list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        bannerList = new ArrayList<>();
        bannerList.clear();
        bannerList.addAll(list);
        int pointSize = bannerList.size();
        // The old dots are removed, so the row always holds one dot per banner in the new list.
        if (points.getChildCount() != 0) {
            points.removeAllViewsInLayout();
        }
        for (int i = 0; i < pointSize; i++) {
            View pointView = new View(getContext());
            pointView.setBackgroundResource(unSelectRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp(getContext(), 5), ScreenUtil.dp(getContext(), 5));
            params.leftMargin = ScreenUtil.dp(getContext(), 5);
            params.gravity = Gravity.CENTER;
            pointView.setLayoutParams(params);
            pointView.setEnabled(false);
            points.addView(pointView);
        }
        // The list is non-empty here, so the first dot exists and starts selected to match the
        // first banner.
        points.getChildAt(0).setBackgroundResource(selectRes);
        if (showName) {
            name.setVisibility(VISIBLE);
        } else {
            name.setVisibility(GONE);
        }
        if (Setting.isTraditionalChinese) {
            name.setText(CommonUtils.convertName(list.get(0).gamename));
        } else {
            name.setText(list.get(0).gamename);
        }
        // Removes listeners from earlier builds, which capture the old list and dot count, so only
        // this build's listener runs.
        viewPager.clearOnPageChangeListeners();
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager index back to a banner. With three banners, the start item 300
                // gives 0 and item 302 gives 2.
                position = position % pointSize;
                currentPos = position;
                for (int i = 0; i < points.getChildCount(); i++) {
                    points.getChildAt(i).setBackgroundResource(unSelectRes);
                }
                points.getChildAt(position).setBackgroundResource(selectRes);
                if (Setting.isTraditionalChinese) {
                    name.setText(CommonUtils.convertName(list.get(position).gamename));
                } else {
                    name.setText(list.get(position).gamename);
                }

                // The pager takes the measured height of a page showing this banner (the adapter
                // tags each page with its banner index). The cast requires its layout params to be
                // ConstraintLayout.LayoutParams, or it throws ClassCastException.
                View child = viewPager.findViewWithTag(position);
                if (child != null) {
                    int measuredHeight = child.getMeasuredHeight();
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams.height = measuredHeight;
                    viewPager.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // A drag cancels the pending advance so the page does not jump under the
                    // finger. The next idle state restarts the timer if there are several banners.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stopScroll();
                        if (compositeSubscription != null) {
                            compositeSubscription.clear();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (isStopScroll && pointSize > 1) {
                            startScroll();
                        }
                        break;
                }
            }
        });
        bannerAdapter = new AopTransBannerAdapter(showName, bannerList, pointSize);
        viewPager.setAdapter(bannerAdapter);
        // The start index is a multiple of the size, so the first banner is shown with plenty of
        // room to swipe back. For example, three banners start at item 300.
        viewPager.setCurrentItem(bannerList.size() * 100);
        bannerAdapter.notifyDataSetChanged();
        // Adapter clicks are forwarded only when an outer listener is set, and the index passes
        // through unchanged.
        bannerAdapter.setViewPagerOnItemClickListener(pos -> {
            if (mOnBannerItemClickListener == null) return;
            mOnBannerItemClickListener.onItemClick(pos);
        });
        // Auto-advance starts only with two or more banners. The next check sets the dots again
        // with the same outcome: visible for two or more banners, hidden for one.
        if (bannerList.size() > 1) {
            startScroll();
            points.setVisibility(VISIBLE);
        } else {
            points.setVisibility(GONE);
        }
        if (bannerList.size() != 1) {
            points.setVisibility(VISIBLE);
        } else {
            points.setVisibility(GONE);
        }
    }

    public AopTransBannerView delayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Cancels a pending advance and leaves isStopScroll as it is. build calls this first, so the
     * previous build's pending timer is dropped before the new list is installed.
     */
    public void destroy() {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    public void setOnBannerItemClickListener(
            onBannerItemClickListener onBannerItemClickListener
    ) {
        this.mOnBannerItemClickListener = onBannerItemClickListener;
    }

    public interface onBannerItemClickListener {
        void onItemClick(int pos);
    }

    public void setPointsRes(int selectRes, int unSelectRes) {
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
    }
}
