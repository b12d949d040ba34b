/*
 * Binds one AopGameListVo into a swiping banner: a ViewPager whose pages each show a game's
 * background image, paired with a RecyclerView row of indicator dots. On every bind,
 * onBindViewHolder builds a fresh MyAdapter and IndicatorAdapter and links them through a
 * page-change listener that copies the selected page index into the indicator and redraws it.
 * Tapping a page opens the game detail fragment through the holder's _mFragment. The create*View
 * helpers build styled TextView badges in code, using GradientDrawable backgrounds and sizes
 * converted from dp.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zpspace.sdk.R;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.tool.ScreenUtil;

import java.util.List;

/**
 * The getData() list of the bound AopGameListVo sets both the number of pages and the number of
 * dots.
 */
public class AopCoupon1topItemHolder extends AbsItemHolder<AopGameListVo, AopCoupon1topItemHolder.ViewHolder> {

    public AopCoupon1topItemHolder(Context context) {
        super(context);
    }

    /**
     * Builds a rounded badge with white text over a two-colour gradient, sized with
     * ScreenUtil.getDensity. At a density of 3.0 the padding is 15px by 6px and the corner radius
     * is 30px.
     */
    private View createDiscountView(String dazhe) {
        TextView discountTextView = new TextView(mContext);
        discountTextView.setText(dazhe);
        discountTextView.setTextSize(12);
        discountTextView.setIncludeFontPadding(false);
        discountTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // ✅ 设置padding
        float density = ScreenUtil.getDensity(mContext);
        int paddingHorizontal = (int) (5 * density);
        // The (int) casts truncate. At density 1.5 the horizontal padding is 7px (7.5 truncated)
        // and the vertical padding is 3px.
        int paddingVertical = (int) (2 * density);
        discountTextView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        // ✅ 创建渐变背景
        GradientDrawable bg = new GradientDrawable();
        // With no orientation set, GradientDrawable draws the gradient top to bottom, with the
        // first colour at the top.
        bg.setColors(new int[]{Color.parseColor("#FF8B06"), Color.parseColor("#FF1313")});
        bg.setCornerRadius(10 * density);
        discountTextView.setBackground(bg);
        return discountTextView;
    }

    /**
     * Builds an outlined label whose text and border colour come from the label data. Colour
     * parsing sits in two separate try blocks, so a text_color that Color.parseColor rejects
     * leaves the default text colour and no border, while the text, size and padding still apply.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean labelsBean) {
        TextView labelTextView = new TextView(mContext);
        labelTextView.setText(labelsBean.getLabel_name());

        labelTextView.setIncludeFontPadding(false);
        try {
            labelTextView.setTextColor(Color.parseColor(labelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        labelTextView.setTextSize(9.5f);

        // ✅ 创建背景
        GradientDrawable bg = new GradientDrawable();
        // ✅ 设置圆角
        bg.setCornerRadius(ScreenUtil.dp2px(mContext, 4));
        // ✅ 设置边框 // 边框宽度，颜色
        try {
            // The border is 1dp wide and uses the same colour as the text, on a 4dp corner radius.
            bg.setStroke(ScreenUtil.dp2px(mContext, 1), Color.parseColor(labelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        labelTextView.setBackground(bg);
        labelTextView.setPadding(
                ScreenUtil.dp2px(mContext, 4),
                ScreenUtil.dp2px(mContext, 2),
                ScreenUtil.dp2px(mContext, 4),
                ScreenUtil.dp2px(mContext, 2)
        );

        return labelTextView;
    }

    /**
     * Builds a filled label with fixed text and background colours and no border; only the text
     * comes from the caller.
     */
    private View createSpLabelView(String labelName) {
        TextView labelTextView = new TextView(mContext);
        labelTextView.setText(labelName);

        labelTextView.setIncludeFontPadding(false);
        labelTextView.setTextColor(Color.parseColor("#333333"));
        labelTextView.setTextSize(9.5f);

        // ✅ 创建背景
        GradientDrawable bg = new GradientDrawable();
        // ✅ 设置圆角
        bg.setCornerRadius(ScreenUtil.dp2px(mContext, 4));
        // ✅ 背景颜色
        bg.setColor(Color.parseColor("#FFBE00"));
        labelTextView.setBackground(bg);
        labelTextView.setPadding(
                ScreenUtil.dp2px(mContext, 4),
                ScreenUtil.dp2px(mContext, 2),
                ScreenUtil.dp2px(mContext, 4),
                ScreenUtil.dp2px(mContext, 2)
        );
        return labelTextView;
    }

