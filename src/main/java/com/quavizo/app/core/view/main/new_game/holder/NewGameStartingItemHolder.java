/*
 * Binds one game row in a list: icon, name, up to two labels plus an optional accelerate label,
 * genre, a play count or launch time, a reservation or switch marker, one discount badge, and an
 * optional full-width background image. Row clicks navigate through _mFragment only when it is
 * non-null, and applyTags is where it is read from the row view's tags. The same ViewHolder is
 * reused across items, so onBindViewHolder resets every optional view before choosing what to
 * show, and updateDiscountView does the same for the badge group. The ViewHolder also keeps the
 * pending Glide target so the next bind can cancel it.
 */
package com.quavizo.app.core.view.main.new_game.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holder.MainGameNormalItemHolder;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.network.statistics.JiuYaoStatisticsApi;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NewGameStartingItemHolder extends BaseItemHolder<GameInfoVo, NewGameStartingItemHolder.ViewHolder> {
    private float screenScale;

    /**
     * Loaded from a string array resource in the boolean constructors; getColor cycles through it
     * by position.
     */
    protected List<String> colorList;
    private BaseFragment subFragment;
    private boolean showBgPic;
    /**
     * When true, the count line shows the launch time instead of the play count, and it stays
     * visible even when play_count is 0.
     */
    private boolean showOnlineTime;
    /**
     * Subtracted from the 240dp title width cap on every bind and set by the int constructor; for
     * example, 40 gives a 200dp cap.
     */
    public int widthOffset;
    private int maxTitleWidth;

    public NewGameStartingItemHolder(Context context) {
        this(context, false);
    }
    /**
     * Chains through the boolean constructor first so the density and color list are loaded, then
     * stores the offset.
     */
    public NewGameStartingItemHolder(Context context, int widthOffset) {
        this(context, false);
        this.widthOffset = widthOffset;
    }


    public NewGameStartingItemHolder(Context context, boolean showBgPic) {
        super(context);
        this.showBgPic = showBgPic;
        screenScale = ScreenUtil.getDensity(mContext);

        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    /**
     * The only constructor that sets showOnlineTime; it repeats the two-argument setup instead of
     * chaining to it.
     */
    public NewGameStartingItemHolder(Context context,boolean showBgPic,boolean showOnlineTime) {
        super(context);
        this.showBgPic = showBgPic;
        this.showOnlineTime = showOnlineTime;
        screenScale = ScreenUtil.getDensity(mContext);

        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }
    /**
     * Builds a small outlined label with 2dp corners, a 0.5dp stroke and 4dp by 2dp padding. The
     * label text that onBindViewHolder adds for accelerate status gets orange text and stroke, and
     * every other label is gray.
     */
    private View createTagView(String tag) {
        TextView textView = new TextView(mContext);
        textView.setText(tag);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(9.5f);
        if ("可加速".equals(tag)) {
            textView.setTextColor(Color.parseColor("#FFAA44"));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2.0f));
            drawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#F6AB3E"));
            textView.setBackground(drawable);
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2.0f));
            drawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#9E9E9E"));
            textView.setBackground(drawable);
        }
        textView.setPadding(ScreenUtil.dp2px(mContext, 4.0f), ScreenUtil.dp2px(mContext, 2.0f), ScreenUtil.dp2px(mContext, 4.0f), ScreenUtil.dp2px(mContext, 2.0f));
        return textView;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Copies each map entry into the row view's tags, keyed by resource id, then reads the
     * fragment and sub-fragment back from those tags. With a null or empty map it still reads
     * whatever tags the view already holds, and a tag of another type would fail the cast.
     */
    public void applyTags(MainGameNormalItemHolder.ViewHolder holder, HashMap<Integer, Object> tags) {
        if (tags != null && tags.size() > 0) {
            for (int key : tags.keySet()) {
                holder.itemView.setTag(key, tags.get(key));
            }
        }
        this._mFragment = (BaseFragment) holder.itemView.getTag(com.quavizo.app.newproject.R.id.tag_fragment);
        this.subFragment = (BaseFragment) holder.itemView.getTag(com.quavizo.app.newproject.R.id.tag_sub_fragment);
    }

    /**
     * Wraps the position around the list; for example, with 5 colors, position 7 maps to index 2.
     * The position must be non-negative and the list non-empty.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }

    /**
     * Used by the background image click; unlike the row click, it navigates without reporting
     * statistics.
     */
    private void onGameClick(GameInfoVo data, View view) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(data.getGameid(), data.getGame_type());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo item) {
        // Recomputed on each bind from widthOffset and applied as dp near the end of this method.
        maxTitleWidth = 240-widthOffset;
        int gametype=item.getGame_type();
        GlideUtils.loadGameIcon(mContext, item.getGameicon(), holder.gameIconIV);
        holder.rootView.setVisibility(View.VISIBLE);
        // Navigation happens first; the statistics report below is skipped when the item has no
        // event list.
        holder.rootView.setOnClickListener((v) -> {
            if (_mFragment != null) {
                _mFragment.goGameDetail(item.getGameid(), gametype);
            }

            int position = item.getEventPosition();
            List<Integer> exposureList = item.getEventList();
            if (exposureList == null || exposureList.size() <= 0) {
                return;
            }

            // Reports one click event per id in the list, tagged with game type 1 to 4 and the
            // event position; any other game type reports nothing.
            for (Integer packageId : exposureList) {
                if (gametype == 1) {
                    JiuYaoStatisticsApi.getInstance().reportClickEvent(1, packageId, position);
                } else if (gametype == 2) {
                    JiuYaoStatisticsApi.getInstance().reportClickEvent(2, packageId, position);
                } else if (gametype == 3) {
                    JiuYaoStatisticsApi.getInstance().reportClickEvent(3, packageId, position);
                } else if (gametype == 4) {
                    JiuYaoStatisticsApi.getInstance().reportClickEvent(4, packageId, position);
                }
            }
        });
        String gameName=item.getGamename();
        holder.gameNameTV.setText(gameName);
        // Clears the tags left from a previous item before adding this item's tags.
        holder.tagLayout.removeAllViews();
        holder.tagLayout.setVisibility(View.VISIBLE);
        holder.bottomInfo.setVisibility(View.GONE);
        boolean tagLayoutShow = false;
        if (item.getLabels() != null && !item.getLabels().isEmpty()) {
            // Only the first two labels are shown; subList gives a view of the item's list, not a
            // copy.
            List<String> labels = item.getLabels().size() > 2 ? item.getLabels().subList(0, 2) : item.getLabels();
            for (String label : labels) {
                // 创建标签view并设置布局参数
                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = (int) (ScreenUtil.getDensity(mContext) * 4);
                holder.tagLayout.addView(createTagView(label), params);
                tagLayoutShow = true;
            }
        }
        // Adds the accelerate label after the labels unless it is globally hidden, so a row can
        // carry up to three tags.
        if (Setting.HIDE_ACCELERATE != 1 && item.getAccelerate_status() != 0) {
            ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (ScreenUtil.getDensity(mContext) * 4);
            holder.tagLayout.addView(createTagView("可加速"), params);
            tagLayoutShow = true;
        }
        // With no tag at all, the summary line takes the tag row's place.
        if (!tagLayoutShow) {
            holder.tagLayout.setVisibility(View.GONE);
            holder.bottomInfo.setVisibility(View.VISIBLE);
            holder.bottomInfo.setText(item.getGame_summary());
        }
        String suffix = !TextUtils.isEmpty(item.getOtherGameName()) ? item.getOtherGameName() : "";
        if (!TextUtils.isEmpty(suffix)) {
            holder.suffixText.setVisibility(View.VISIBLE);
            holder.suffixText.setText(suffix);
        } else {
            holder.suffixText.setVisibility(View.GONE);
        }
        //中间分类
        holder.middleInfo.setText(item.getGenre_str());
        // Resets the markers and the count color, which an earlier bind of this reused row may
        // have changed.
        holder.firstTag.setVisibility(View.GONE);
        holder.switchTag.setVisibility(View.GONE);
        holder.reserveTag.setVisibility(View.GONE);
        holder.playCountText.setTextColor(Color.parseColor("#4E76FF"));
        // online_time is in seconds, and multiplying by 1000L gives milliseconds as a long, so
        // large values don't overflow int. A launch today uses the hour pattern, and any other day
        // uses the month and day pattern.
        if (!showOnlineTime) {
            //游戏人数
            holder.playCountText.setText(CommonUtils.formatPlayCount(item.getPlay_count()) + "人玩过");
        } else if (CommonUtils.getDaysFromToday(item.getOnline_time() * 1000L) == 0) {
            holder.playCountText
                    .setText(CommonUtils.formatTime(item.getOnline_time() * 1000L, "今日HH点首发"));
        } else {
            holder.playCountText
                    .setText(CommonUtils.formatTime(item.getOnline_time() * 1000L, "MM月dd日上线"));
        }

        // A reserved game shows only the reservation marker; the count line is hidden whatever
        // showOnlineTime says.
        if (item.isIs_reserve_status()) {
            //已预约
            holder.firstTag.setVisibility(View.GONE);
            holder.switchTag.setVisibility(View.GONE);
            holder.playCountText.setVisibility(View.GONE);
            holder.reserveTag.setVisibility(View.VISIBLE);
        } else {
            holder.reserveTag.setVisibility(View.GONE);

            // In both branches a launch time is always visible, and a play count only when
            // play_count > 0.
            if (item.getSwitch_2() == 1) {
                holder.switchTag.setVisibility(View.VISIBLE);
                // The count line shows when launch times are in use or play_count is above 0; a
                // play count of 0 hides it unless showOnlineTime is set. Both branches follow this
                // rule and differ only in the switch marker.
                if (showOnlineTime || item.getPlay_count() > 0) {
                    holder.playCountText.setVisibility(View.VISIBLE);
                } else {
                    holder.playCountText.setVisibility(View.GONE);
                }
            } else {
                holder.switchTag.setVisibility(View.GONE);

                if (showOnlineTime || item.getPlay_count() > 0) {
                    holder.playCountText.setVisibility(View.VISIBLE);
                } else {
                    holder.playCountText.setVisibility(View.GONE);
                }
            }
        }

        updateDiscountView(holder, item);
        // maxTitleWidth is in dp and dp2px converts it; for example, 240dp at density 3 is 720px.
        holder.gameNameTV.setMaxWidth(ScreenUtil.dp2px(mContext, maxTitleWidth));

        // The holder is reused, so any load started for the previous item is cleared first;
        // otherwise it could finish later and put the previous item's picture in this row.
        if (holder.bigImageTarget != null) {
            Glide.with(mContext).clear(holder.bigImageTarget);
            holder.bigImageTarget = null;
        }
        // The image shows only when this holder was built with showBgPic and the item has a
        // background URL; otherwise it is hidden.
        if (showBgPic && !TextUtils.isEmpty(item.getBg_pic())) {
            holder.bigImage.setVisibility(View.VISIBLE);
            holder.bigImageTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(item.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new GlideRoundTransformNew(mContext, 6))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // Sizes the image to the screen width minus 12dp per side, keeping the
                            // bitmap's aspect ratio. On a 1080px-wide screen at density 3 the
                            // width is 1008px, so a 600x300 bitmap gets a height of 1008*300/600 =
                            // 504px.
                            if (bitmap != null && holder.bigImage.getLayoutParams() != null) {
                                holder.bigImage.setImageBitmap(bitmap);
                                // The cast requires the image to sit directly in a RelativeLayout
                                // in the row layout.
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                int screenWidth = ScreenUtil.getScreenWidth(mContext);
                                int screenHeight = ((screenWidth - (ScreenUtil.dp2px(mContext, 12.0f) * 2)) * bitmap.getHeight() / bitmap.getWidth());
                                params.width = screenWidth - (ScreenUtil.dp2px(mContext, 12.0f) * 2);
                                params.height = screenHeight;
                                holder.bigImage.setLayoutParams(params);
                            }
                        }
                    });
            holder.bigImage.setOnClickListener((v) -> {
                onGameClick(item, v);
            });
        } else {
            holder.bigImage.setVisibility(View.GONE);
        }
    }
    /**
     * Shows at most one discount badge, hiding everything first. The rate is the normal discount
     * when showDiscount is 1 and the flash discount when it is 2. A rate strictly between 0 and 10
     * picks a numbered badge; any other rate, or any other showDiscount value, picks an unnumbered
     * one. The badge is chosen by the first flag set among free, unshared and selected_game, with
     * a default when none is set.
     */
    private void updateDiscountView(@NonNull ViewHolder holder, @NonNull GameInfoVo item) {
        // 先全部隐藏
        holder.discountLayout1.setVisibility(View.GONE);
        holder.discountLayout2.setVisibility(View.GONE);
        holder.discountLayout3.setVisibility(View.GONE);
        holder.discountLayout4.setVisibility(View.GONE);
        holder.discountLayout5.setVisibility(View.GONE);
        holder.discountLayout6.setVisibility(View.GONE);
        holder.discountText3.setVisibility(View.GONE);

        if(item.showDiscount()==1 || item.showDiscount()==2){
            //显示折扣或闪充
            if (item.showDiscount()==1) {
                //折扣
                if (item.getDiscount() > 0&&item.getDiscount() < 10) {
                    // Numbered badges: free uses layout 4 with the rate and a suffix, unshared
                    // uses layout 5, selected_game uses layout 3 (its number goes in
                    // discountText2), and otherwise layout 1 is used. For example, a rate of 8
                    // with only selected_game set shows layout 3 with 8.
                    if(item.getFree()==1){
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        // discountText4 is not reset at the top, so each free branch sets its
                        // visibility explicitly.
                        holder.discountText4.setVisibility(View.VISIBLE);
                        holder.discountText4.setText(item.getDiscount()+"折");
                    }else if(item.getUnshared()==1){
                        holder.discountLayout5.setVisibility(View.VISIBLE);
                        holder.discountText5.setText(String.valueOf(item.getDiscount()));
                    }else if(item.getSelected_game()==1){
                        // 精品折扣
                        holder.discountLayout3.setVisibility(View.VISIBLE);
                        holder.discountText2.setText(String.valueOf(item.getDiscount()));
                        holder.discountText3.setVisibility(View.GONE);
                    }else{
                        // 折扣
                        holder.discountLayout1.setVisibility(View.VISIBLE);
                        holder.discountText1.setText(String.valueOf(item.getDiscount()));
                    }
                }else{
                    // Unnumbered badges: free shows layout 4 with its text hidden, unshared shows
                    // layout 6, selected_game shows layout 2, and otherwise only discountText3 is
                    // shown.
                    if(item.getFree()==1){
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.GONE);
                    }else if(item.getUnshared()==1){
                        holder.discountLayout6.setVisibility(View.VISIBLE);
                    }else if(item.getSelected_game()==1){
                        // 精品折扣
                        holder.discountLayout2.setVisibility(View.VISIBLE);
                    }else{
                        holder.discountText3.setVisibility(View.VISIBLE);
                    }
                }
            }else if(item.showDiscount()==2){
                //闪充
                if (item.getFlash_discount() > 0&&item.getFlash_discount() < 10) {
                    // Same choice as the normal discount above, fed by the flash rate; for
                    // example, a flash rate of 10 falls to the unnumbered badges.
                    if(item.getFree()==1){
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.VISIBLE);
                        holder.discountText4.setText(item.getFlash_discount()+"折");
                    }else if(item.getUnshared()==1){
                        holder.discountLayout5.setVisibility(View.VISIBLE);
                        holder.discountText5.setText(String.valueOf(item.getFlash_discount()));
                    }else if(item.getSelected_game()==1){
                        // 精品折扣
                        holder.discountLayout3.setVisibility(View.VISIBLE);
                        holder.discountText2.setText(String.valueOf(item.getFlash_discount()));
                        holder.discountText3.setVisibility(View.GONE);
                    }else{
                        // 折扣
                        holder.discountLayout1.setVisibility(View.VISIBLE);
                        holder.discountText1.setText(String.valueOf(item.getFlash_discount()));
                    }
                }else{
                    if(item.getFree()==1){
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.GONE);
                    }else if(item.getUnshared()==1){
                        holder.discountLayout6.setVisibility(View.VISIBLE);
                    }else if(item.getSelected_game()==1){
                        // 精品折扣
                        holder.discountLayout2.setVisibility(View.VISIBLE);
                    }else{
                        holder.discountText3.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else{
            // No rate to show, so the same unnumbered choice as above applies.
            if(item.getFree()==1){
                holder.discountLayout4.setVisibility(View.VISIBLE);
                holder.discountText4.setVisibility(View.GONE);
            }else if(item.getUnshared()==1){
                holder.discountLayout6.setVisibility(View.VISIBLE);
            }else if(item.getSelected_game()==1){
                // 精品折扣
                holder.discountLayout2.setVisibility(View.VISIBLE);
            }else{
                holder.discountText3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up every row view once by id; the discount layouts and texts are driven only by
     * updateDiscountView.
     */
    public static class ViewHolder extends AbsHolder {
        public LinearLayout rootView;
        public ImageView gameIconIV;
        public TextView gameNameTV;
        public FlexboxLayout tagLayout;
        public TextView bottomInfo;
        private ImageView bigImage;
        /**
         * The pending background-image load for this row, kept so the next bind can clear it.
         */
        private SimpleTarget<Bitmap> bigImageTarget;

        private TextView suffixText;
        private TextView firstTag;
        private TextView switchTag;
        public TextView playCountText;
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
        public TextView middleInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_rootview);
            gameIconIV = itemView.findViewById(R.id.gameIconIV);
            gameNameTV = itemView.findViewById(R.id.tv_game_name);
            middleInfo = itemView.findViewById(R.id.tv_info_middle);
            tagLayout = itemView.findViewById(R.id.flex_box_layout);
            bottomInfo = itemView.findViewById(R.id.tv_info_bottom);
            firstTag = itemView.findViewById(R.id.tv_game_first_tag);
            switchTag = itemView.findViewById(R.id.tv_game_switch_tag);
            suffixText = itemView.findViewById(R.id.tv_game_suffix);
            playCountText = itemView.findViewById(R.id.tv_play_count);
            reserveTag = itemView.findViewById(R.id.ll_game_reserve_tag);


            discountLayout1 = itemView.findViewById(R.id.ll_discount_1);
            discountLayout2 = itemView.findViewById(R.id.ll_discount_2);
            discountLayout3 = itemView.findViewById(R.id.ll_discount_3);
            discountLayout4 = itemView.findViewById(R.id.ll_discount_4);
            discountLayout5 = itemView.findViewById(R.id.ll_discount_5);
            discountLayout6 = itemView.findViewById(R.id.ll_discount_6);


            discountText1 = itemView.findViewById(R.id.tv_discount_1);
            discountText2 = itemView.findViewById(R.id.tv_discount_2);
            discountText3 = itemView.findViewById(R.id.tv_discount_3);
            discountText4 = itemView.findViewById(R.id.tv_discount_4);
            discountText5 = itemView.findViewById(R.id.tv_discount_5);

            bigImage = itemView.findViewById(R.id.big_image);

        }
    }
}
