/*
 * Binds one game row of the home page: icon, name with an optional alias, genre line, a flex row
 * of up to two labels plus an acceleration chip (or the summary when no chip is added), a
 * play-count or launch-date line, status tags, one discount badge and, when enabled, a wide
 * background picture. Each bind resets the views it may change, since the ViewHolder is reused
 * across items. Card and picture clicks open the game detail through the fragment that
 * setTagsAndFragments reads from the item view's tags, and card clicks also report statistics
 * events.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.Setting;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.network.statistics.JiuYaoStatisticsApi;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 最常见的游戏显示列表item
 */
public class MainGameNormalItemHolder extends AbsItemHolder<MainHomePageDataVo.ImageDataBean, MainGameNormalItemHolder.ViewHolder> {

    /**
     * Read from the tag_sub_fragment tag in setTagsAndFragments, alongside _mFragment.
     */
    private BaseFragment subFragment;


    private float screenWidth;
    /**
     * Filled from the color_list string array in the boolean constructors; getColor indexes it
     * cyclically.
     */
    protected List<String> colorList;

    /**
     * Subtracted from the 240dp base name width on each bind, so an offset of 40 caps the name at
     * 200dp. Only the (Context, int) constructor sets it; otherwise it stays 0.
     */
    public int widthOffset;

    /**
     * Defaults to no background picture and to play-count text rather than the launch date.
     */
    public MainGameNormalItemHolder(Context context) {
        this(context, false);
    }

    /**
     * Delegates to the boolean constructor first, so colorList and the flags are set before the
     * offset is stored.
     */
    public MainGameNormalItemHolder(Context context, int width) {
        this(context, false);
        this.widthOffset = width;
    }

    /**
     * showBackground enables the bg_pic picture; showOnlineDate swaps the play count for the
     * launch date and can only be set by the three-argument constructor; maxNameWidth is
     * recomputed in dp on every bind.
     */
    private boolean showBackground;
    private boolean showOnlineDate;
    private int maxNameWidth;

