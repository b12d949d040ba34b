/*
 * Binds a GameListVo row as a horizontally paged carousel of game cards with a row of dot
 * indicators beneath it. onBindViewHolder builds a MyAdapter over the row's GameInfoVo items for
 * the ViewPager, and an IndicatorAdapter with one dot per item for a horizontal RecyclerView. A
 * page-change listener copies each selected page index into the indicator adapter and refreshes
 * it, so the highlighted dot follows the swipe. Each page shows the game's background picture,
 * icon, name, "+"-joined label names and a discount badge, and tapping a page opens the game's
 * detail fragment through the holder's _mFragment. The label and discount builders produce styled
 * TextViews on rounded GradientDrawable backgrounds.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.zpspace.sdk.R;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.tool.ScreenUtil;

import java.util.List;

public class AopGetAcc2topItemHolder extends AbsItemHolder<GameListVo, AopGetAcc2topItemHolder.ViewHolder> {
    private int maxGameNameTextLength;

    public AopGetAcc2topItemHolder(Context context) {
        super(context);
    }


    /**
     * Converts dp to whole pixels using the system display metrics rather than mContext's,
     * truncating the fraction; at density 2.75, dp2px(6) computes 16.5 and returns 16.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Builds a badge with dark text on a filled yellow rounded rectangle, using the same 4dp
     * corners and 4dp/2dp horizontal/vertical padding as the outlined label from createLabelView.
     */
    private View createSpLabelView(String lable_name) {
        TextView tv = new TextView(mContext);
        tv.setText(lable_name);
        // Dropping font padding keeps the badge height close to the text height plus the 2dp
        // vertical padding.
        tv.setIncludeFontPadding(false);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(9.5f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 4f));
        drawable.setColor(Color.parseColor("#FFBE00"));
        tv.setBackground(drawable);
        tv.setPadding(ScreenUtil.dp2px(mContext, 4f), ScreenUtil.dp2px(mContext, 2f),
                ScreenUtil.dp2px(mContext, 4f), ScreenUtil.dp2px(mContext, 2f));
        return tv;
    }

    /**
     * Builds an outlined label whose text and 1dp border both take the label's own text color,
     * with 4dp corners and no fill color set.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean label) {
        TextView tv = new TextView(mContext);
        tv.setText(label.getLabel_name());
        tv.setIncludeFontPadding(false);
        // If Color.parseColor rejects the label's color, the exception is only printed and the
        // label keeps the TextView's default text color.
        try {
            tv.setTextColor(Color.parseColor(label.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv.setTextSize(9.5f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 4f));
        // The stroke color is parsed separately; if that parse fails the label gets no border but
        // keeps its text and padding.
        try {
            drawable.setStroke(ScreenUtil.dp2px(mContext, 1f), Color.parseColor(label.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv.setBackground(drawable);
        tv.setPadding(ScreenUtil.dp2px(mContext, 4f), ScreenUtil.dp2px(mContext, 2f),
                ScreenUtil.dp2px(mContext, 4f), ScreenUtil.dp2px(mContext, 2f));
        return tv;
    }

    /**
     * Builds a white-text discount pill on a two-color gradient with a 10dp corner radius.
     */
    private View createDiscountView(String discountText) {
        TextView tv = new TextView(mContext);
        tv.setText(discountText);
        tv.setTextSize(12f);
        tv.setIncludeFontPadding(false);
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        float density = ScreenUtil.getDensity(mContext);
        // Padding is density times dp, truncated, so at density 2.75 the horizontal padding is
        // 13px (from 13.75) and the vertical 5px (from 5.5).
        int padding_h = (int) (5f * density);
        int padding_v = (int) (2f * density);
        tv.setPadding(padding_h, padding_v, padding_h, padding_v);
        GradientDrawable drawable = new GradientDrawable();
        // With no orientation set, GradientDrawable draws these two colors as its default
        // top-to-bottom gradient.
        drawable.setColors(new int[]{Color.parseColor("#FF8B06"), Color.parseColor("#FF1313")});
        drawable.setCornerRadius(density * 10f);
        tv.setBackground(drawable);
        return tv;
    }

    @Override
    public int getLayoutResId() {
        return com.quavizo.app.newproject.R.layout.audit_item_getacc2_top;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameListVo vo) {
        maxGameNameTextLength = 240;
        MyAdapter adapter = new MyAdapter(mContext, vo.getData());
        holder.mViewPager.setAdapter(adapter);
        // Retaining as many offscreen pages as there are items keeps every page alive once it has
        // been created, e.g. 5 items give a limit of 5.
        holder.mViewPager.setOffscreenPageLimit(vo.getData().size());
        holder.mViewPager.setCurrentItem(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.mIndicatorRecyclerView.setLayoutManager(layoutManager);
        // One dot per item; currentPosition starts at 0, matching setCurrentItem(0), so the first
        // dot is highlighted before any swipe.
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(vo.getData().size());
        holder.mIndicatorRecyclerView.setAdapter(indicatorAdapter);

        // setOnPageChangeListener replaces any listener left from an earlier bind of this reused
        // holder, so only the current indicator adapter receives page changes.
        holder.mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position has to be stored before notifyDataSetChanged, because rebinding
                // each dot compares its index with currentPosition.
                indicatorAdapter.setPosition(position);
                indicatorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Draws the dot row: each item is a bare ImageView whose background is the selected bar when
     * its index equals currentPosition and the gray dot otherwise.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private int bannerSize;
        private int currentPosition = 0;
        private Drawable mUnselectedDrawable;
        private Drawable mSelectedDrawable;
        /**
         * Pixel value used as the left and bottom margin of every dot.
         */
        private int indicatorMargin;

        public IndicatorAdapter(int bannerSize) {
            this.bannerSize = bannerSize;

            indicatorMargin = dp2px(6);

            if (mSelectedDrawable == null) {
                GradientDrawable normal = new GradientDrawable();
                normal.setShape(GradientDrawable.RECTANGLE);
                normal.setColor(Color.parseColor("#54A6FE"));
                // The selected indicator is a 10dp by 4dp blue bar; a 90dp corner radius is larger
                // than half its height, so both ends render fully rounded.
                normal.setSize(dp2px(10), dp2px(4));
                normal.setCornerRadius(dp2px(90));

                mSelectedDrawable = new LayerDrawable(new Drawable[]{normal});
            }

            if (mUnselectedDrawable == null) {
                GradientDrawable normal = new GradientDrawable();
                normal.setShape(GradientDrawable.RECTANGLE);
                normal.setColor(Color.parseColor("#EEEEEE"));
                // A 4dp square with the same oversized radius renders as a circle.
                normal.setSize(dp2px(4), dp2px(4));
                normal.setCornerRadius(dp2px(90));

                mUnselectedDrawable = new LayerDrawable(new Drawable[]{normal});
            }

        }

        @Override
        public int getItemCount() {
            return bannerSize;
        }

        /**
         * Changes the dot count and redraws all dots; currentPosition is left unchanged.
         */
        public void notifyIndicator(int bannerSize) {
            this.bannerSize = bannerSize;
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are left 6dp, top 2dp, right 0 and bottom 6dp, so consecutive dots sit 6dp
            // apart.
            params.setMargins(indicatorMargin, dp2px(2), 0, indicatorMargin);
            imageView.setLayoutParams(params);

            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) {
            };
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            // Every bind assigns a background in both cases because holders are reused across
            // positions.
            imageView.setBackground((currentPosition == position) ? mSelectedDrawable : mUnselectedDrawable);
        }


        /**
         * Only stores the index; the caller must notify the adapter before the dots redraw.
         */
        public void setPosition(int position) {
            currentPosition = position;
        }
    }

    /**
     * Looks up the pager and the indicator list once per item view so every bind reuses them.
     */
    public class ViewHolder extends AbsHolder {
        private ViewPager mViewPager;
        private RecyclerView mIndicatorRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewPager = itemView.findViewById(com.quavizo.app.newproject.R.id.viewPager);
            mIndicatorRecyclerView = itemView.findViewById(com.quavizo.app.newproject.R.id.recycler_indicator);
        }
    }

    /**
     * Supplies one inflated card view per GameInfoVo; instantiateItem returns the view itself as
     * the page key, which is why isViewFromObject compares by identity.
     */
    public class MyAdapter extends PagerAdapter {
        private List<GameInfoVo> list;
        private Context context;

        public MyAdapter(Context context, List<GameInfoVo> data) {
            this.context = context;
            this.list = data;
        }

        @Override
        public int getCount() {
            // The page count follows the list passed to the constructor, so an empty list shows no
            // pages.
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // Removes the page's view from the pager when the pager discards that page.
            container.removeView(view);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final GameInfoVo vo = list.get(position);
            final View view = View.inflate(context, com.quavizo.app.newproject.R.layout.audit_item_getacc2_pager_item, null);//要把item视图实例化出来，类似于创建listview时会用viewholder来封装一个个的item视图
            ImageView iv_image = view.findViewById(com.quavizo.app.newproject.R.id.iv_image);
            final TextView game_name = view.findViewById(com.quavizo.app.newproject.R.id.game_name);

            ShapeableImageView icon = view.findViewById(com.lihang.R.id.icon);
            // Icon and background load asynchronously through Glide with the outer holder's
            // mContext; the placeholder shows while loading and also replaces a failed load.
            Glide.with(mContext)
                    .asBitmap()
                    .load(vo.getGame_icon())
                    .placeholder(com.quavizo.app.newproject.R.mipmap.ic_placeholder)
                    .error(com.quavizo.app.newproject.R.mipmap.ic_placeholder)
                    .centerCrop()
                    .into(icon);

            final TextView tag_flow = view.findViewById(com.quavizo.app.newproject.R.id.tag_flow);
            Glide.with(mContext)
                    .asBitmap()
                    .load(vo.getBg_pic())
                    .placeholder(com.quavizo.app.newproject.R.mipmap.img_placeholder_v_2)
                    .error(com.quavizo.app.newproject.R.mipmap.img_placeholder_v_2)
                    .centerCrop()
                    .into(iv_image);
            view.setOnClickListener(view5 -> {
                // Opens the detail fragment for this game's id and type; while the holder has no
                // _mFragment, taps do nothing.
                if (_mFragment != null) {
                    _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(vo.getGameid(), vo.getGame_type()));
                }
            });
            // label names joined with "+"
            String name_delimiter = "";
            List<GameInfoVo.GameLabelsBean> game_labels = vo.getGame_labels();
            if (game_labels != null && vo.getGame_labels().size() > 0) {
                for (GameInfoVo.GameLabelsBean label : vo.getGame_labels()) {
                    // Each name is prefixed with "+" and the first character is dropped
                    // afterwards, e.g. labels "A" and "B" build "+A+B" and end as "A+B"; with null
                    // or no labels the tag text stays empty.
                    name_delimiter += "+" + label.getLabel_name();
                }

                if (name_delimiter.length() > 0)
                    name_delimiter = name_delimiter.substring(1);
            }
            game_name.setText(vo.getGamename());
            tag_flow.setText(name_delimiter);
            // The discount view is shown only when the discount equals 0.1f exactly; otherwise it
            // is INVISIBLE, so it keeps its space and the card layout doesn't shift.
            view.findViewById(com.quavizo.app.newproject.R.id.con_discount).setVisibility(vo.getDiscount() == 0.1f ? View.VISIBLE : View.INVISIBLE);

            container.addView(view);//添加到父容器,这里一定要记得添加，否则图片出不来的

            return view;//一定记得返回view,否则当view划出去后再滑回来会空白
        }
    }
}
