/*
 * Binds a home-page card that shows a two-colour heading above a swipeable list of games, three
 * per page, with a dot indicator under the pages. onBindViewHolder builds every page view up front
 * into the ViewHolder's list. Each page is a vertical LinearLayout whose rows are inflated and
 * bound directly by MainGameNormalItemHolder. DynamicPagerAdapter attaches those prebuilt views,
 * and a page-change listener moves the selected dot in IndicatorAdapter. The offscreen limit is
 * raised to the page count so all pages stay attached.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.MainSlideGameListHolderBean;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页游戏列表
 */
public class MainSlideGameListItemHolder extends BaseItemHolder<MainSlideGameListHolderBean, MainSlideGameListItemHolder.ViewHolder> {

    public MainSlideGameListItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_jx_popularity_layout;
    }

    @Override
    public ViewHolder createViewHolder(View root) {
        return new ViewHolder(root);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainSlideGameListHolderBean holderBean) {
        MainHomePageDataVo.DateBean dataBean = holderBean.getDateBean();

        // When both parts are empty the title is made INVISIBLE rather than GONE, so the heading
        // keeps its space.
        if (TextUtils.isEmpty(dataBean.getTitle()) && TextUtils.isEmpty(dataBean.getSub_title())) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            String title = "";
            if (!TextUtils.isEmpty(dataBean.getTitle())) {
                title += dataBean.getTitle();
            }
            if (!TextUtils.isEmpty(dataBean.getSub_title())) {
                title += dataBean.getSub_title();
            }
            // The title is followed by the sub-title, and each part gets its own colour span. For
            // example, title "Top" and sub-title "Games" give "TopGames", with spans at 0–3 and
            // 3–8. A colour that parseColor cannot read throws, and the catch leaves that part in
            // the view's default colour.
            SpannableString spannableString = new SpannableString(title);
            if (!TextUtils.isEmpty(dataBean.getTitle())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dataBean.getTitle_color())), 0, dataBean.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    //ignored
                }
            }
            if (!TextUtils.isEmpty(dataBean.getSub_title())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dataBean.getSub_title_color())), title.length() - dataBean.getSub_title().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    //ignored
                }
            }
            holder.titleView.setText(spannableString);
        }

        final int pageConstCount = 3;
        int totalItemCount = dataBean.getData().size();

        // The pager gets a fixed 330 dp height, since a ViewPager does not measure its content
        // height by itself.
        ViewGroup.LayoutParams vplp = holder.viewPager.getLayoutParams();
        if (vplp != null) {
            vplp.height = ScreenUtil.dp2px(mContext, 330);
            holder.viewPager.setLayoutParams(vplp);
        }

        // Ceiling division into pages of three. For example, 7 items give 7/3 + 1 = 3 pages
        // holding 3, 3 and 1 items, 6 items give 2 pages, and 0 items give 0 pages.
        holder.pageCount = totalItemCount % pageConstCount == 0 ? totalItemCount / pageConstCount : totalItemCount / pageConstCount + 1;

        // Cleared because the list lives in the holder and would otherwise keep pages from the
        // previous bind.
        holder.pageViews.clear();

        int cursor = 0;
        for (int j = 0; j < holder.pageCount; j++) {
            List<MainHomePageDataVo.ImageDataBean> rowDatas = new ArrayList<>();
            // The cursor carries over between pages, so each item lands on exactly one page in
            // order and the last page may hold fewer than three.
            for (int i = 0; i < pageConstCount && cursor < totalItemCount; i++, cursor++) {
                rowDatas.add((MainHomePageDataVo.ImageDataBean) dataBean.getData().get(cursor));
            }
            View pageView = holder.createPageView(rowDatas);
            holder.pageViews.add(pageView);
        }

        // Collects the first item of each page. The index j*3 is always in range because page j
        // exists only when item j*3 does; for 7 items it reads 0, 3 and 6.
        List<MainHomePageDataVo.ImageDataBean> indicatorDatas = new ArrayList<>();
        for (int i = 0; i < holder.pageCount; i++) {
            indicatorDatas.add((MainHomePageDataVo.ImageDataBean) dataBean.getData().get(i * pageConstCount));
        }

        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        holder.indicatorRecyclerView.setLayoutManager(horizontalLayoutManagaer);

        // One dot per page.
        final IndicatorAdapter indicatorAdapter = new IndicatorAdapter(holder.pageCount);
        holder.indicatorRecyclerView.setAdapter(indicatorAdapter);

        // The adapter holds the holder's own pageViews list, not a copy.
        DynamicPagerAdapter dynamicPagerAdapter = new DynamicPagerAdapter(holder.pageViews);
        holder.viewPager.setAdapter(dynamicPagerAdapter);
        // setOnPageChangeListener replaces the listener set by the previous bind instead of adding
        // another.
        holder.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions run from 0 to pageCount-1, so the modulo leaves them unchanged.
                // setPosition does not redraw, which is why the notify call follows.
                indicatorAdapter.setPosition(position % holder.pageCount);
                indicatorAdapter.notifyDataSetChanged();
            }
        });

        // Keeps every page attached so none is destroyed and re-added while swiping. With zero
        // pages ViewPager treats a limit below 1 as its default.
        holder.viewPager.setOffscreenPageLimit(holder.pageViews.size());

    }

    /**
     * Pager adapter over views that already exist. instantiateItem attaches the view at a position
     * and destroyItem detaches it, without building anything.
     */
    private class DynamicPagerAdapter extends PagerAdapter {
        private List<View> views;
        /**
         * Maps positions to the views currently attached. It is filled in instantiateItem and
         * emptied in destroyItem.
         */
        private Map<Integer, View> cachedItems;
        /**
         * Set to 1 by notifyDataSetChanged so that getItemPosition answers POSITION_NONE and
         * ViewPager re-instantiates every page. The next instantiateItem sets it back to 0.
         */
        private int needsRefresh = 0; //0.不需要刷新1.需要刷新

        public DynamicPagerAdapter(List<View> views) {
            this.views = views;
            this.cachedItems = new HashMap<>();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            cachedItems.remove(position);
        }

        @Override
        public int getCount() {
            if (views == null) return 0;
            return views.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (needsRefresh == 0) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            needsRefresh = 0;
            // Adds the prebuilt view itself. This relies on each page view having no other parent,
            // which holds because every bind creates new page layouts.
            View pagerItem = views.get(position);
            container.addView(pagerItem);
            cachedItems.put(position, pagerItem);
            return pagerItem;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the views themselves, so an identity check is enough.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            needsRefresh = 1;
            super.notifyDataSetChanged();
        }
    }

    /**
     * Dot indicator where the selected page gets a 6 dp rounded square, which becomes a circle
     * because the radius is half its side, and other pages get a 6 dp oval. setPosition only
     * stores the index, and the caller must notify to redraw.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private Drawable selectedDrawable;
        private Drawable normalDrawable;
        private int itemCount;
        private int selectedPosition = 0;
        private int spacing;
        private int dotSize = 6;

        public IndicatorAdapter(int itemCount) {
            this.itemCount = itemCount;
            spacing = dp2px(4);
            if (selectedDrawable == null) {
                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setShape(GradientDrawable.RECTANGLE);
                shapeDrawable.setColor(Color.parseColor("#1B9DFE"));
                shapeDrawable.setSize(dp2px(dotSize), dp2px(dotSize));
                shapeDrawable.setCornerRadius(dp2px(dotSize) / 2);

                selectedDrawable = new LayerDrawable(new Drawable[]{shapeDrawable});
            }

            if (normalDrawable == null) {
                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setShape(GradientDrawable.OVAL);
                shapeDrawable.setColor(Color.parseColor("#232323"));
                shapeDrawable.setSize(dp2px(dotSize), dp2px(dotSize));
                shapeDrawable.setCornerRadius(dp2px(dotSize) / 2);

                normalDrawable = new LayerDrawable(new Drawable[]{shapeDrawable});
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Replaces the dot count and redraws all dots.
         */
        public void notifyIndicator(int itemCount) {
            this.itemCount = itemCount;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            ImageView v = (ImageView) holder.itemView;
            v.setBackground(selectedPosition == pos ? selectedDrawable : normalDrawable);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A bare ImageView whose background drawable sets its size through WRAP_CONTENT, with
            // spacing on every side.
            ImageView view = new ImageView(mContext);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(spacing, spacing, spacing, spacing);
            view.setLayoutParams(layoutParams);

            return new RecyclerView.ViewHolder(view) {
            };
        }

        public void setPosition(int pos) {
            this.selectedPosition = pos;
        }
    }

    /**
     * Uses the system display metrics and truncates. For example, 4 dp at density 3 gives 12 px.
     */
    protected int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Holds the page views and page count built by the latest bind. The view lookups in the field
     * initializers run after super(itemView).
     */
    public class ViewHolder extends AbsHolder {

        private List<View> pageViews = new ArrayList<>();
        private int pageCount;
        private RecyclerView indicatorRecyclerView = findViewById(R.id.indicator_recycler_view);
        private ViewPager viewPager = findViewById(R.id.view_pager);
        private TextView titleView = findViewById(com.quavizo.app.core.R.id.tv_title);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Stacks up to three game rows vertically, each at full width and centred, in the order
         * given.
         */
        protected View createPageView(List<MainHomePageDataVo.ImageDataBean> datas) {
            LinearLayout linearLayout = new LinearLayout(MainSlideGameListItemHolder.this.mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.removeAllViews();

            for (int i = 0; i < datas.size(); i++) {
                MainHomePageDataVo.ImageDataBean pageDataBean = datas.get(i);
                View itemView = createGameItemView(pageDataBean);
                LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemlp.gravity = Gravity.CENTER;
                linearLayout.addView(itemView, itemlp);
            }
            return linearLayout;
        }
    }

    /**
     * Builds one row outside any RecyclerView. It inflates item_game_normal with no parent, so the
     * row's layout params come from createPageView's addView. A throwaway MainGameNormalItemHolder
     * gets the fragment under R.id.tag_fragment and then binds the row directly.
     */
    private View createGameItemView(MainHomePageDataVo.ImageDataBean pageDataBean) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_game_normal, null);
        MainGameNormalItemHolder.ViewHolder holder = new MainGameNormalItemHolder.ViewHolder(itemView);
        MainGameNormalItemHolder itemHolder = new MainGameNormalItemHolder(mContext, 50);
        HashMap<Integer, Object> tags = new HashMap<>();
        tags.put(R.id.tag_fragment, _mFragment);
        itemHolder.setTagsAndFragments(holder, tags);
        itemHolder.onBindViewHolder(holder, pageDataBean);
        return itemView;
    }
}