    public MainGameNormalItemHolder(Context context, boolean backgroundFlag) {
        super(context);
        this.showBackground = backgroundFlag;
        // Holds the value returned by ScreenUtil.getScreenDensity.
        this.screenWidth = ScreenUtil.getScreenDensity(this.mContext);

        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    public MainGameNormalItemHolder(Context context, boolean backgroundFlag, boolean showOnline) {
        super(context);
        this.showBackground = backgroundFlag;
        this.showOnlineDate = showOnline;

        this.screenWidth = ScreenUtil.getScreenDensity(this.mContext);

        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Caches each child view once per inflated row, so binds only change properties and text.
     */
    public static class ViewHolder extends AbsHolder {

        public android.widget.LinearLayout rootLayout;
        public ImageView gameIcon;
        public TextView gameName;
        public TextView middleInfo;
        public FlexboxLayout tagLayout;
        public TextView bottomInfo;
        private TextView firstTag;
        private TextView switchTag;
        private TextView suffixText;
        public TextView playCount;
        public LinearLayout reserveTag;

        public LinearLayout discountLayout1;
        public LinearLayout discountLayout2;
        public LinearLayout discountLayout3;
        public LinearLayout discountLayout4;
        public LinearLayout discountLayout5;
        public LinearLayout discountLayout6;

        public TextView discountText1;
        public TextView discountText2;
        public TextView discountText3;
        public TextView discountText4;
        public TextView discountText5;

        private ImageView bigImage;
        /**
         * Target of the latest background load for this row, kept so the next bind can clear it
         * before starting a new one.
         */
        private SimpleTarget<Bitmap> bgTarget;


        public ViewHolder(View itemView) {
            super(itemView);

            rootLayout = (android.widget.LinearLayout) itemView.findViewById(R.id.ll_rootview);
            gameIcon = (ImageView) itemView.findViewById(R.id.gameIconIV);
            gameName = (TextView) itemView.findViewById(R.id.tv_game_name);
            middleInfo = (TextView) itemView.findViewById(R.id.tv_info_middle);
            tagLayout = (FlexboxLayout) itemView.findViewById(R.id.flex_box_layout);
            bottomInfo = (TextView) itemView.findViewById(R.id.tv_info_bottom);
            firstTag = (TextView) itemView.findViewById(R.id.tv_game_first_tag);
            switchTag = (TextView) itemView.findViewById(R.id.tv_game_switch_tag);
            suffixText = (TextView) itemView.findViewById(R.id.tv_game_suffix);
            playCount = (TextView) itemView.findViewById(R.id.tv_play_count);
            reserveTag = (LinearLayout) itemView.findViewById(R.id.ll_game_reserve_tag);
            discountLayout1 = (LinearLayout) itemView.findViewById(R.id.ll_discount_1);
            discountLayout2 = (LinearLayout) itemView.findViewById(R.id.ll_discount_2);
            discountLayout3 = (LinearLayout) itemView.findViewById(R.id.ll_discount_3);
            discountLayout4 = (LinearLayout) itemView.findViewById(R.id.ll_discount_4);
            discountLayout5 = (LinearLayout) itemView.findViewById(R.id.ll_discount_5);
            discountLayout6 = (LinearLayout) itemView.findViewById(R.id.ll_discount_6);
            discountText1 = (TextView) itemView.findViewById(R.id.tv_discount_1);
            discountText2 = (TextView) itemView.findViewById(R.id.tv_discount_2);
            discountText3 = (TextView) itemView.findViewById(R.id.tv_discount_3);
            discountText4 = (TextView) itemView.findViewById(R.id.tv_discount_4);
            discountText5 = (TextView) itemView.findViewById(R.id.tv_discount_5);
            bigImage = (ImageView) itemView.findViewById(R.id.big_image);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final MainHomePageDataVo.ImageDataBean data) {

        // Base width in dp, converted at the setMaxWidth call below; recomputed each bind because
        // widthOffset is public and may change between binds.
        maxNameWidth = 240 - widthOffset;

        GlideUtils.loadGameIcon(mContext, data.getGameicon(), holder.gameIcon);
        final int gameType = data.getGame_type();

        // Forced visible on every bind, whatever state the reused view was in.
        holder.rootLayout.setVisibility(View.VISIBLE);

        // The lambda captures this bind's data and gameType, so a reused row acts on its current
        // item.
        holder.rootLayout.setOnClickListener(v -> onCardClick(data, gameType, v));

        String game_name = data.getGamename();
        holder.gameName.setText(game_name);

        // Chips from the previous item are removed first; otherwise they would pile up on a reused
        // row.
        holder.tagLayout.removeAllViews();
        holder.tagLayout.setVisibility(View.VISIBLE);
        //设置底部信息
        holder.bottomInfo.setVisibility(View.GONE);
        // Set once any chip is added; decides below between showing the chip row or the summary
        // text.
        boolean hasTag = false;
        //标签
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            List<String> labels = data.getLabels();
            // Only the first two labels are shown, so [a, b, c] shows a and b. subList is a view
            // of the original list and is only read here.
            if (labels.size() > 2) {
                labels = labels.subList(0, 2);
            }
            for (String s : labels) {
                ViewGroup.MarginLayoutParams marginLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 4dp right margin is density × 4, truncated to int: a density of 2.75 gives
                // 11px.
                marginLayoutParams.rightMargin = (int) (ScreenUtil.getScreenDensity(mContext) * 4f);
                holder.tagLayout.addView(createTagView(s), marginLayoutParams);
                hasTag = true;
            }
        }

        // Added after the labels, so a row can hold up to three chips. It is suppressed when
        // Setting.hideAccelerate is 1 or the game's accelerate_status is 0.
        if (Setting.hideAccelerate != 1 && data.getAccelerate_status() != 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.rightMargin = (int) (ScreenUtil.getScreenDensity(mContext) * 4f);
            holder.tagLayout.addView(createTagView("可加速"), marginLayoutParams);
            hasTag = true;
        }

        // With no chip, the flex row is hidden and the summary appears in bottomInfo, which was
        // hidden above.
        if (!hasTag) {
            holder.tagLayout.setVisibility(View.GONE);
            holder.bottomInfo.setVisibility(View.VISIBLE);
            //简介
            holder.bottomInfo.setText(data.getGame_summary());
        }

        //别名
        if (!TextUtils.isEmpty(data.getOtherGameName())) {
            // The alias shows only when it is non-null and non-empty, because TextUtils.isEmpty
            // covers both cases.
            holder.suffixText.setVisibility(View.VISIBLE);
            holder.suffixText.setText(data.getOtherGameName());
        } else {
            holder.suffixText.setVisibility(View.GONE);
        }

        holder.middleInfo.setText(data.getGenre_str());

        // All status tags start hidden; the branches below turn on only the ones that apply.
        holder.firstTag.setVisibility(View.GONE);
        holder.switchTag.setVisibility(View.GONE);
        holder.reserveTag.setVisibility(View.GONE);

        //设置时间
        if (!showOnlineDate) {
            // The formatPlayCount output plus the played suffix. Whether this text is visible is
            // decided further down.
            holder.playCount.setText(CommonUtils.formatPlayCount(data.getPlay_count()) + "人玩过");
        } else {
            // online_time is in seconds. Multiplying by the long 1000L keeps the product in long,
            // since any value above 2,147,483 would overflow int. A launch today shows the hour;
            // any other day shows month and day.
            if (CommonUtils.daysFromToday(data.getOnline_time() * 1000L) == 0) {
                holder.playCount.setText(CommonUtils.formatTime(data.getOnline_time() * 1000L, "今日HH点首发"));
            } else {
                holder.playCount.setText(CommonUtils.formatTime(data.getOnline_time() * 1000L, "MM月dd日上线"));
            }
        }

        // A reservable game shows only the reserve tag and hides the play count and both status
        // tags.
        if (data.isIs_reserve_status()) {
            holder.firstTag.setVisibility(View.GONE);
            holder.switchTag.setVisibility(View.GONE);
            holder.playCount.setVisibility(View.GONE);
            holder.reserveTag.setVisibility(View.VISIBLE);
        } else {
            holder.reserveTag.setVisibility(View.GONE);
            // When both is_first and switch_2 are 1, both tags show and the play-count line is
            // hidden.
            if ((data.getIs_first() == 1 && data.getSwitch_2() == 1)) {
                holder.playCount.setVisibility(View.GONE);
                if (data.getIs_first() == 1) {
                    holder.firstTag.setVisibility(View.VISIBLE);
                }

                if (data.getSwitch_2() == 1) {
                    holder.switchTag.setVisibility(View.VISIBLE);
                }

            } else {
                // Otherwise each tag follows its own flag, and the play-count line shows only for
                // a positive count. A count of 0 hides the line even in launch-date mode.
                if (data.getIs_first() == 1) {
                    holder.firstTag.setVisibility(View.VISIBLE);
                }
                if (data.getSwitch_2() == 1) {
                    holder.switchTag.setVisibility(View.VISIBLE);
                }

                if (data.getPlay_count() > 0) {
                    holder.playCount.setVisibility(View.VISIBLE);
                } else {
                    holder.playCount.setVisibility(View.GONE);
                }
            }
        }
        // Picks the single discount badge for this item.
        updateDiscountViews(holder, data);

        // maxNameWidth passes through ScreenUtil.dp2px before becoming the TextView's maximum
        // width in pixels.
        holder.gameName.setMaxWidth(ScreenUtil.dp2px(mContext,maxNameWidth));

        // The picture appears only for holders built with backgroundFlag true and for items with a
        // non-empty bg_pic; otherwise it is hidden.
        if (showBackground && !TextUtils.isEmpty(data.getBg_pic())) {
            holder.bigImage.setVisibility(View.VISIBLE);
            // Cancels the load started by an earlier bind of this row, so that load's bitmap
            // cannot land on the current item's picture.
            if (holder.bgTarget != null) {
                Glide.with(mContext).clear(holder.bgTarget);
            }
            // Loads the picture as a Bitmap with a placeholder and a rounded-corner transform. The
            // returned target is stored on the holder for the next clear.
            holder.bgTarget = Glide.with(mContext).asBitmap().load(data.getBg_pic()).placeholder(R.mipmap.img_placeholder_v_2).transform(new GlideRoundTransformNew(mContext, 6)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    // The placeholder shows while loading and again whenever the request is
                    // cleared.
                    holder.bigImage.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    holder.bigImage.setImageDrawable(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Skips sizing when the view has no layout params yet.
                    if (resource == null || null == holder.bigImage.getLayoutParams()) {
                        return;
                    }

                    holder.bigImage.setImageBitmap(resource);
                    // This cast requires big_image's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                    // Width is the screen minus 12dp on each side, and height keeps the bitmap's
                    // aspect ratio. For example, on a 1080px screen where 12dp is 36px, width is
                    // 1008, and a 600×300 bitmap gives 1008 × 300 / 600 = 504. Multiplying before
                    // dividing keeps integer division from losing precision.
                    int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 12) * 2;
                    int height = width * resource.getHeight() / resource.getWidth();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    holder.bigImage.setLayoutParams(layoutParams);
                }
            });

            // Opens the game detail like a card click, but reports no statistics.
            holder.bigImage.setOnClickListener(v -> {
                onBgPicClick(data,v);
            });
        } else {
            // Hidden otherwise, so a reused row does not show another item's picture.
            holder.bigImage.setVisibility(View.GONE);
        }
    }