    /**
     * Converts using the system display metrics rather than those of mContext, then truncates. At
     * density 2.75, dp2px(6) gives 16.5 and returns 16.
     */
    protected int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                Resources.getSystem().getDisplayMetrics()
        );
    }

    @Override
    public int getLayoutResId() {
        return com.quavizo.app.newproject.R.layout.audit_item_coupon1_top;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    private int maxGameNameTextLength;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull AopGameListVo data) {
        maxGameNameTextLength = 240;
        MyAdapter adapter = new MyAdapter(mContext, data.getData());
        // A new adapter on each bind replaces whatever a recycled item view held, so the pages
        // always match the current data.
        viewHolder.mViewPager.setAdapter(adapter);
        // 初始化 ViewPager 页数
        viewHolder.mViewPager.setOffscreenPageLimit(data.getData().size());
        // Returns a rebound holder to the first page, which matches the indicator's starting
        // currentPosition of 0.
        viewHolder.mViewPager.setCurrentItem(0);

        // 初始化 指示器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        viewHolder.mIndicatorRecyclerView.setLayoutManager(linearLayoutManager);
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(data.getData().size());
        viewHolder.mIndicatorRecyclerView.setAdapter(indicatorAdapter);

        // 联动 RecyclerView
        viewHolder.mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                indicatorAdapter.setPosition(position);
                // setPosition only stores the index; this full notify is what redraws both the
                // previously selected dot and the newly selected one.
                indicatorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Pager adapter that inflates one page per game on demand; the page view itself is the key
     * object that ViewPager tracks.
     */
    public class MyAdapter extends PagerAdapter {

        private Context context;
        private List<AopGameInfoVo> list;

        public MyAdapter(Context context, List<AopGameInfoVo> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup viewPager, int position, @NonNull Object view) {
            // Removes exactly the view that instantiateItem added and returned, keeping the
            // container in step with the pager's page cache.
            viewPager.removeView((View) view);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final AopGameInfoVo data = list.get(position);
            // Inflated with no parent, so the root's layout_ params are dropped and ViewPager
            // supplies its own when the view is added below.
            View view = View.inflate(context, com.quavizo.app.newproject.R.layout.audit_item_coupon1_pager_item, null);
            ImageView iv_image = view.findViewById(com.quavizo.app.newproject.R.id.iv_image);
            // The image load uses the holder's mContext, not this adapter's context field. The
            // same placeholder shows while the image loads and if the load fails.
            Glide.with(mContext)
                    .asBitmap()
                    .load(data.getBg_pic())
                    .placeholder(com.quavizo.app.newproject.R.mipmap.img_placeholder_v_2)
                    .error(com.quavizo.app.newproject.R.mipmap.img_placeholder_v_2)
                    .centerCrop()
                    .into(iv_image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // _mFragment comes from the base holder; when it is null, a tap does nothing.
                    if (_mFragment != null) {
                        _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(data.getGameid(), data.getGame_type(), 1));
                    }
                }
            });
            // 添加view到容器
            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }

    /**
     * Adapter for the row of dots. It makes one ImageView per page and draws each with one of two
     * shared drawables, chosen by currentPosition.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private int bannerSize;
        private int currentPosition = 0;
        private Drawable mSelectedDrawable;
        private Drawable mUnselectedDrawable;
        private int indicatorMargin;

        public IndicatorAdapter(int size) {
            this.bannerSize = size;
            this.indicatorMargin = dp2px(6);
            // Both drawables are built once here, and the same two instances are set on every dot
            // view.
            if (mSelectedDrawable == null) {
//            初始化选中状态的 drawable
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor("#FC3A3B"));
                // The selected dot is a 10dp by 4dp bar. A 90dp corner radius is larger than half
                // its height, so the ends round fully into a pill.
                gradientDrawable.setSize(dp2px(10), dp2px(4));
                gradientDrawable.setCornerRadius(dp2px(90));
                Drawable[] selectDrawables = {gradientDrawable};
                mSelectedDrawable = new LayerDrawable(selectDrawables);
            }

            if (mUnselectedDrawable == null) {
//            初始化未选中状态的 drawable
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor("#EEEEEE"));
                // The unselected dot is 4dp square, so the oversized radius draws it as a circle.
                gradientDrawable.setSize(dp2px(4), dp2px(4));
                gradientDrawable.setCornerRadius(dp2px(90));
                Drawable[] unSelectDrawables = {gradientDrawable};
                mUnselectedDrawable = new LayerDrawable(unSelectDrawables);
            }
        }

        @Override
        public int getItemCount() {
            return bannerSize;
        }

        //更新banner item大小
        public void notifyIndicator(int size) {
            this.bannerSize = size;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView img = (ImageView) holder.itemView;
            // Only the dot whose position equals currentPosition gets the selected drawable; every
            // other dot gets the unselected one.
            Drawable d = currentPosition == position ? mSelectedDrawable : mUnselectedDrawable;
            img.setBackground(d);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With WRAP_CONTENT and no image set, each dot takes its size from the intrinsic size
            // of its background drawable, set by setSize.
            ImageView view = new ImageView(mContext);
            ViewGroup.MarginLayoutParams
                    lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are 6dp left, 2dp top, 0 right and 6dp bottom, so the gap between dots
            // comes from the left margins.
            lp.setMargins(indicatorMargin, dp2px(2), 0, indicatorMargin);
            view.setLayoutParams(lp);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Stores the index without redrawing; the caller must notify the adapter afterwards.
         */
        public void setPosition(int position) {
            currentPosition = position;
        }
    }

    public class ViewHolder extends AbsHolder {
        private ViewPager mViewPager;
        private RecyclerView mIndicatorRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mViewPager = (ViewPager) itemView.findViewById(com.quavizo.app.newproject.R.id.viewPager);
            mIndicatorRecyclerView = (RecyclerView) itemView.findViewById(com.quavizo.app.newproject.R.id.recycler_indicator);
        }
    }
}
