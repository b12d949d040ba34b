/*
 * Binds one game row of a ranked list: icon, rank badge, name with suffix, up to two labels plus
 * an optional accelerate label (or the summary when no label shows), genre, first/switch/reserve
 * tags, play count or online time, one discount badge chosen by priority, and an optional rounded
 * background image sized to the screen width. The constructors fix showBgPic and showIndex and
 * load the color list. bindTagsAndFragments stores the fragment that row taps use to open game
 * details, so clicks do nothing until it has run. Most bind steps set each view's visibility on
 * every path, so a recycled row doesn't keep the previous game's state.
 */
package com.quavizo.app.core.view.game.holder;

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
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class GameRankingItemHolder extends AbsItemHolder<GameInfoVo, GameRankingItemHolder.ViewHolder> {

    /**
     * Set from ScreenUtil.getDensity in the boolean constructors, so it holds a density value
     * rather than a pixel width.
     */
    private float screenWidth;

    /**
     * When false, the rank badge is hidden; only the three-argument constructor can set it to
     * false.
     */
    private boolean showIndex = true;

    private BaseFragment subFragment;

    /**
     * Subtracted from a 240 dp budget on each bind, so an offset of 40 caps the game name at 200
     * dp. It is public, so a caller can change it after construction and the next bind uses the
     * new value.
     */
    public int widthOffset;
    /**
     * Lets the row load bg_pic into the big image; with the flag off or an empty bg_pic, that
     * image is hidden.
     */
    private boolean showBgPic;

    /**
     * Delegates with showBgPic false, so the background image never shows and showIndex keeps its
     * default of true.
     */
    public GameRankingItemHolder(Context context) {
        this(context, false);
    }

    /**
     * Same as the one-argument constructor, plus the title width offset.
     */
    public GameRankingItemHolder(Context context, int widthOffset) {
        this(context,false);
        this.widthOffset = widthOffset;
    }

    /**
     * Both boolean constructors read R.array.color_list into colorList, which getColor indexes;
     * the other constructors reach this one.
     */
    public GameRankingItemHolder(Context context, boolean showBgPic) {
        super(context);
        this.showBgPic = showBgPic;
        screenWidth = ScreenUtil.getDensity(mContext);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    /**
     * Repeats the two-argument body instead of delegating, so that it can also set showIndex.
     */
    public GameRankingItemHolder(Context context, boolean showBgPic, boolean showIndex) {
        super(context);
        this.showBgPic = showBgPic;
        this.showIndex = showIndex;
        screenWidth = ScreenUtil.getDensity(mContext);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    protected List<String> colorList;
    /**
     * Recomputed at the start of every bind as 240 minus widthOffset, in dp.
     */
    private int maxTitleWidth = 0;

    /**
     * 游戏标签
     */
    private View createLabelView(String name) {
        // Builds a new outlined tag on each call, with a 2 dp corner radius, a 0.5 dp stroke and
        // 4/2 dp padding; callers must clear the container before rebinding or tags pile up.
        TextView iv = new TextView(mContext);
        iv.setText(name);
        iv.setIncludeFontPadding(false); // 设置为false
        iv.setTextSize(9.5f);
        // The style is chosen by an exact text match, and onBindViewHolder passes this same string
        // for the accelerate tag, so both must change together.
        if ("可加速".equals(name)) {
            iv.setTextColor(Color.parseColor("#FFAA44"));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2f));
            drawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#F6AB3E"));
            iv.setBackground(drawable);
        } else {
            iv.setTextColor(Color.parseColor("#666666"));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2f));
            drawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#9E9E9E"));
            iv.setBackground(drawable);
        }
        iv.setPadding(ScreenUtil.dp2px(mContext, 4),
                ScreenUtil.dp2px(mContext, 2), ScreenUtil.dp2px(mContext, 4),
                ScreenUtil.dp2px(mContext, 2));
        return iv;
    }

    /**
     * Only the big image listener calls this; it navigates like the row listener and does nothing
     * while _mFragment is null.
     */
    private void onGameClick(GameInfoVo infoVo, View view) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(infoVo.getGameid(), infoVo.getGame_type());
        }
    }


    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    /**
     * Looks up every child view once per inflated row, and all later binds reuse these references
     * without null checks, so each ID must exist in item_game_ranking.
     */
    public static class ViewHolder extends AbsHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_rootview);
            gameIcon = itemView.findViewById(R.id.gameIconIV);
            gameName = itemView.findViewById(R.id.tv_game_name);
            infoMiddle = itemView.findViewById(R.id.tv_info_middle);
            tagLayout = itemView.findViewById(R.id.flex_box_layout);
            infoBottom = itemView.findViewById(R.id.tv_info_bottom);
            firstTag = itemView.findViewById(R.id.tv_game_first_tag);
            switchTag = itemView.findViewById(R.id.tv_game_switch_tag);
            suffixText = itemView.findViewById(R.id.tv_game_suffix);
            playCount = itemView.findViewById(R.id.tv_play_count);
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
            indexText = findViewById(R.id.tv_index);
        }

        public LinearLayout rootView;
        public ImageView gameIcon;
        public TextView gameName;
        public TextView infoMiddle;
        public FlexboxLayout tagLayout;
        public TextView infoBottom;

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
         * Keeps the pending Glide target for the background image so the next bind of this row can
         * clear it before a new load starts.
         */
        private SimpleTarget<Bitmap> bigImageTarget;

        private TextView indexText;
    }


    /**
     * 更新折扣相关视图
     *
     * @param holder 视图持有者
     * @param data   游戏数据
     */
    private void updateDiscountViews(@NonNull ViewHolder holder, @NonNull GameInfoVo data) {
        // 初始化所有折扣布局隐藏
        holder.discountLayout1.setVisibility(View.GONE);
        holder.discountLayout2.setVisibility(View.GONE);
        holder.discountLayout3.setVisibility(View.GONE);
        holder.discountLayout4.setVisibility(View.GONE);
        holder.discountLayout5.setVisibility(View.GONE);
        holder.discountLayout6.setVisibility(View.GONE);
        // discountText3 sits outside the six layouts and is hidden here too, because the default
        // numberless branch shows it on its own.
        holder.discountText3.setVisibility(View.GONE);

        // Any value other than 1 or 2 skips the numeric check and goes straight to the numberless
        // priority chain at the end.
        int showDiscount = data.showDiscount();

        // 处理普通折扣和限时折扣的通用逻辑
        if (showDiscount == 1 || showDiscount == 2) {
            // 折扣倍数，普通折扣或限时折扣
            float discountValue = (showDiscount == 1) ? data.getDiscount() : data.getFlash_discount();

            // 检查折扣是否有效（大于0且小于10）
            if (!(discountValue <= 0.0f) && !(discountValue >= 10.0f)) {
                // 折扣有效显示
                if (data.getFree() == 1) {
                    // 免单优先，显示普通折扣
                    holder.discountLayout4.setVisibility(View.VISIBLE);
                    // Reached only for discounts strictly between 0 and 10, such as 8.5; a value
                    // of 0 or 10.0 takes the numberless branch instead.
                    holder.discountText4.setVisibility(View.VISIBLE);
                    // This branch shows getDiscount even when showDiscount is 2, while the others
                    // show discountValue; float concatenation keeps the decimal, so 3.0 renders as
                    // 3.0折.
                    holder.discountText4.setText(data.getDiscount() + "折");
                } else if (data.getUnshared() == 1) {
                    // 不参与BT折扣
                    holder.discountLayout5.setVisibility(View.VISIBLE);
                    holder.discountText5.setText(String.valueOf(discountValue));
                } else if (data.getSelected_game() == 1) {
                    // 入选超级BT折扣
                    holder.discountLayout3.setVisibility(View.VISIBLE);
                    // Fills discountText2 and keeps discountText3 hidden, so only the number shows
                    // with this layout.
                    holder.discountText2.setText(String.valueOf(discountValue));
                    holder.discountText3.setVisibility(View.GONE);
                } else {
                    // 默认BT折扣
                    holder.discountLayout1.setVisibility(View.VISIBLE);
                    holder.discountText1.setText(String.valueOf(discountValue));
                }
            } else {
                // 折扣无效，按免单->不参与BT折扣->入选超级BT折扣->默认BT折扣的优先级
                if (data.getFree() == 1) {
                    // 免单优先
                    holder.discountLayout4.setVisibility(View.VISIBLE);
                    // discountText4 is not reset at the top, and a previous bind may have shown
                    // it, so it is hidden explicitly here.
                    holder.discountText4.setVisibility(View.GONE);
                } else if (data.getUnshared() == 1) {
                    // 不参与BT折扣
                    holder.discountLayout6.setVisibility(View.VISIBLE);
                } else if (data.getSelected_game() == 1) {
                    // 入选超级BT折扣
                    holder.discountLayout2.setVisibility(View.VISIBLE);
                } else {
                    // 默认BT折扣
                    holder.discountText3.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // 按免单->不参与BT折扣->入选超级BT折扣->默认BT折扣的优先级
            if (data.getFree() == 1) {
                // 免单优先
                holder.discountLayout4.setVisibility(View.VISIBLE);
                // Hidden for the same reason as in the invalid-discount branch: discountText4 is
                // not part of the reset at the top.
                holder.discountText4.setVisibility(View.GONE);
            } else if (data.getUnshared() == 1) {
                // 不参与BT折扣
                holder.discountLayout6.setVisibility(View.VISIBLE);
            } else if (data.getSelected_game() == 1) {
                // 入选超级BT折扣
                holder.discountLayout2.setVisibility(View.VISIBLE);
            } else {
                // 默认BT折扣
                holder.discountText3.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        // Inflated for each row; it must contain every ID that ViewHolder looks up.
        return R.layout.item_game_ranking;
    }

    /**
     * 绑定Holder
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final GameInfoVo data) {
        // Computed on every bind, so a widthOffset changed after construction takes effect when
        // setMaxWidth is applied below.
        maxTitleWidth = 240 - widthOffset;

        //游戏图标
        GlideUtils.loadGameIcon(mContext, data.getGameicon(), holder.gameIcon);
        if (showIndex) {
            holder.indexText.setVisibility(View.VISIBLE);
            // Positions 1 to 3 get image badges with empty text. Any other position shows its
            // number after a space, such as " 7", and clears the background so a recycled
            // top-three image doesn't linger.
            switch (data.getIndexPosition()) {
                case 1:
                    holder.indexText.setText("");
                    holder.indexText.setBackgroundResource(R.mipmap.ic_game_ranking_2);
                    break;
                case 2:
                    holder.indexText.setText("");
                    holder.indexText.setBackgroundResource(R.mipmap.ic_game_ranking_3);
                    break;
                case 3:
                    holder.indexText.setText("");
                    holder.indexText.setBackgroundResource(R.mipmap.ic_game_ranking_4);
                    break;
                default:
                    holder.indexText.setText(" " + data.getIndexPosition());
                    holder.indexText.setBackground(null);
                    break;
            }
        } else {
            holder.indexText.setVisibility(View.GONE);
        }

        //游戏类型
        final int game_type = data.getGame_type();
        holder.rootView.setVisibility(View.VISIBLE);
        // The listener reads _mFragment at click time, so a fragment set after binding still
        // works.
        holder.rootView.setOnClickListener(v -> {
            if (_mFragment != null) {
                _mFragment.goGameDetail(data.getGameid(), game_type);
            }
        });

        //游戏名
        final String gamename = data.getGamename();
        holder.gameName.setText(gamename);

        //推荐语 最多显示2个标签
        holder.tagLayout.removeAllViews();
        holder.tagLayout.setVisibility(View.VISIBLE);
        holder.infoBottom.setVisibility(View.GONE);
        boolean showLabel = false;
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            // The result is capped at two entries, so four labels show the first two.
            List<String> labels = data.getLabels().size() > 2 ? data.getLabels().subList(0, 2)
                    : data.getLabels();   //超过2个的就不显示
            for (String label : labels) {
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = (int) (ScreenUtil
                        .getDensity(mContext) * 4);
                holder.tagLayout.addView(createLabelView(label), lp);
            }
            showLabel = true;
        }
        // The accelerate tag is added after the recommendation labels, so up to three tags can
        // show; Setting.hideAccelerate equal to 1 turns it off.
        if (Setting.hideAccelerate != 1) {
            if (data.getAccelerate_status() != 0) {
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = (int) (ScreenUtil
                        .getDensity(mContext) * 4);
                holder.tagLayout.addView(createLabelView("可加速"), lp);
                showLabel = true;
            }
        }
        // When no label was added, the summary text takes the place of the tag row.
        if (!showLabel) {
            holder.tagLayout.setVisibility(View.GONE);
            holder.infoBottom.setVisibility(View.VISIBLE);
            holder.infoBottom.setText(data.getGame_summary());
        }

        //游戏名字后缀
        if (!TextUtils.isEmpty(data.getOtherGameName())) {
            holder.suffixText.setVisibility(View.VISIBLE);
            holder.suffixText.setText(data.getOtherGameName());
        } else {
            holder.suffixText.setVisibility(View.GONE);
        }

        //类型
        holder.infoMiddle.setText(data.getGenre_str());

        //首发 换端
        holder.firstTag.setVisibility(View.GONE);
        holder.switchTag.setVisibility(View.GONE);
        holder.reserveTag.setVisibility(View.GONE);
        // A nonzero online time takes priority over the play count and is multiplied by 1000
        // before formatting, so 60 is passed as 60000.
        if(data.getOnline_time() != 0){
            holder.playCount.setVisibility(View.VISIBLE);
            holder.playCount.setText(CommonUtils.formatTime(data.getOnline_time()*1000));
        }else{
            holder.playCount.setVisibility(View.VISIBLE);
            holder.playCount.setText(CommonUtils.formatCount(data.getPlay_count())+"人玩过");
        }

        // A reservation overrides the count branch above: only the reserve tag stays visible.
        if(data.isIs_reserve_status()){
            holder.firstTag.setVisibility(View.GONE);
            holder.switchTag.setVisibility(View.GONE);
            holder.playCount.setVisibility(View.GONE);
            holder.reserveTag.setVisibility(View.VISIBLE);
        }else{
            holder.reserveTag.setVisibility(View.GONE);
            // With both flags set, the count is hidden so that both tags show in its place.
            if(data.getIs_first()==1 && data.getSwitch_2()==1){
                holder.playCount.setVisibility(View.GONE);
                if(data.getIs_first()==1){
                    holder.firstTag.setVisibility(View.VISIBLE);
                }
                if(data.getSwitch_2()==1){
                    holder.switchTag.setVisibility(View.VISIBLE);
                }
            }else{
                if(data.getIs_first()==1){
                    holder.firstTag.setVisibility(View.VISIBLE);
                }
                if(data.getSwitch_2()==1){
                    holder.switchTag.setVisibility(View.VISIBLE);
                }
                // With at most one tag, the count shows only for a positive play count. For
                // example, an online time of 60 with a play count of 0 ends with the count view
                // hidden.
                if(data.getPlay_count()>0){
                    holder.playCount.setVisibility(View.VISIBLE);
                }else{
                    holder.playCount.setVisibility(View.GONE);
                }
            }
        }

        // 更新折扣相关视图
        updateDiscountViews(holder, data);

        //游戏名字最大宽度
        holder.gameName.setMaxWidth(ScreenUtil.dp2px(mContext, maxTitleWidth));

        //bg_pic
        if (holder.bigImageTarget != null) {
            // Cancels the pending load from this row's previous game so a late bitmap can't land
            // in the recycled row.
            Glide.with(mContext).clear(holder.bigImageTarget);
            holder.bigImageTarget = null;
        }
        if (showBgPic && !TextUtils.isEmpty(data.getBg_pic())) {
            holder.bigImage.setVisibility(View.VISIBLE);
            // The rounded bitmap is delivered to a SimpleTarget, which is kept so the next bind
            // can clear it; the placeholder shows while the image loads.
            holder.bigImageTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(data.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new GlideRoundTransformNew(mContext, 15))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // Returns early when the view has no layout params yet, since they are
                            // cast and resized below.
                            if (resource == null || holder.bigImage.getLayoutParams() == null) {
                                return;
                            }

                            holder.bigImage.setImageBitmap(resource);

                            // The cast requires the big image's parent in item_game_ranking to be
                            // a RelativeLayout.
                            RelativeLayout.LayoutParams layoutParams =
                                    (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                            // The width is the screen width minus 40 dp, and the height keeps the
                            // bitmap's aspect ratio. For example, a 1080 px screen at 3x density
                            // gives 960 px, and a 600x300 bitmap gets 300*960/600 = 480 px;
                            // multiplying before dividing keeps integer precision.
                            int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 40);
                            int height = resource.getHeight() * width / resource.getWidth();

                            layoutParams.width = width;
                            layoutParams.height = height;
                            holder.bigImage.setLayoutParams(layoutParams);
                        }
                    });

            // Tapping the background image opens game details, the same as tapping the row.
            holder.bigImage.setOnClickListener(v -> {
                onGameClick(data, v);
            });
        } else {
            holder.bigImage.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each map entry into the item view's tags and then reads both fragments back from
     * those tags. With a null or empty map, it still refreshes the fragments from tags set
     * earlier.
     */
    public void bindTagsAndFragments(ViewHolder holder, HashMap<Integer, Object> tagMaps) {
        if (tagMaps != null && tagMaps.size() > 0) {
            Set<Integer> keys = tagMaps.keySet();
            for (int key : keys) {
                holder.itemView.setTag(key, tagMaps.get(key));
            }
        }
        // A missing tag yields null, which makes the click handlers do nothing; a tag that is not
        // a BaseFragment makes this cast throw.
        _mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        subFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);
    }

    /**
     * Wraps around the color list, so with five colors position 7 gets index 2.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }
}