    // showDiscount: 1 uses the normal discount, 2 the flash discount
    private void updateDiscountViews(@NonNull ViewHolder holder, @NonNull GameInfoVo data) {
        // Hides all six badge layouts and discountText3, then turns on at most one layout. Without
        // a usable discount the priority is free, then unshared, then selected, with discountText3
        // alone as the last fallback.
        holder.discountLayout1.setVisibility(View.GONE);
        holder.discountLayout2.setVisibility(View.GONE);
        holder.discountLayout3.setVisibility(View.GONE);
        holder.discountLayout4.setVisibility(View.GONE);
        holder.discountLayout5.setVisibility(View.GONE);
        holder.discountLayout6.setVisibility(View.GONE);

        holder.discountText3.setVisibility(View.GONE);

        // Any value other than 1 or 2 takes the no-discount chain just below.
        int showDiscount = data.showDiscount();
        if (showDiscount != 1 && showDiscount != 2) {
            if (data.getFree() == 1) {
                holder.discountLayout4.setVisibility(View.VISIBLE);
                holder.discountText4.setVisibility(View.GONE);
                return;
            }

            if (data.getUnshared() == 1) {
                holder.discountLayout6.setVisibility(View.VISIBLE);
                return;
            }

            if (data.getSelected_game() == 1) {
                holder.discountLayout2.setVisibility(View.VISIBLE);
                return;
            }
            holder.discountText3.setVisibility(View.VISIBLE);
            return;
        }

        if (showDiscount == 1) {
            // A discount counts only when it is strictly between 0 and 10. A value of 0 or 10
            // falls back to the no-discount chain, while 6 shows a 6 badge.
            if (data.getDiscount() <= 0 || data.getDiscount() >= 10) {
                if (data.getFree() == 1) {
                    holder.discountLayout4.setVisibility(View.VISIBLE);
                    holder.discountText4.setVisibility(View.GONE);
                    return;
                }

                if (data.getUnshared() == 1) {
                    holder.discountLayout6.setVisibility(View.VISIBLE);
                    return;
                }

                if (data.getSelected_game() == 1) {
                    holder.discountLayout2.setVisibility(View.VISIBLE);
                    return;
                }

                holder.discountText3.setVisibility(View.VISIBLE);
                return;
            }

            // Free games show the value in discountLayout4 with the 折 suffix; the other badges
            // show the bare number.
            if (data.getFree() == 1) {
                holder.discountLayout4.setVisibility(View.VISIBLE);
                holder.discountText4.setVisibility(View.VISIBLE);
                holder.discountText4.setText(data.getDiscount() + "折");
                return;
            }

            if (data.getUnshared() == 1) {
                holder.discountLayout5.setVisibility(View.VISIBLE);
                holder.discountText5.setText(String.valueOf(data.getDiscount()));
                return;
            }

            // Selected games use discountLayout3 but write the number into discountText2.
            if (data.getSelected_game() == 1) {
                holder.discountLayout3.setVisibility(View.VISIBLE);
                holder.discountText2.setText(String.valueOf(data.getDiscount()));
                holder.discountText3.setVisibility(View.GONE);
            } else {
                holder.discountLayout1.setVisibility(View.VISIBLE);
                holder.discountText1.setText(String.valueOf(data.getDiscount()));
            }
            return;
        }

        // Same order as the branch above, using flash_discount in place of discount.
        if (showDiscount == 2) {
            if (data.getFlash_discount() <= 0 || data.getFlash_discount() >= 10) {
                if (data.getFree() == 1) {
                    holder.discountLayout4.setVisibility(View.VISIBLE);
                    holder.discountText4.setVisibility(View.GONE);
                    return;
                }

                if (data.getUnshared() == 1) {
                    holder.discountLayout6.setVisibility(View.VISIBLE);
                    return;
                }

                if (data.getSelected_game() == 1) {
                    holder.discountLayout2.setVisibility(View.VISIBLE);
                    return;
                }

                holder.discountText3.setVisibility(View.VISIBLE);
                return;
            }
            if (data.getFree() == 1) {
                holder.discountLayout4.setVisibility(View.VISIBLE);
                holder.discountText4.setVisibility(View.VISIBLE);
                holder.discountText4.setText(data.getFlash_discount() + "折");
                return;
            }

            if (data.getUnshared() == 1) {
                holder.discountLayout5.setVisibility(View.VISIBLE);
                holder.discountText5.setText(String.valueOf(data.getFlash_discount()));
                return;
            }

            if (data.getSelected_game() == 1) {
                holder.discountLayout3.setVisibility(View.VISIBLE);
                holder.discountText2.setText(String.valueOf(data.getFlash_discount()));
                holder.discountText3.setVisibility(View.GONE);
            } else {
                holder.discountLayout1.setVisibility(View.VISIBLE);
                holder.discountText1.setText(String.valueOf(data.getFlash_discount()));
            }
        }
    }

