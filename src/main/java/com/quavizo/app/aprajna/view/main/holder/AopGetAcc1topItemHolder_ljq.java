/*
 * Shows a GameListVo as a horizontal pager of game cards, with a dot row below that marks the page
 * in view. Each bind creates a MyAdapter, which inflates a card per GameInfoVo, and an
 * IndicatorAdapter sized to the same list; a page-selected listener joins them. Card content
 * depends on Setting.rentAccountMode. In free-claim mode the other-name line has every "0.1"
 * rewritten to "0.01" and is hidden when that name is empty. Tapping a card opens the matching
 * detail fragment, and private helpers build styled label TextViews.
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
import com.quavizo.app.newproject.R;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.BuildConfig;

import java.util.List;

/**
 * Row holder for GameListVo: it supplies this layout, wraps the root in ViewHolder, and binds
 * pager and dots together in onBindViewHolder.
 */
public class AopGetAcc1topItemHolder_ljq extends AbsItemHolder<GameListVo, AopGetAcc1topItemHolder_ljq.ViewHolder> {

    private int maxGameNameTextLength;
    public AopGetAcc1topItemHolder_ljq(Context context) {
        super(context);
    }



    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_getacc1_top_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameListVo data) {
        maxGameNameTextLength = 12 * 20;

        // Fresh adapters on every bind keep a recycled row from showing stale cards; the pager
        // adapter keeps the list reference from data.getData().
        MyAdapter adapter = new MyAdapter(mContext,data.getData());
        holder.mViewPager.setAdapter(adapter);

        // With the limit equal to the number of games, all cards stay alive after first creation;
        // an empty list falls back to ViewPager's minimum of 1.
        holder.mViewPager.setOffscreenPageLimit(data.getData().size());
        // Page 0 is selected to agree with the indicator's starting currentPosition of 0.
        holder.mViewPager.setCurrentItem(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.mIndicatorRecyclerView.setLayoutManager(layoutManager);
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(data.getData().size());
        holder.mIndicatorRecyclerView.setAdapter(indicatorAdapter);

        // This single-listener setter replaces whatever listener an earlier bind installed, so
        // only this bind's dots react.
        holder.mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Storing the index and then rebinding every dot moves the highlight; going from
                // page 2 to page 3 repaints dot 2 grey and dot 3 blue.
                indicatorAdapter.setPosition(position);
                indicatorAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Each page is keyed by its own view: instantiateItem returns it, isViewFromObject checks
     * identity, and destroyItem detaches it.
     */
    public class MyAdapter extends PagerAdapter {

        private Context context;

        private List<GameInfoVo> list;

        public MyAdapter(Context context, List<GameInfoVo> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            final GameInfoVo vo = list.get(position);

            // Inflated with no parent; the container.addView call near the end is what attaches it
            // to the pager.
            View view = View.inflate(context,R.layout.audit_item_getacc1_pager_item_ljq,null);

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            TextView gameName = (TextView) view.findViewById(R.id.game_name);
            TextView tvGameBrief = (TextView) view.findViewById(R.id.tv_game_brief);
            TextView tagFlow = (TextView) view.findViewById(R.id.tag_flow);
            TextView tvConfirm = (TextView) view.findViewById(com.library.R.id.tv_confirm);

            // Loads the background as a center-cropped bitmap in the background; the placeholder
            // covers both loading and failure.
            Glide.with(mContext).asBitmap().load(vo.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .error(R.mipmap.img_placeholder_v_2)
                    .centerCrop().into(imageView);
            // Opens the detail fragment with this card's id and type, and only when the holder has
            // a fragment reference.
            view.setOnClickListener(v -> {
                if (_mFragment != null) {
                    _mFragment.startFragment(AopGameDetailInfoFragment_ljq.newInstance(vo.getGameid(), vo.getGame_type()));
                }
            });

            gameName.setText(vo.getGamename());
            // Rent mode: the discount block is INVISIBLE, the rent block is shown, the brief line
            // reads like "12人租过" for 12, and the tag line is GONE. Free-claim mode shows the other
            // name and the summary instead.
            if (Setting.rentAccountMode){
                // The build flag picks between the two rent-button texts and has no effect outside
                // rent mode.
                if (BuildConfig.USE_DISCOUNT_HIRE_LABEL){
                    tvConfirm.setText("0.01折租号");
                }else{
                    tvConfirm.setText("立即租号");
                }
                view.findViewById(R.id.con_discount).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.con_rent).setVisibility(View.VISIBLE);

                tvGameBrief.setText(vo.getPlay_count() + "人租过");
                tagFlow.setVisibility(View.GONE);
            }else {
                tvConfirm.setText("免费领号");
                // Visible only for a discount exactly equal to 0.1f; otherwise the block is
                // INVISIBLE and keeps its space.
                view.findViewById(R.id.con_discount).setVisibility(vo.getDiscount()==0.1f? View.VISIBLE : View.INVISIBLE);
                view.findViewById(R.id.con_rent).setVisibility(View.GONE);

                // Each literal "0.1" in the other name becomes "0.01", so "0.15" turns into
                // "0.015". The dot is escaped because replaceAll takes a regex, where an unescaped
                // dot would also match text such as "0x1".
                tvGameBrief.setText(vo.getOtherGameName().replaceAll("0\\.1","0.01"));

                // The check reads the unmodified name, which is empty exactly when the rewritten
                // one is. GONE frees the line's space, and no VISIBLE reset is needed because each
                // card is freshly inflated.
                if(vo.getOtherGameName().isEmpty()){
                    tvGameBrief.setVisibility(View.GONE);
                }

                tagFlow.setVisibility(View.VISIBLE);
                tagFlow.setText(vo.getGame_summary());
            }

            // Attaching here puts the card on screen; destroyItem later removes the same object.
            container.addView(view);
            return view;
        }
    }

    /**
     * Finds the pager and dot list once per row view; the enclosing holder reads the private
     * fields directly.
     */
    public class ViewHolder extends AbsHolder {
        private ViewPager mViewPager;
        private RecyclerView mIndicatorRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mViewPager = itemView.findViewById(R.id.viewPager);
            mIndicatorRecyclerView =  itemView.findViewById(R.id.recycler_indicator);
        }
    }

    /**
     * Outlined chip whose text colour and 1dp border both come from the label's colour string. If
     * parsing throws, the stack trace is printed and the default colour with no border remains,
     * while the corners and padding are still applied.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean label){
        TextView  tvLabelItem = new TextView(mContext);
        tvLabelItem.setText(label.getLabel_name());
        tvLabelItem.setIncludeFontPadding(false);
        try {
            tvLabelItem.setTextColor(Color.parseColor(label.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvLabelItem.setTextSize(9.5f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext,4));
        try {
            gradientDrawable.setStroke(ScreenUtil.dp2px(mContext,1),Color.parseColor(label.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvLabelItem.setBackground(gradientDrawable);
        tvLabelItem.setPadding(ScreenUtil.dp2px(mContext,4),ScreenUtil.dp2px(mContext,2),ScreenUtil.dp2px(mContext,4),ScreenUtil.dp2px(mContext,2));
        return tvLabelItem;
    }
    /**
     * 12sp white text over a top-to-bottom gradient. The padding of 5dp by 2dp is truncated, so
     * density 3.0 gives 15px by 6px, and the corner radius is 30px.
     */
    private View createDiscountView(String discount){
        TextView tvDiscount = new TextView(mContext);
        tvDiscount.setText(discount);
        tvDiscount.setTextSize(12);
        tvDiscount.setIncludeFontPadding(false);
        tvDiscount.setTextColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));
        float density = ScreenUtil.getDensity(mContext);
        int p1 = (int) (5 * density);
        int p2 = (int) (2 * density);
        tvDiscount.setPadding(p1, p2, p1, p2);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{
                Color.parseColor("#FF8B06"),
                Color.parseColor("#FF1313")
        });
        gradientDrawable.setCornerRadius(density * 10);
        tvDiscount.setBackground(gradientDrawable);
        return tvDiscount;
    }
    /**
     * Solid chip with constant colours, so it needs no parse guard; its size, corners and padding
     * match createLabelView.
     */
    private View createSpLabelView(String label){
        TextView  tvLabelItem = new TextView(mContext);
        tvLabelItem.setText(label);
        tvLabelItem.setIncludeFontPadding(false);

        tvLabelItem.setTextColor(Color.parseColor("#333333"));

        tvLabelItem.setTextSize(9.5f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext,4));

        gradientDrawable.setColor(Color.parseColor("#FFBE00"));
        tvLabelItem.setBackground(gradientDrawable);
        tvLabelItem.setPadding(ScreenUtil.dp2px(mContext,4),ScreenUtil.dp2px(mContext,2),ScreenUtil.dp2px(mContext,4),ScreenUtil.dp2px(mContext,2));
        return tvLabelItem;
    }

    /**
     * Renders one dot per page, and the dot at currentPosition uses the wider selected shape. Both
     * shapes are built once in the constructor and shared by all dots.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private Drawable mSelectedDrawable;
        private Drawable mUnselectedDrawable;
        private int currentPosition;
        private int bannerSize;
        private int indicatorMargin;

        public IndicatorAdapter(int bannerSize) {
            currentPosition = 0;
            this.bannerSize = bannerSize;
            indicatorMargin = dp2px(6);
            if (mSelectedDrawable == null) {
                GradientDrawable selectDrawable = new GradientDrawable();
                selectDrawable.setShape(GradientDrawable.RECTANGLE);
                selectDrawable.setColor(Color.parseColor("#54A6FE"));
                // Selected dot 10dp×4dp and unselected dot 4dp×4dp. The 90dp radius is limited by
                // GradientDrawable to the shape's size, which makes a pill and a circle.
                selectDrawable.setSize(dp2px(10), dp2px(4));
                selectDrawable.setCornerRadius(dp2px(90));
                mSelectedDrawable = new LayerDrawable(new Drawable[] {selectDrawable});
            }
            if (mUnselectedDrawable == null) {
                GradientDrawable unSelectDrawable = new GradientDrawable();
                unSelectDrawable.setShape(GradientDrawable.RECTANGLE);
                unSelectDrawable.setColor(Color.parseColor("#EEEEEE"));
                unSelectDrawable.setSize(dp2px(4), dp2px(4));
                unSelectDrawable.setCornerRadius(dp2px(90));
                mUnselectedDrawable = new LayerDrawable(new Drawable[] {unSelectDrawable});
            }
        }

        /**
         * Returns the size given at construction unless notifyIndicator has changed it.
         */
        @Override
        public int getItemCount() {
            return bannerSize;
        }

        /**
         * Resizes and redraws the dot row without touching currentPosition; if that index is not
         * below the new size, no dot appears selected.
         */
        public void notifyIndicator(int size) {
            this.bannerSize = size;
            notifyDataSetChanged();
        }

        /**
         * The drawables are shared across dots, so a change to one shows on every dot using it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setBackground(currentPosition == position ? mSelectedDrawable : mUnselectedDrawable);
        }

        /**
         * Builds each dot as a wrap-content ImageView sized by its background, with margins of 6dp
         * left, 2dp top and 6dp bottom; RecyclerView.ViewHolder is abstract, hence the empty
         * anonymous subclass.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            ImageView view = new ImageView(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins(indicatorMargin, dp2px(2), 0, indicatorMargin);
            view.setLayoutParams(params);
            holder = new RecyclerView.ViewHolder(view) {
            };
            return holder;
        }

        /**
         * Stores the index only; nothing repaints until a notify call, which the page listener
         * makes right after.
         */
        public void setPosition(int position) {
            currentPosition = position;
        }
    }

    /**
     * Converts with system display metrics rather than mContext and truncates: 4dp at density
     * 2.625 is 10.5, which becomes 10px.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

}
