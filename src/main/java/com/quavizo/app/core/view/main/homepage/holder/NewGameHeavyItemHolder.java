/*
 * Binds one home-page section card: a title made from a title and a subtitle with optional
 * per-part colors, an optional description, an optional "more" link, and a horizontal pager of
 * game cards with a sliding progress indicator. onBindViewHolder fills the views cached by
 * ViewHolder from the bean's DateBean and installs a new MyAdapter on the pager. MyAdapter
 * inflates one page per ImageDataBean. It fills the image, name, label chips (built by
 * createTagView), launch time and status tags, then passes the item to bindDiscountViews, which
 * picks one discount badge. Taps on the "more" link go through appJump, and taps on a page go to
 * the fragment's goGameDetail.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.Setting;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.NewGameHeavyHolderBean;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

/**
 * 首页广告轮播 新样式 页卡
 */
public class NewGameHeavyItemHolder extends BaseItemHolder<NewGameHeavyHolderBean, NewGameHeavyItemHolder.ViewHolder> {


    public NewGameHeavyItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return com.quavizo.app.newproject.R.layout.item_main_heavy_game_list;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewGameHeavyHolderBean data) {
        // All of the binding below runs only when the section has at least one page; with null or
        // empty data no view is touched.
        MainHomePageDataVo.DateBean dateBean = data.getDateBean();
        //标题
        if (dateBean.getData() != null && dateBean.getData().size() > 0) {
            // The title row is hidden only when both parts are empty; if either part has text the
            // row shows.
            if ( TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                // Title and subtitle are joined with no separator, so title "New" and subtitle
                // "Games" give "NewGames", and each part is colored by its own span.
                String titleText = "";
                if (!TextUtils.isEmpty(dateBean.getTitle())) {
                    titleText = titleText + dateBean.getTitle();
                }
                if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                    titleText = titleText + dateBean.getSub_title();
                }
                SpannableString spannableString = new SpannableString(titleText);
                if (!TextUtils.isEmpty(dateBean.getTitle()) && !TextUtils.isEmpty(dateBean.getTitle_color())) {
                    try {
                        // The title span covers [0, title length). An unparsable color string
                        // makes Color.parseColor throw, and the empty catch leaves that part in
                        // the view's default color.
                        int titleStart = 0;
                        int titleEnd = dateBean.getTitle().length();
                        spannableString.setSpan(
                                new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color())),
                                titleStart, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } catch (Exception e) {
                    }
                }

                if (!TextUtils.isEmpty(dateBean.getSub_title()) && !TextUtils.isEmpty(dateBean.getSub_title_color())) {
                    try {
                        // The subtitle is always the tail of titleText, so its start is counted
                        // back from the end: "NewGames" (8) minus "Games" (5) gives start 3 and
                        // end 8, and this holds whether or not a title precedes it.
                        int subTitleStart = titleText.length() - dateBean.getSub_title().length();
                        int subTitleEnd = titleText.length();
                        spannableString.setSpan(
                                new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color())),
                                subTitleStart, subTitleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } catch (Exception e) {
                    }
                }
                holder.titleView.setText(spannableString);

            }


            if (!TextUtils.isEmpty(dateBean.getDescription())) {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(dateBean.getDescription());
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }

            if (dateBean.getAdditional_data() != null && dateBean.getAdditional_data().size() > 0) {
                holder.moreView.setVisibility(View.VISIBLE);
                // Only the first additional entry is used. The text color is first reset to the
                // colors captured in ViewHolder so that a recycled holder does not keep another
                // section's custom color.
                holder.moreView.setText(dateBean.getAdditional_data().get(0).getTitle());
                holder.moreView.setTextColor(holder.moreDefaultColors);
                try {
                    if (!TextUtils.isEmpty(dateBean.getAdditional_data().get(0).getTitle_color())) {
                        holder.moreView.setTextColor(Color.parseColor(dateBean.getAdditional_data().get(0).getTitle_color()));
                    }
                } catch (Exception e) {
                }
                // The click handler reads additional_data again when tapped, through
                // onAdditionalClick.
                holder.moreView.setOnClickListener(view -> onAdditionalClick(dateBean, view));
            } else {
                holder.moreView.setVisibility(View.GONE);
            }

            // A new adapter is built on every bind, so pages are always inflated from the current
            // list.
            MyAdapter myAdapter = new MyAdapter(mContext, dateBean.getData());
            holder.viewPager.setAdapter(myAdapter);

            // With the off-screen limit equal to the page count, every page stays instantiated on
            // both sides of the current one, so instantiateItem runs once per page rather than on
            // each swipe.
            holder.viewPager.setOffscreenPageLimit(dateBean.getData().size());
            holder.viewPager.setCurrentItem(0);

            final LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) holder.progressView.getLayoutParams();
            // The thumb width is the 26dp track split evenly by page count after conversion to
            // pixels, using integer division. At density 3 with 4 pages, this gives 78 / 4 = 19px.
            progressParams.width = ScreenUtil.dp2px(mContext, 26) / dateBean.getData().size();
            // The margin is reset to 0 to match the pager being returned to page 0 just above.
            progressParams.leftMargin = 0;
            holder.progressView.setLayoutParams(progressParams);

            // This setter holds a single listener, so each bind replaces the previous section's
            // listener rather than adding another.
            holder.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    super.onPageScrolled(i, v, i1);
                }

                @Override
                public void onPageSelected(int i) {
                    super.onPageSelected(i);
                    // The thumb moves by one track segment per page: with 4 pages, selecting page
                    // 2 gives (26 / 4) * 2 = 13dp of left margin.
                    progressParams.leftMargin = ScreenUtil.dp2px(mContext, (26.0f / dateBean.getData().size()) * i);
                    holder.progressView.setLayoutParams(progressParams);
                }
            });

            // The progress track is shown only when there is more than one page to swipe through.
            if (dateBean.getData().size() > 1) {
                holder.progressLayout.setVisibility(View.VISIBLE);
            } else {
                holder.progressLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onAdditionalClick(MainHomePageDataVo.DateBean dateBean, View view) {
        // Hands the first additional entry's page type and parameter to appJump.
        appJump(dateBean.getAdditional_data().get(0).getPage_type(), dateBean.getAdditional_data().get(0).getParam());
    }

    /**
     * Pager adapter over the section's list. Each page's inflated View is also the key object
     * returned from instantiateItem, which is why isViewFromObject compares identity and
     * destroyItem removes that same view from the container.
     */
    public class MyAdapter extends PagerAdapter {
        private Context context;
        private List<MainHomePageDataVo.ImageDataBean> images;

        public MyAdapter(Context context, List<MainHomePageDataVo.ImageDataBean> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            // The count comes straight from the list; onBindViewHolder builds this adapter only
            // after checking the list is non-empty.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup object, int position, @NonNull Object item) {
            object.removeView((View) item);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final MainHomePageDataVo.ImageDataBean item = images.get(position);
            // The view is inflated with no parent; it gets its layout params from the pager when
            // it is added at the end of this method.
            View view = View.inflate(context, com.quavizo.app.newproject.R.layout.item_main_heavy_game_item, null);
            ImageView videoIconView = view.findViewById(com.quavizo.app.newproject.R.id.iv_image);
            TextView videoTipsView = view.findViewById(com.quavizo.app.newproject.R.id.tv_tag);
            ImageView gameIconView = view.findViewById(com.quavizo.app.newproject.R.id.gameIconIV);
            TextView gameNameView = view.findViewById(com.quavizo.app.newproject.R.id.tv_game_name);
            TextView infoMiddleView = view.findViewById(com.quavizo.app.newproject.R.id.tv_info_middle);
            FlexboxLayout flexboxLayout = view.findViewById(com.quavizo.app.newproject.R.id.flex_box_layout);
            TextView infoBottomView = view.findViewById(com.quavizo.app.newproject.R.id.tv_info_bottom);
            TextView oneTagView = view.findViewById(com.quavizo.app.newproject.R.id.tv_game_first_tag);
            TextView oneGameNameView = view.findViewById(com.quavizo.app.newproject.R.id.tv_game_suffix);
            TextView gameSupportSwitchView = view.findViewById(com.quavizo.app.newproject.R.id.tv_play_count);
            TextView gameTagView = view.findViewById(com.quavizo.app.newproject.R.id.tv_game_switch_tag);
            LinearLayout reserveLayout = view.findViewById(com.quavizo.app.newproject.R.id.ll_game_reserve_tag);

            ViewGroup.LayoutParams videoItemViewLayoutParams = videoIconView.getLayoutParams();
            // The cover image is the screen width minus 30dp, with its height at a 442:750 ratio.
            // For a 1080px screen at density 3, this gives 1080 - 90 = 990px wide and 990 * 442 /
            // 750 = 583px high.
            int videoItemView_W = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 30f);
            videoItemViewLayoutParams.width = videoItemView_W;
            videoItemViewLayoutParams.height = videoItemView_W * 442 / 750;
            videoIconView.setLayoutParams(videoItemViewLayoutParams);


            // The cover is fetched as a bitmap, cached on disk in every form, and rounded by
            // GlideRoundTransformNew. The SimpleTarget puts the result into the image view when it
            // is ready.
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getVideo_pic())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.quavizo.app.newproject.R.mipmap.img_placeholder_v_2)
                    .error(com.quavizo.app.newproject.R.mipmap.img_placeholder_v_2)
                    .transform(new GlideRoundTransformNew(mContext, 10))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            videoIconView.setImageBitmap(resource);
                        }
                    });

            view.setOnClickListener(v -> {
                onItemClick(item, v);
            });

            // Clears chips left from earlier content, then starts from the default layout of chips
            // shown and the summary line hidden.
            GlideUtils.loadGameIcon(mContext, item.getGameicon(), gameIconView);

            gameNameView.setText(item.getGamename());

            flexboxLayout.removeAllViews();
            flexboxLayout.setVisibility(View.VISIBLE);
            infoBottomView.setVisibility(View.GONE);
            boolean hasLabels = false;
            if (item.getLabels() != null && !item.getLabels().isEmpty()) {
                hasLabels = true;
                List<String> labels = item.getLabels();
                // At most the first two labels become chips; subList gives a view of the list, not
                // a copy.
                if (labels.size() > 2) {
                    labels = labels.subList(0, 2);
                }
                for (String label : labels) {
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each chip gets a 4dp right margin, computed as density times 4 and truncated
                    // to int.
                    params.rightMargin = (int) (ScreenUtil.getScreenDensity(mContext) * 4);
                    TextView tagView = createTagView(label);
                    flexboxLayout.addView(tagView, params);
                }
            }
            // The acceleration chip is added only when Setting.accelerateLimit is not 1 and the
            // item's accelerate status is nonzero. It counts as a label, so it alone keeps the
            // chip row visible.
            if (Setting.accelerateLimit != 1) {
                if (item.getAccelerate_status() != 0) {
                    hasLabels = true;
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = (int) (ScreenUtil.getScreenDensity(mContext) * 4);
                    flexboxLayout.addView(createTagView("可加速"), params);
                }
            }
            // With no chips of any kind, the row falls back to the game summary text.
            if (!hasLabels) {
                flexboxLayout.setVisibility(View.GONE);
                infoBottomView.setVisibility(View.VISIBLE);
                infoBottomView.setText(item.getGame_summary());
            }

            //游戏名后缀
            if (!TextUtils.isEmpty(item.getOtherGameName())) {
                oneGameNameView.setVisibility(View.VISIBLE);
                oneGameNameView.setText(item.getOtherGameName());
            } else {
                oneGameNameView.setVisibility(View.GONE);
            }
            infoMiddleView.setText(item.getGenre_str());

            //初始化tag状态
            oneTagView.setVisibility(View.GONE);
            gameTagView.setVisibility(View.GONE);
            reserveLayout.setVisibility(View.GONE);

            // online_time is in seconds, and multiplying by 1000L converts it to milliseconds in
            // long arithmetic, so large second counts cannot overflow int.
            long online_time = item.getOnline_time() * 1000L;
            // A launch date of today (zero days from today) selects the "today, hour" pattern; any
            // other day selects the month/day pattern.
            if (CommonUtils.getDaysFromToday(online_time) == 0) {
                gameSupportSwitchView.setText(CommonUtils.formatTime(item.getOnline_time() * 1000L, "今日HH点首发"));
            } else {
                gameSupportSwitchView.setText(CommonUtils.formatTime(item.getOnline_time() * 1000L, "MM月dd日上线"));
            }
            // Reserve status takes precedence: the time text and both tags are hidden, and only
            // the reserve layout shows.
            if (item.isIs_reserve_status()) {
                oneTagView.setVisibility(View.GONE);
                gameTagView.setVisibility(View.GONE);
                gameSupportSwitchView.setVisibility(View.GONE);
                reserveLayout.setVisibility(View.VISIBLE);
            } else {
                reserveLayout.setVisibility(View.GONE);

                // When both is_first and switch_2 are 1, both tags show and the time text is
                // dropped. Otherwise each tag follows its own flag, and the time text shows only
                // when play_count is above 0.
                if (item.getIs_first() == 1 && item.getSwitch_2() == 1) {
                    gameSupportSwitchView.setVisibility(View.GONE);

                    if (item.getIs_first() == 1) {
                        oneTagView.setVisibility(View.VISIBLE);
                    }

                    if (item.getSwitch_2() == 1) {
                        gameTagView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (item.getIs_first() == 1) {
                        oneTagView.setVisibility(View.VISIBLE);
                    }

                    if (item.getSwitch_2() == 1) {
                        gameTagView.setVisibility(View.VISIBLE);
                    }

                    if (item.getPlay_count() > 0) {
                        gameSupportSwitchView.setVisibility(View.VISIBLE);
                    } else {
                        gameSupportSwitchView.setVisibility(View.GONE);
                    }
                }
            }


            // Discount badges are bound last, with the item passed as a GameInfoVo. The view must
            // be added to the container, and the same view returned, for the pager to display and
            // later destroy it.
            bindDiscountViews(view, item);
            container.addView(view);
            return view;
        }

        /**
         * Opens the game's detail page only when a fragment is attached; with no fragment the tap
         * does nothing.
         */
        private void onItemClick(MainHomePageDataVo.ImageDataBean item, View view) {
            if (_mFragment != null) {
                _mFragment.goGameDetail(item.getGameid(), item.getGame_type());
            }
        }
    }

    /**
     * Builds a small bordered chip at 9.5sp with 4dp/2dp padding, a 2dp corner radius and a 0.5dp
     * stroke. The exact text "可加速" gets the orange text and stroke colors; any other text gets the
     * gray ones.
     */
    private TextView createTagView(String text) {
        TextView tagView = new TextView(mContext);
        tagView.setText(text);
        tagView.setIncludeFontPadding(false);
        tagView.setTextSize(9.5f);
        if (!"可加速".equals(text)) {
            tagView.setTextColor(Color.parseColor("#666666"));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(ScreenUtil.dp2px(mContext, 2));
            bg.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#9E9E9E"));
            tagView.setBackground(bg);
        } else {
            tagView.setTextColor(Color.parseColor("#FFAA44"));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(ScreenUtil.dp2px(mContext, 2));
            bg.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#F6AB3E"));
            tagView.setBackground(bg);
        }
        tagView.setPadding(ScreenUtil.dp2px(mContext, 4), ScreenUtil.dp2px(mContext, 2), ScreenUtil.dp2px(mContext, 4), ScreenUtil.dp2px(mContext, 2));
        return tagView;
    }

    /**
     * Converts dp to pixels using the system display metrics instead of the context's, truncating
     * the result to int.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Hides all six badge groups and tv_discount_3, then makes exactly one of them visible on
     * every path, so a reused page never keeps an earlier badge.
     */
    private void bindDiscountViews(@NonNull View rootView, @NonNull GameInfoVo gameInfoVo) {
        LinearLayout ll_discount_1 = rootView.findViewById(com.quavizo.app.newproject.R.id.ll_discount_1);
        LinearLayout ll_discount_2 = rootView.findViewById(com.quavizo.app.newproject.R.id.ll_discount_2);
        LinearLayout ll_discount_3 = rootView.findViewById(com.quavizo.app.newproject.R.id.ll_discount_3);
        LinearLayout ll_discount_4 = rootView.findViewById(com.quavizo.app.newproject.R.id.ll_discount_4);
        LinearLayout ll_discount_5 = rootView.findViewById(com.quavizo.app.newproject.R.id.ll_discount_5);
        LinearLayout ll_discount_6 = rootView.findViewById(com.quavizo.app.newproject.R.id.ll_discount_6);

        TextView tv_discount_1 = rootView.findViewById(com.quavizo.app.newproject.R.id.tv_discount_1);
        TextView tv_discount_2 = rootView.findViewById(com.quavizo.app.newproject.R.id.tv_discount_2);
        TextView tv_discount_3 = rootView.findViewById(com.quavizo.app.newproject.R.id.tv_discount_3);
        TextView tv_discount_4 = rootView.findViewById(com.quavizo.app.newproject.R.id.tv_discount_4);
        TextView tv_discount_5 = rootView.findViewById(com.quavizo.app.newproject.R.id.tv_discount_5);

        ll_discount_1.setVisibility(View.GONE);
        ll_discount_2.setVisibility(View.GONE);
        ll_discount_3.setVisibility(View.GONE);
        ll_discount_4.setVisibility(View.GONE);
        ll_discount_5.setVisibility(View.GONE);
        ll_discount_6.setVisibility(View.GONE);

        tv_discount_3.setVisibility(View.GONE);

        // A showDiscount value of 1 reads the regular discount and 2 reads the flash discount; any
        // other value skips the number and shows a badge without one. In each case the priority is
        // free, then unshared, then selected, then plain. A rate outside the open range (0, 10),
        // such as 0 or 10, counts as no discount, while 3.5 is shown as a number.
        int showDiscount = gameInfoVo.showDiscount();
        if (showDiscount == 1 || showDiscount == 2) {
            if (showDiscount == 1) {
                if (gameInfoVo.getDiscount() <= 0 || gameInfoVo.getDiscount() >= 10) {
                    if (gameInfoVo.getFree() == 1) {
                        ll_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setVisibility(View.GONE);
                    } else if (gameInfoVo.getUnshared() == 1) {
                        ll_discount_6.setVisibility(View.VISIBLE);
                    } else if (gameInfoVo.getSelected_game() == 1) {
                        ll_discount_2.setVisibility(View.VISIBLE);
                    } else {
                        tv_discount_3.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (gameInfoVo.getFree() == 1) {
                        ll_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setVisibility(View.VISIBLE);
                        // Only the free badge adds the "折" suffix itself; the other badges get the
                        // bare number.
                        tv_discount_4.setText(gameInfoVo.getDiscount() + "折");
                    } else if (gameInfoVo.getUnshared() == 1) {
                        ll_discount_5.setVisibility(View.VISIBLE);
                        tv_discount_5.setText(String.valueOf(gameInfoVo.getDiscount()));
                    } else if (gameInfoVo.getSelected_game() == 1) {
                        ll_discount_3.setVisibility(View.VISIBLE);
                        tv_discount_2.setText(String.valueOf(gameInfoVo.getDiscount()));
                        tv_discount_3.setVisibility(View.GONE);
                    } else {
                        ll_discount_1.setVisibility(View.VISIBLE);
                        tv_discount_1.setText(String.valueOf(gameInfoVo.getDiscount()));
                    }
                }
            } else if (showDiscount == 2) {
                if (gameInfoVo.getFlash_discount() <= 0 || gameInfoVo.getFlash_discount() >= 10) {
                    if (gameInfoVo.getFree() == 1) {
                        ll_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setVisibility(View.GONE);
                    } else if (gameInfoVo.getUnshared() == 1) {
                        ll_discount_6.setVisibility(View.VISIBLE);
                    } else if (gameInfoVo.getSelected_game() == 1) {
                        ll_discount_2.setVisibility(View.VISIBLE);
                    } else {
                        tv_discount_3.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (gameInfoVo.getFree() == 1) {
                        ll_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setVisibility(View.VISIBLE);
                        tv_discount_4.setText(gameInfoVo.getFlash_discount() + "折");
                    } else if (gameInfoVo.getUnshared() == 1) {
                        ll_discount_5.setVisibility(View.VISIBLE);
                        tv_discount_5.setText(String.valueOf(gameInfoVo.getFlash_discount()));
                    } else if (gameInfoVo.getSelected_game() == 1) {
                        ll_discount_3.setVisibility(View.VISIBLE);
                        tv_discount_2.setText(String.valueOf(gameInfoVo.getFlash_discount()));
                        tv_discount_3.setVisibility(View.GONE);
                    } else {
                        ll_discount_1.setVisibility(View.VISIBLE);
                        tv_discount_1.setText(String.valueOf(gameInfoVo.getFlash_discount()));
                    }
                }
            }
        } else {
            if (gameInfoVo.getFree() == 1) {
                ll_discount_4.setVisibility(View.VISIBLE);
                tv_discount_4.setVisibility(View.GONE);
            } else if (gameInfoVo.getUnshared() == 1) {
                ll_discount_6.setVisibility(View.VISIBLE);
            } else if (gameInfoVo.getSelected_game() == 1) {
                ll_discount_2.setVisibility(View.VISIBLE);
            } else {
                tv_discount_3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches the card's views once per inflated layout. The "more" link's original text colors are
     * captured here, before any bind changes them, so onBindViewHolder can restore them.
     */
    public class ViewHolder extends AbsHolder {
        private TextView titleView;
        private TextView descriptionView;
        private TextView moreView;
        private ColorStateList moreDefaultColors;

        private ViewPager viewPager;

        private LinearLayout progressLayout;
        private View progressView;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            moreView = itemView.findViewById(com.quavizo.app.newproject.R.id.tv_more);
            moreDefaultColors = moreView.getTextColors();
            descriptionView = itemView.findViewById(com.quavizo.app.newproject.R.id.tv_description);
            viewPager = itemView.findViewById(com.quavizo.app.newproject.R.id.viewPager);

            progressLayout = findViewById(com.quavizo.app.newproject.R.id.ll_progress);
            progressView = findViewById(com.quavizo.app.newproject.R.id.view_progress);
        }
    }
}