    /**
     * Navigates first when a fragment was provided, then reports one event per id in the item's
     * event list, each with the item's event position. A null or empty list ends the method after
     * navigation.
     */
    private void onCardClick(@NonNull MainHomePageDataVo.ImageDataBean item, int gameType, View v) {
        if (null != _mFragment) {

            int gameId = item.getGameid();
            _mFragment.goGameDetail(gameId, gameType);
        }

        int position = item.getEventPosition();
        List<Integer> idList = item.getEventList();
        if (idList == null || idList.size() <= 0) {
            return;
        }
        for (Integer integer : idList) {
            // Only game types 1 to 4 report, each passing its own type as the first argument; any
            // other type sends nothing.
            switch (gameType) {
                case 1: {
                    JiuYaoStatisticsApi.getInstance().reportEvent(1, integer, position);
                    break;
                }
                case 2: {
                    JiuYaoStatisticsApi.getInstance().reportEvent(2, integer, position);
                    break;
                }
                case 3: {
                    JiuYaoStatisticsApi.getInstance().reportEvent(3, integer, position);
                    break;
                }
                case 4: {
                    JiuYaoStatisticsApi.getInstance().reportEvent(4, integer, position);
                    break;
                }
            }
        }
    }

    /**
     * Copies each map entry onto the item view as a keyed tag, then reads the fragment and
     * sub-fragment back from the tag_fragment and tag_sub_fragment keys. The casts require those
     * tags to hold a BaseFragment or null. A null or empty map leaves earlier tags in place.
     * View.setTag(int, Object) throws IllegalArgumentException for keys that are not application
     * resource ids.
     */
    public void setTagsAndFragments(ViewHolder viewHolder, HashMap<Integer, Object> map) {
        if (map != null && map.size() > 0) {
            Integer[] keys = map.keySet().toArray(new Integer[0]);
            for (int key : keys) {
                viewHolder.itemView.setTag(key, map.get(key));
            }
        }

        _mFragment = (BaseFragment) viewHolder.itemView.getTag(R.id.tag_fragment);
        subFragment = (BaseFragment) viewHolder.itemView.getTag(R.id.tag_sub_fragment);
    }

