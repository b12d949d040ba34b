/*
 * Binds a horizontally scrolling row of icon-and-title entries, each one screen width divided by
 * visibleCount wide, with a small progress thumb and a one-off auto-scroll. onBindViewHolder
 * rebuilds the entries through createItemView and sizes the thumb. On API 23+ it routes scroll
 * changes to updateScrollProgress. When the entries overflow the screen, it starts an RxJava
 * interval that scrolls right and then back. The subscription lives in progressDisposable, a field
 * shared by every bind of this holder object, and each bind disposes the previous subscription
 * before starting another. Entry taps go through onItemClick to appJump.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.ScrollIconMenuHolderBean;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ScrollIconMenuHolder extends BaseItemHolder<ScrollIconMenuHolderBean, ScrollIconMenuHolder.ViewHolder> {

    /**
     * The number of entries meant to fit across the screen. It is used as a divisor for entry
     * width, thumb size and scroll distance, so it must not be zero.
     */
    private int visibleCount;
    /**
     * The running auto-scroll subscription, or null. It is cleared either by the next bind or by
     * the animation itself when it returns to the start.
     */
    private Disposable progressDisposable;


    public ScrollIconMenuHolder(Context context, int visibleCount) {
        super(context);
        this.visibleCount = visibleCount;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ScrollIconMenuHolderBean data) {
        MainHomePageDataVo.DateBean dateBean = data.getDateBean();

        // Children from a previous bind are removed because the view is reused; without this,
        // entries would pile up.
        holder.container.removeAllViews();
        int containerWidth = ScreenUtil.getScreenWidth(mContext);

        for (MainHomePageDataVo.ImageDataBean imageDataBean : dateBean.getData()) {
            View itemView = createItemView(imageDataBean);
            // Width is screen width / visibleCount and height -1 is MATCH_PARENT. For example,
            // 1080px with visibleCount 5 gives 216px per entry.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(containerWidth / visibleCount, -1);
            itemView.setOnClickListener(v -> onItemClick(imageDataBean, v));
            holder.container.addView(itemView, layoutParams);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.progressView.getLayoutParams();

        // The thumb sits in a 26dp track. When everything fits, the thumb fills the track and the
        // track is hidden. Otherwise its width is track / size * visibleCount in integer math.
        // With 78px (26dp at 3x), 10 entries and visibleCount 5, that is 78/10=7, then *5=35px.
        if (dateBean.getData().size() <= visibleCount) {
            layoutParams.width = ScreenUtil.dp2px(mContext, 26);
            holder.progressLayout.setVisibility(View.GONE);
        } else {
            layoutParams.width = ScreenUtil.dp2px(mContext, 26) / dateBean.getData().size() * visibleCount;
            holder.progressLayout.setVisibility(View.VISIBLE);
        }
        holder.progressView.setLayoutParams(layoutParams);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the thumb
        // does not follow scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY)
                    -> updateScrollProgress(layoutParams, containerWidth, dateBean, holder, v, scrollX, scrollY, oldScrollX, oldScrollY));
        }

        // The previous animation is stopped first so that two intervals never drive the same
        // scroll view.
        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
        if (dateBean.getData().size() > visibleCount) {
            int total;
            // With one or two entries of overflow, the scroll covers exactly the hidden width.
            // With more, it covers 2.5 entries. For example, 8 entries at 216px with visibleCount
            // 5 give an overflow of 3, so the distance is (int)(216*2.5)=540.
            if (dateBean.getData().size() - visibleCount < 3) {
                total = ScreenUtil.getScreenWidth(mContext) / visibleCount * (dateBean.getData().size() - visibleCount);
            } else {
                total = (int) (ScreenUtil.getScreenWidth(mContext) / visibleCount * 2.5);
            }
            // STEP is the top speed in pixels per tick, e.g. 540/60=9.
            int STEP = total / 60;
            int finalTotal = total;
            // auto-scroll to the right, then back to the start
            progressDisposable = Observable.interval(1000, 5, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        // Animation state lives inside this subscriber, so each interval starts
                        // from position 0 at speed 0.
                        boolean isRight = true;
                        int position = 0;
                        int speed = 0;

                        @Override
                        public void accept(Long aLong) throws Exception {
                            Path path = new Path();
                            path.quadTo(0f, 0f, finalTotal, 0f);
                            // Going right, speed grows by 1 per tick up to STEP and the scroll is
                            // clamped to finalTotal. Once position reaches finalTotal, the next
                            // tick only flips direction.
                            if (isRight) {
                                if (position >= finalTotal) {
                                    isRight = false;
                                    return;
                                }
                                if (speed < STEP) {
                                    speed++;
                                }
                                position += speed;
                                if (position <= finalTotal) {
                                    holder.scrollView.scrollTo(position, 0);
                                } else {
                                    holder.scrollView.scrollTo(finalTotal, 0);
                                }
                            } else {
                                // Going left, position shrinks at the current speed. On reaching 0
                                // the subscriber disposes itself and clears the field, which ends
                                // the animation.
                                if (position <= 0) {
                                    progressDisposable.dispose();
                                    progressDisposable = null;
                                    return;
                                }
                                position -= speed;
                                if (speed == 1) {
                                    speed--;
                                }
                                // An overshoot below zero is clamped to the row's start.
                                if (position >= 0) {
                                    holder.scrollView.scrollTo(position, 0);
                                } else {
                                    holder.scrollView.scrollTo(0, 0);
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Builds one entry as a vertical LinearLayout holding a 50dp icon loaded by Glide above a bold
     * 12sp title. The entry has no layout params, so the caller sets its width.
     */
    private View createItemView(MainHomePageDataVo.ImageDataBean imageDataBean) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView iconImageView = new ImageView(mContext);
        LinearLayout.LayoutParams iconParems = new LinearLayout.LayoutParams(ScreenUtil.dp2px(mContext, 50), ScreenUtil.dp2px(mContext, 50));
        iconParems.gravity = Gravity.CENTER;
        iconParems.topMargin = ScreenUtil.dp2px(mContext, 6);
        linearLayout.addView(iconImageView, iconParems);
        GlideUtils.loadImage(mContext, imageDataBean.getPic(), iconImageView);

        TextView textView = new TextView(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        params.leftMargin = ScreenUtil.dp2px(mContext, 5);
        params.rightMargin = ScreenUtil.dp2px(mContext, 5);
        params.topMargin = ScreenUtil.dp2px(mContext, 10);
        params.bottomMargin = ScreenUtil.dp2px(mContext, 6);
        textView.setText(imageDataBean.getTitle());

        textView.setIncludeFontPadding(false);
        textView.setTextSize(12);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        linearLayout.addView(textView, params);
        return linearLayout;
    }

    /**
     * Wraps the entry's page type and param into a jump bean for appJump.
     */
    private void onItemClick(MainHomePageDataVo.ImageDataBean imageDataBean, View v) {
        appJump(new AppBaseJumpInfoBean(imageDataBean.getPage_type(), imageDataBean.getParam()));
    }

    private void updateScrollProgress(LinearLayout.LayoutParams layoutParams, int containerWidth, MainHomePageDataVo.DateBean dateBean, ViewHolder holder, View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // percent is scrollX over the full content width (entry width times entry count), and the
        // margin is that share of the 26dp track. For example, 10 entries of 216px give 2160px; at
        // the maximum scrollX of 1080 this yields 0.5, a 39px margin in a 78px track.
        float percent = scrollX / (float) (containerWidth / visibleCount * dateBean.getData().size());
        layoutParams.leftMargin = (int) (ScreenUtil.dp2px(mContext, 26) * percent);
        // These are the same params object sized at bind time, so only leftMargin changes here.
        holder.progressView.setLayoutParams(layoutParams);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_main_scroll_icon_menu;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Holds the scroll view, the entry container and the progress track and thumb, all found
     * through AbsHolder.findViewById.
     */
    public class ViewHolder extends AbsHolder {
        private HorizontalScrollView scrollView;
        private LinearLayout container;
        private LinearLayout progressLayout;
        private View progressView;

        public ViewHolder(View itemView) {
            super(itemView);
            scrollView = findViewById(com.quavizo.app.core.R.id.scrollView);
            container = findViewById(R.id.ll_container);
            progressLayout = findViewById(R.id.ll_progress);
            progressView = findViewById(R.id.view_progress);
        }
    }
}
