/*
 * Binds one home-page list entry: a coloured heading, an optional description, an optional "more"
 * link, and a swipeable ViewPager of game cards with a small sliding progress bar.
 * onBindViewHolder reads the DateBean from the holder bean and fills the header views. It then
 * builds a fresh MyAdapter over the entry's data list, and that adapter inflates one card per
 * game. Each card gets Glide images, label chips from createTagView and discount badges from
 * updateDiscountLabels. Tapping "more" goes through appJump with the first additional-data entry,
 * tapping a card goes to game detail through _mFragment, and all sizes are derived from screen
 * width and density at bind time.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.Setting;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.SignleGameListHolderBean;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

/**
 * Item holder typed on SignleGameListHolderBean; the inner ViewHolder caches the row's views and
 * the inner MyAdapter supplies the swiped pages.
 */
public class SignleGameListHolder extends BaseItemHolder<SignleGameListHolderBean, SignleGameListHolder.ViewHolder> {

    public SignleGameListHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_signle_game_list;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Each check below sets visibility on both of its branches, so a holder bound again shows only
     * the new item's state.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SignleGameListHolderBean data) {
        MainHomePageDataVo.DateBean item = data.getDateBean();

        // The heading is hidden only when both title and subtitle are empty; otherwise the two are
        // joined with no separator between them.
        if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            String text = "";
            if (!TextUtils.isEmpty(item.getTitle())) {
                text += item.getTitle();
            }
            if (!TextUtils.isEmpty(item.getSub_title())) {
                text += item.getSub_title();
            }
            // Spans are placed by position in the joined text: title "Hot" plus subtitle "Games"
            // gives "HotGames", so the title colour covers 0..3 and the subtitle colour covers
            // 8-5=3..8.
            SpannableString spannableString = new SpannableString(text);
            if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getTitle_color())) {
                // Color.parseColor throws IllegalArgumentException on an unparsable string; the
                // catch just leaves that part in the view's default colour.
                try {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(item.getTitle_color()));
                    spannableString.setSpan(foregroundColorSpan, 0, item.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(item.getSub_title()) && !TextUtils.isEmpty(item.getSub_title_color())) {
                try {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(item.getSub_title_color()));
                    // The start is counted back from the end, so it also works with no title: a
                    // subtitle alone of length 5 gives a span of 0..5.
                    spannableString.setSpan(foregroundColorSpan, text.length() - item.getSub_title().length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            holder.titleView.setText(spannableString);
        }

        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(item.getDescription());
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }

        if (item.getAdditional_data() != null && item.getAdditional_data().size() > 0) {
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setText(item.getAdditional_data().get(0).getTitle());
            // Restores the layout's original colours first, so a colour applied for an earlier
            // item does not carry over when this item has no colour or an invalid one.
            holder.moreView.setTextColor(holder.moreDefaultColors);

            try {
                if (!TextUtils.isEmpty(item.getAdditional_data().get(0).getTitle_color())) {
                    holder.moreView.setTextColor(Color.parseColor(item.getAdditional_data().get(0).getTitle_color()));
                }
            } catch (Exception e) {
            }

            // Only the first additional-data entry is used, both for the link text and for the
            // jump target.
            holder.moreView.setOnClickListener(v -> openAdditionalPage(item, v));
        } else {
            holder.moreView.setVisibility(View.GONE);
        }

        // A new adapter is built on every bind. Setting the offscreen limit to the page count
        // keeps every card alive once it is created instead of destroying it while swiping.
        MyAdapter myAdapter = new MyAdapter(mContext, item.getData());
        holder.viewPager.setAdapter(myAdapter);
        holder.viewPager.setOffscreenPageLimit(item.getData().size());
        holder.viewPager.setCurrentItem(0);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.progressView.getLayoutParams();

        // The bar's 26dp track is split evenly across the pages: with 4 pages each segment is
        // dp2px(26)/4 wide and starts at the left edge.
        layoutParams.width = ScreenUtil.dp2px(mContext, 26f) / item.getData().size();
        layoutParams.leftMargin = 0;
        holder.progressView.setLayoutParams(layoutParams);


        // This replaces any listener from a previous bind. The closure mutates the same
        // layoutParams instance that was captured above.
        holder.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The segment moves by one slot per page: with 4 pages and position 2 the margin
                // is dp2px(26/4*2) = dp2px(13).
                layoutParams.leftMargin = ScreenUtil.dp2px(mContext, 26f / item.getData().size() * position);
                holder.progressView.setLayoutParams(layoutParams);
            }

        });

        // The indicator appears only when there is more than one page to swipe.
        if (item.getData().size() > 1) {
            holder.progressLayout.setVisibility(View.VISIBLE);
        } else {
            holder.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only reached when additional data is non-empty, because onBindViewHolder attaches this
     * listener only in that case.
     */
    private void openAdditionalPage(MainHomePageDataVo.DateBean item, View v) {
        appJump(item.getAdditional_data().get(0).getPage_type(), item.getAdditional_data().get(0).getParam());
    }

    /**
     * Looks up the row's views once. moreDefaultColors records moreView's colours from the layout
     * so each bind can restore them.
     */
    public class ViewHolder extends AbsHolder {

        private TextView titleView;
        private TextView moreView;
        private ColorStateList moreDefaultColors;
        private TextView descriptionView;
        private ViewPager viewPager;
        private LinearLayout progressLayout;
        private View progressView;

        public ViewHolder(View v) {
            super(v);

            titleView = v.findViewById(com.quavizo.app.core.R.id.tv_title);
            moreView = v.findViewById(R.id.tv_more);
            moreDefaultColors = moreView.getTextColors();
            descriptionView = v.findViewById(R.id.tv_description);
            viewPager = v.findViewById(R.id.viewPager);
            progressLayout = findViewById(R.id.ll_progress);
            progressView = findViewById(R.id.view_progress);
        }
    }

    /**
     * Pager adapter over one DateBean's game list; the page view it inflates is also the key
     * object ViewPager tracks for that page.
     */
    public class MyAdapter extends PagerAdapter {
        private Context context;
        private List<MainHomePageDataVo.ImageDataBean> items;

        public MyAdapter(Context context, List<MainHomePageDataVo.ImageDataBean> items) {
            this.context = context;
            this.items = items;
        }

        // 返回页面数量
        @Override
        public int getCount() {
            return items.size();
        }

        // 判断视图是否与当前对象关联
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison is enough because instantiateItem returns the inflated view
            // itself as the key.
            return view == object;
        }

        // 实例化页面视图（用于显示当前页面项）
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MainHomePageDataVo.ImageDataBean item = items.get(position);

            View view = View.inflate(context, R.layout.item_main_signle_game_item, null);
            ImageView imageView = view.findViewById(R.id.iv_image);
            ImageView gameIconIV = view.findViewById(R.id.gameIconIV);
            TextView gameNameTV = view.findViewById(R.id.tv_game_name);
            TextView infoMiddleTV = view.findViewById(R.id.tv_info_middle);
            FlexboxLayout flexBoxLayout = view.findViewById(R.id.flex_box_layout);
            TextView infoBottomTV = view.findViewById(R.id.tv_info_bottom);
            TextView gameFirstTagTV = view.findViewById(R.id.tv_game_first_tag);
            TextView gameSuffixTV = view.findViewById(R.id.tv_game_suffix);

            TextView playCountTV = view.findViewById(R.id.tv_play_count);
            TextView switchTagTV = view.findViewById(R.id.tv_game_switch_tag);
            LinearLayout reserveTagLL = view.findViewById(R.id.ll_game_reserve_tag);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The banner is the screen width minus 60dp, with a 750:442 aspect ratio: on a 1080px
            // screen at density 3 the width is 1080-180 = 900 and the height is 900*442/750 = 530
            // after integer division.
            params.width = (int) (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 60f));
            params.height = params.width * 442 / 750;
            imageView.setLayoutParams(params);

            // Loads as a bitmap with 10-unit rounded corners and uses the same placeholder for
            // loading and for failure; the bitmap is set by hand in onResourceReady.
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getVideo_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .error(R.mipmap.img_placeholder_v_2)
                    .transform(new GlideRoundTransformNew(mContext, 10))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                @NonNull Bitmap bitmap,
                                @Nullable Transition<? super Bitmap> transition
                        ) {
                            imageView.setImageBitmap(bitmap);
                        }

                    });



            view.setOnClickListener(v -> openGameDetail(item, v));

            GlideUtils.loadImage(mContext, item.getGameicon(), gameIconIV);
            gameNameTV.setText(item.getGamename());


            // isFlexBoxLabel records whether any chip was added. The chip row and the summary text
            // are shown one at a time, never both.
            boolean isFlexBoxLabel = false;
            flexBoxLayout.removeAllViews();
            flexBoxLayout.setVisibility(View.VISIBLE);
            infoBottomTV.setVisibility(View.GONE);
            if (item.getLabels() != null && !item.getLabels().isEmpty()) {
                isFlexBoxLabel = true;
                List<String> labelList = item.getLabels();

                // At most two server labels are shown; subList is a view over the first two, not a
                // copy.
                if (item.getLabels().size() > 2) {
                    labelList = item.getLabels().subList(0, 2);
                }
                for (String label : labelList) {
                    FlexboxLayout.LayoutParams pl = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    pl.rightMargin = (int) (ScreenUtil.getScreenDensity(mContext) * 4);
                    flexBoxLayout.addView(createTagView(label), pl);
                }
            }

            // The accelerate chip is added after the labels, so a card can carry up to three
            // chips. It is suppressed whenever Setting.hideAccelerate is 1.
            if (Setting.hideAccelerate != 1) {
                if (item.getAccelerate_status() != 0) {
                    isFlexBoxLabel = true;
                    FlexboxLayout.LayoutParams pl = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    pl.rightMargin = (int) (ScreenUtil.getScreenDensity(mContext) * 4);
                    flexBoxLayout.addView(createTagView("可加速"), pl);
                }
            }
            // With no chips at all, the game summary takes the chip row's place.
            if (!isFlexBoxLabel) {
                flexBoxLayout.setVisibility(View.GONE);
                infoBottomTV.setVisibility(View.VISIBLE);
                infoBottomTV.setText(item.getGame_summary());
            }


            if (!TextUtils.isEmpty(item.getOtherGameName())) {
                gameSuffixTV.setVisibility(View.VISIBLE);
                gameSuffixTV.setText(item.getOtherGameName());
            } else {
                gameSuffixTV.setVisibility(View.GONE);
            }
            infoMiddleTV.setText(item.getGenre_str());
            gameFirstTagTV.setVisibility(View.GONE);
            switchTagTV.setVisibility(View.GONE);
            reserveTagLL.setVisibility(View.GONE);
            // The count text is always set; whether it is shown is decided by the status checks
            // below.
            String playCount = CommonUtils.formatCount(item.getPlay_count()) + "人玩过";
            playCountTV.setText(playCount);

            // A reservable game shows only the reserve tag and hides the first-release tag, the
            // switch tag and the play count.
            if (item.isIs_reserve_status()) {
                // 预定游戏
                gameFirstTagTV.setVisibility(View.GONE);
                switchTagTV.setVisibility(View.GONE);
                playCountTV.setVisibility(View.GONE);
                reserveTagLL.setVisibility(View.VISIBLE);
            } else {
                reserveTagLL.setVisibility(View.GONE);
                // When both flags are 1, both tags are shown and the play count is hidden to make
                // room. The inner checks are always true on this path.
                if (item.getIs_first() == 1 && item.getSwitch_2() == 1) {
                    playCountTV.setVisibility(View.GONE);

                    if (item.getIs_first() == 1) {
                        gameFirstTagTV.setVisibility(View.VISIBLE);
                    }
                    if (item.getSwitch_2() == 1) {
                        switchTagTV.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (item.getIs_first() == 1) {
                        gameFirstTagTV.setVisibility(View.VISIBLE);
                    }
                    if (item.getSwitch_2() == 1) {
                        switchTagTV.setVisibility(View.VISIBLE);
                    }
                    // Otherwise each tag follows its own flag, and the play count appears only
                    // when it is positive.
                    if (item.getPlay_count() > 0) {
                        playCountTV.setVisibility(View.VISIBLE);
                    } else {
                        playCountTV.setVisibility(View.GONE);
                    }
                }
            }

            // The ImageDataBean item is passed where a GameInfoVo is expected, so the discount
            // rules read the same fields used elsewhere for GameInfoVo.
            updateDiscountLabels(view, item);

            // PagerAdapter expects instantiateItem to add its page to the container itself before
            // returning the key.
            container.addView(view);

            return view;
        }

        // 销毁页面视图（用于回收资源）
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the View returned by instantiateItem, so the cast and removal undo
            // exactly what was added.
            container.removeView((View) object);
        }

        private void openGameDetail(MainHomePageDataVo.ImageDataBean item, View v) {
            // Taps do nothing when _mFragment is null.
            if (_mFragment != null) {
                _mFragment.goGameDetail(item.getGameid(), item.getGame_type());
            }
        }
    }

    protected int dp2px(int dp) {
        // Uses the system display metrics rather than a context, and truncates the result: 3dp at
        // density 2.75 gives 8.25, which becomes 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 处理折扣标签
     */
    private void updateDiscountLabels(@NonNull View view, @NonNull GameInfoVo item) {
        // Every badge container and the tv_discount_3 text are hidden first, so only the badge
        // chosen below remains visible when the view is reused.
        LinearLayout ll_discount_1 = view.findViewById(R.id.ll_discount_1);
        LinearLayout ll_discount_2 = view.findViewById(R.id.ll_discount_2);
        LinearLayout ll_discount_3 = view.findViewById(R.id.ll_discount_3);
        LinearLayout ll_discount_4 = view.findViewById(R.id.ll_discount_4);
        LinearLayout ll_discount_5 = view.findViewById(R.id.ll_discount_5);
        LinearLayout ll_discount_6 = view.findViewById(R.id.ll_discount_6);

        TextView tv_discount_1 = view.findViewById(R.id.tv_discount_1);
        TextView tv_discount_2 = view.findViewById(R.id.tv_discount_2);
        TextView tv_discount_3 = view.findViewById(R.id.tv_discount_3);
        TextView tv_discount_4 = view.findViewById(R.id.tv_discount_4);
        TextView tv_discount_5 = view.findViewById(R.id.tv_discount_5);

        ll_discount_1.setVisibility(View.GONE);
        ll_discount_2.setVisibility(View.GONE);
        ll_discount_3.setVisibility(View.GONE);
        ll_discount_4.setVisibility(View.GONE);
        ll_discount_5.setVisibility(View.GONE);
        ll_discount_6.setVisibility(View.GONE);

        tv_discount_3.setVisibility(View.GONE);

        // A showDiscount of 1 reads getDiscount and 2 reads getFlash_discount; any other value
        // falls to the last branch, which shows a badge without a number.
        int showDiscount = item.showDiscount();
        if (showDiscount == 1 || showDiscount == 2) {
            if (showDiscount == 1) {
                // A value counts only when it lies strictly between 0 and 10, so 5 is shown while
                // 0 or 10 is treated as no discount. The badge is chosen in the order free,
                // unshared, selected, then plain.
                if (!(item.getDiscount() <= 0 || item.getDiscount() >= 10)) {
                    if (item.getFree() == 1) {
                        ll_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setVisibility(View.VISIBLE);
                        // Only the free badge puts the "折" suffix after the number; the other
                        // badges receive the bare value.
                        tv_discount_4.setText(item.getDiscount() + "折");
                    } else if (item.getUnshared() == 1) {
                        ll_discount_5.setVisibility(View.VISIBLE);
                        tv_discount_5.setText(String.valueOf(item.getDiscount()));
                    } else if (item.getSelected_game() == 1) {
                        ll_discount_3.setVisibility(View.VISIBLE);
                        tv_discount_2.setText(String.valueOf(item.getDiscount()));
                        tv_discount_3.setVisibility(View.GONE);
                    } else {
                        ll_discount_1.setVisibility(View.VISIBLE);
                        tv_discount_1.setText(String.valueOf(item.getDiscount()));
                    }
                } else {
                    // When the value is out of range, the same priority picks a badge that carries
                    // no number.
                    if (item.getFree() == 1) {

                        ll_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setVisibility(View.GONE);
                    } else if (item.getUnshared() == 1) {
                        ll_discount_6.setVisibility(View.VISIBLE);
                    } else if (item.getSelected_game() == 1) {
                        ll_discount_2.setVisibility(View.VISIBLE);
                    } else {
                        tv_discount_3.setVisibility(View.VISIBLE);
                    }
                }
            } else if (showDiscount == 2) {
                // Same rules as the regular discount, applied to the flash value.
                if (!(item.getFlash_discount() <= 0 || item.getFlash_discount() >= 10)) {
                    if (item.getFree() == 1) {
                        ll_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setText(item.getFlash_discount() + "折");
                    } else if (item.getUnshared() == 1) {
                        ll_discount_5.setVisibility(View.VISIBLE);
                        tv_discount_5.setText(String.valueOf(item.getFlash_discount()));
                    } else if (item.getSelected_game() == 1) {
                        ll_discount_3.setVisibility(View.VISIBLE);
                        tv_discount_2.setText(String.valueOf(item.getFlash_discount()));
                        tv_discount_3.setVisibility(View.GONE);
                    } else {
                        ll_discount_1.setVisibility(View.VISIBLE);
                        tv_discount_1.setText(String.valueOf(item.getFlash_discount()));
                    }
                } else {
                    if (item.getFree() == 1) {
                        ll_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setVisibility(View.GONE);
                    } else if (item.getUnshared() == 1) {
                        ll_discount_6.setVisibility(View.VISIBLE);
                    } else if (item.getSelected_game() == 1) {
                        ll_discount_2.setVisibility(View.VISIBLE);
                    } else {
                        tv_discount_3.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Used when no discount should be shown; it keeps the same free, unshared, selected,
            // plain order as the branches above.
            if (item.getFree() == 1) {

                ll_discount_4.setVisibility(View.VISIBLE);
                tv_discount_4.setVisibility(View.GONE);
            } else if (item.getUnshared() == 1) {
                ll_discount_6.setVisibility(View.VISIBLE);
            } else if (item.getSelected_game() == 1) {
                ll_discount_2.setVisibility(View.VISIBLE);
            } else {
                tv_discount_3.setVisibility(View.VISIBLE);
            }
        }
    }

    private View createTagView(String text) {
        // Builds a small 9.5sp chip with font padding turned off so it sits tightly inside its
        // outline.
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(9.5f);

        // Only the exact literal accelerate label gets the orange text and stroke; every other
        // label gets the grey style. Both use a 2dp corner radius and a 0.5dp stroke.
        if (!"可加速".equals(text)) {
            textView.setTextColor(Color.parseColor("#666666"));
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2f));
            bgDrawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#9E9E9E"));
            textView.setBackground(bgDrawable);
        } else {
            textView.setTextColor(Color.parseColor("#FFAA44"));
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2f));
            bgDrawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#F6AB3E"));
            textView.setBackground(bgDrawable);
        }
        // 4dp of horizontal and 2dp of vertical padding keep the text clear of the outline.
        textView.setPadding(ScreenUtil.dp2px(mContext, 4f), ScreenUtil.dp2px(mContext, 2f), ScreenUtil.dp2px(mContext, 4f), ScreenUtil.dp2px(mContext, 2f));
        return textView;
    }
}