    /**
     * Builds one chip with 9.5sp text and no font padding, a 2dp-corner outline of 0.5dp, and 4dp
     * by 2dp padding. The acceleration text gets its own text and stroke colors, and every other
     * label shares a second pair. A server label with exactly the acceleration text gets the
     * acceleration style too.
     */
    private View createTagView(String text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(9.5f);
        if (!"可加速".equals(text)) {
            textView.setTextColor(Color.parseColor("#666666"));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2));
            gradientDrawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#9E9E9E"));
            textView.setBackground(gradientDrawable);
        } else {
            textView.setTextColor(Color.parseColor("#FFAA44"));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2));
            gradientDrawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#F6AB3E"));
            textView.setBackground(gradientDrawable);

        }
        textView.setPadding(ScreenUtil.dp2px(this.mContext, 4), ScreenUtil.dp2px(mContext, 2), ScreenUtil.dp2px(mContext, 4), ScreenUtil.dp2px(mContext, 2));
        return textView;
    }

    /**
     * Returns colors cyclically: with 5 colors, position 7 gives index 7 % 5 = 2. Both branches
     * give the same result for in-range positions. The list must be non-empty and the position
     * non-negative, or the lookup throws.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % (colorList.size()));
        }
    }

    /**
     * Same navigation as a card click, without statistics; it reads game_type from the item rather
     * than from a captured value.
     */
    private void onBgPicClick(@NonNull MainHomePageDataVo.ImageDataBean data,View v) {
        if (null != _mFragment) {

            int gameId = data.getGameid();
            _mFragment.goGameDetail(gameId, data.getGame_type());
        }
    }
}
