/*
 * Binds one game record to a list row: icon, name, suffix, genre, up to two label chips plus an
 * optional "可加速" chip, and reservation or launch badges with a play count. It also shows one
 * discount badge and, when the holder was built with showBackground, a full-width background
 * picture. bindTags copies a caller-supplied tag map onto the row and reads the fragment back from
 * it. The click handlers read _mFragment when tapped, so they navigate only once it is non-null.
 * Because each ViewHolder is reused for many records, every bind first resets each optional view
 * before deciding what to show. A Glide target stored on the ViewHolder lets the next bind cancel
 * the previous background load.
 */
package com.quavizo.app.core.view.main.holder;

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
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Row binder for the item_game_normal layout; offsetWidth narrows the title and showBackground
 * enables the large picture.
 */
public class GameNormalItemHolder extends AbsItemHolder<GameInfoVo, GameNormalItemHolder.ViewHolder> {
    private boolean showBackground;
    private BaseFragment subFragment;
    /**
     * Holds the result of ScreenUtil.getDensity at construction; the bind code below reads density
     * through fresh calls instead.
     */
    private float screenWidth;
    /**
     * Width in dp taken from the title budget of 240dp on each bind; the two-argument constructor
     * sets it.
     */
    public int offsetWidth;
    /**
     * Recomputed on every bind from offsetWidth, so changing offsetWidth takes effect on the next
     * bind.
     */
    private int titleMaxWidth;

    /**
     * Loaded once from the color_list string array; getColor indexes into it cyclically.
     */
    protected List<String> colorList;

    private boolean enabled;

    public GameNormalItemHolder(Context context) {
        this(context, false);
    }

    /**
     * Same as the one-argument form, but the title gets offsetWidth dp less room, for rows with
     * extra content beside the name.
     */
    public GameNormalItemHolder(Context context, int offsetWidth) {
        this(context, false);
        this.offsetWidth = offsetWidth;
    }

    /**
     * Both other constructors delegate here; only this one can turn on the background picture.
     */
    public GameNormalItemHolder(Context context, boolean showBackground) {
        super(context);
        this.showBackground = showBackground;
        screenWidth = ScreenUtil.getDensity(mContext);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }


    @Override
    public ViewHolder createViewHolder(View root) {
        return new ViewHolder(root);
    }

    /**
     * Each entry in the map is stored as a view tag keyed by its Integer id. The fragment and
     * sub-fragment are then read back from tag_fragment and tag_sub_fragment. A map without those
     * keys, or a null or empty map, leaves tags that earlier binds set on the same view, or null
     * if none were set.
     */
    public void bindTags(ViewHolder holder, HashMap<Integer, Object> objectHashMap) {
        if (null != objectHashMap && objectHashMap.size() > 0) {
            Iterator iterator = objectHashMap.keySet().iterator();

            while (iterator.hasNext()) {
                int key = (int) iterator.next();
                holder.itemView.setTag(key, objectHashMap.get(key));
            }
        }
        // _mFragment is the field the click handlers check, so navigation depends on this read
        // having found a BaseFragment.
        _mFragment = (BaseFragment) holder.itemView.getTag(com.quavizo.app.newproject.R.id.tag_fragment);
        subFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo gameInfoVo) {
        // Example: offsetWidth 40 gives a 200dp title limit, converted to pixels where setMaxWidth
        // is called.
        titleMaxWidth = 240 - offsetWidth;

        GlideUtils.loadGameIcon(mContext, gameInfoVo.getGameicon(), holder.gameIcon);

        int game_type = gameInfoVo.getGame_type();

        holder.rootLayout.setVisibility(View.VISIBLE);
        // 在设置可见性后再设置点击事件
        holder.rootLayout.setOnClickListener(v -> {
            if (_mFragment != null) {
                _mFragment.goGameDetail(gameInfoVo.getGameid(), game_type);
            }
        });


        // 游戏名称
        String gameName = gameInfoVo.getGamename();
        holder.gameName.setText(gameName);

        // 标签
        holder.tagFlexBox.removeAllViews();
        // Start from the "tags shown, summary hidden" state so a reused row does not keep the
        // previous record's layout.
        holder.tagFlexBox.setVisibility(View.VISIBLE);
        holder.bottomInfo.setVisibility(View.GONE);

        // 添加标签（最多两个）
        boolean hasTags = false;
        if (null != gameInfoVo.getLabels() && !gameInfoVo.getLabels().isEmpty()) {
            List<String> tags = gameInfoVo.getLabels();
            // Only the first two labels become chips; subList is a view of the record's list and
            // is only read here.
            if (tags.size() > 2) {
                tags = tags.subList(0, 2);
            }
            for (String tag : tags) {
                // 添加右边距 - 使用FlexboxLayout.LayoutParams
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Right margin of 4dp, computed as density times 4 and truncated to whole pixels.
                params.setMargins(0, 0, (int) (ScreenUtil.getDensity(mContext) * 4), 0);
                holder.tagFlexBox.addView(createTagView(tag), params);
                hasTags = true;
            }
        }

        // The accelerate chip is added after the labels, so a row can hold up to three chips.
        if (Setting.hideAccelerate != 1){
            if (gameInfoVo.getAccelerate_status() != 0) {
                // 添加"可加速"标签，使用相同的params设置
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, 0, (int) (ScreenUtil.getDensity(mContext) * 4), 0);
                holder.tagFlexBox.addView(createTagView("可加速"), params);
                hasTags = true;
            }
        }


        // 如果没有标签，显示底部信息
        if (!hasTags) {
            holder.tagFlexBox.setVisibility(View.GONE);
            holder.bottomInfo.setVisibility(View.VISIBLE);
            holder.bottomInfo.setText(gameInfoVo.getGame_summary());
        }

        // 后缀
        if (!TextUtils.isEmpty(gameInfoVo.getOtherGameName())) {
            holder.suffixText.setVisibility(View.VISIBLE);
            holder.suffixText.setText(gameInfoVo.getOtherGameName());
        } else {
            // Explicitly hidden so a recycled row does not keep a previous game's suffix.
            holder.suffixText.setVisibility(View.GONE);
        }

        holder.middleInfo.setText(gameInfoVo.getGenre_str());

        // 首发
        holder.firstTag.setVisibility(View.GONE);
        // 转游标签
        holder.switchTag.setVisibility(View.GONE);
        // 游戏预约
        holder.reserveTag.setVisibility(View.GONE);
        // 游戏游玩人数
        holder.playCount.setText(CommonUtils.formatCount(gameInfoVo.getPlay_count()) + "人玩过");
        // Reservation takes priority: it hides the first, switch and play-count views and shows
        // only the reserve badge.
        if (gameInfoVo.isIs_reserve_status()) {
            // 预约状态的显示样式
            holder.firstTag.setVisibility(View.GONE);
            holder.switchTag.setVisibility(View.GONE);
            holder.playCount.setVisibility(View.GONE);
            holder.reserveTag.setVisibility(View.VISIBLE);

        } else {
            holder.reserveTag.setVisibility(View.GONE);
            // When both flags are 1, both badges show and the play count is dropped, presumably to
            // save space. The inner checks are always true here.
            if (gameInfoVo.getIs_first() == 1 && gameInfoVo.getSwitch_2() == 1) {
                holder.playCount.setVisibility(View.GONE);
                if (gameInfoVo.getIs_first() == 1) {
                    holder.firstTag.setVisibility(View.VISIBLE);
                }
                if (gameInfoVo.getSwitch_2() == 1) {
                    holder.switchTag.setVisibility(View.VISIBLE);
                }

            } else {
                // Example: is_first 1, switch_2 0, play_count 12 shows the first badge and the
                // count, and hides the switch badge. A play_count of 0 hides the count.
                if (gameInfoVo.getIs_first() == 1) {
                    holder.firstTag.setVisibility(View.VISIBLE);
                }
                if (gameInfoVo.getSwitch_2() == 1) {
                    holder.switchTag.setVisibility(View.VISIBLE);
                }
                if (gameInfoVo.getPlay_count() > 0) {
                    holder.playCount.setVisibility(View.VISIBLE);
                } else {
                    holder.playCount.setVisibility(View.GONE);
                }
            }
        }


        updateDiscountViews(holder, gameInfoVo);

        // dp2px converts the dp budget computed at the top of the bind into pixels for the
        // TextView.
        holder.gameName.setMaxWidth(ScreenUtil.dp2px(mContext, titleMaxWidth));

        // 大图背景
        if (holder.bigImageTarget != null) {
            Glide.with(mContext).clear(holder.bigImageTarget);
            holder.bigImageTarget = null;
        }
        // The picture shows only when the holder was built with showBackground and the record has
        // a non-empty bg_pic URL.
        if (showBackground && !TextUtils.isEmpty(gameInfoVo.getBg_pic())) {
            holder.bigImage.setVisibility(View.VISIBLE);

            holder.bigImageTarget = Glide.with(mContext).asBitmap().load(gameInfoVo.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // Without layout params there is nothing to resize, so the bitmap is
                            // not applied at all.
                            if (resource == null || holder.bigImage.getLayoutParams() == null) {
                                return;
                            }

                            holder.bigImage.setImageBitmap(resource);

                            // The cast assumes the big image sits directly inside a RelativeLayout
                            // in item_game_normal.
                            RelativeLayout.LayoutParams bigImageLp =
                                    (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();

                            // Width spans the screen minus 12dp on each side. Example: a 1080px
                            // screen at density 3 gives 1080 − 72 = 1008px.
                            int targetWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 12f) * 2;
                            // Height keeps the bitmap's aspect ratio; multiplying before dividing
                            // limits integer truncation. Example: a 750×300 bitmap at width 1008
                            // gives 302400 / 750 = 403px.
                            int targetHeight = resource.getHeight() * targetWidth / resource.getWidth();

                            bigImageLp.width = targetWidth;
                            bigImageLp.height = targetHeight;
                            holder.bigImage.setLayoutParams(bigImageLp);
                        }
                    });
            // Tapping the picture navigates the same way as tapping the row.
            holder.bigImage.setOnClickListener(v -> onCardClick(gameInfoVo, v));
        } else {
            holder.bigImage.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a chip whose style is chosen by exact text match, so any label whose text equals
     * "可加速" also gets the accelerate colors.
     */
    private View createTagView(String tagText) {
        TextView tagView = new TextView(mContext);
        tagView.setText(tagText);
        tagView.setIncludeFontPadding(false);
        // setTextSize(float) takes scaled pixels, so the chip follows the user's font scale.
        tagView.setTextSize(9.5f);

        if ("可加速".equals(tagText)) {
            // 可加速标签样式 - 黄色
            tagView.setTextColor(Color.parseColor("#FFAA44"));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2));
            drawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#F6AB3E"));
            tagView.setBackground(drawable);
        } else {
            // 其他标签样式 - 灰色
            tagView.setTextColor(Color.parseColor("#666666"));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2));
            drawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#9E9E9E"));
            tagView.setBackground(drawable);
        }

        // Padding of 4dp horizontally and 2dp vertically, set after the background so it is
        // applied to the chip view as given here.
        tagView.setPadding(ScreenUtil.dp2px(mContext, 4),
                ScreenUtil.dp2px(mContext, 2),
                ScreenUtil.dp2px(mContext, 4),
                ScreenUtil.dp2px(mContext, 2));

        return tagView;
    }

    // 处理卡片点击事件
    private void onCardClick(GameInfoVo gameInfoVo, View v) {
        if (_mFragment != null) {

            _mFragment.goGameDetail(gameInfoVo.getGameid(), gameInfoVo.getGame_type());
        }
    }

    /**
     * Wraps past the end of the list. Example: with 5 colors, index 7 returns entry 7 % 5 = 2. For
     * indexes below the size, both branches return the same entry.
     */
    public String getColor(int index) {
        if (index < colorList.size()) {
            return colorList.get(index);
        } else {
            return colorList.get(index % colorList.size());
        }
    }

    /**
     * 更新折扣相关的所有视图
     *
     * @param holder     ViewHolder
     * @param gameInfoVo 游戏信息
     */
    private void updateDiscountViews(@NonNull ViewHolder holder, @NonNull GameInfoVo gameInfoVo) {
        // 重置所有折扣视图的可见性
        holder.discountLayout1.setVisibility(View.GONE);
        // All six layouts start hidden because the holder may still show a previous record's
        // badge.
        holder.discountLayout2.setVisibility(View.GONE);
        holder.discountLayout3.setVisibility(View.GONE);
        holder.discountLayout4.setVisibility(View.GONE);
        holder.discountLayout5.setVisibility(View.GONE);
        holder.discountLayout6.setVisibility(View.GONE);
        holder.discountText3.setVisibility(View.GONE);

        // Mode 1 uses the regular discount and mode 2 uses the flash discount. Any other value
        // shows only the no-discount badges.
        int showDiscount = gameInfoVo.showDiscount();

        // 首先检查折扣类型和有效性
        if (showDiscount != 1 && showDiscount != 2) {
            // 未开启折扣显示
            if (gameInfoVo.getFree() == 1) {
                // 显示 免费 不显示 折扣
                holder.discountLayout4.setVisibility(View.VISIBLE); // 免费标签
                holder.discountText4.setVisibility(View.GONE);      // 不显示折扣文字
            } else {
                // 否则依次判断 未分成 选中游戏
                if (gameInfoVo.getUnshared() == 1) {
                    holder.discountLayout6.setVisibility(View.VISIBLE);
                } else if (gameInfoVo.getSelected_game() == 1) {
                    holder.discountLayout2.setVisibility(View.VISIBLE);
                } else {
                    holder.discountText3.setVisibility(View.VISIBLE);
                }

            }
        } else if (showDiscount == 1) {
            // 配置了折扣
            if ((gameInfoVo.getDiscount() <= 0.0f) || (gameInfoVo.getDiscount() >= 10.0f)) {
                // 折扣无效
                if (gameInfoVo.getFree() == 1) {
                    // 显示 免费 不显示 折扣
                    holder.discountLayout4.setVisibility(View.VISIBLE); // 免费标签
                    holder.discountText4.setVisibility(View.GONE);      // 不显示折扣文字
                } else {
                    // 否则依次判断 未分成 选中游戏
                    if (gameInfoVo.getUnshared() == 1) {
                        holder.discountLayout6.setVisibility(View.VISIBLE);

                    } else if (gameInfoVo.getSelected_game() == 1) {
                        holder.discountLayout2.setVisibility(View.VISIBLE);
                    } else {
                        holder.discountText3.setVisibility(View.VISIBLE);
                    }

                }

            } else {
                // 折扣有效
                if (gameInfoVo.getFree() == 1) {
                    // 显示免费标签和折扣
                    holder.discountLayout4.setVisibility(View.VISIBLE); // 免费标签
                    // discountText4 is toggled in every free branch because it lives inside the
                    // free layout and can keep the previous record's visibility.
                    holder.discountText4.setVisibility(View.VISIBLE);
                    // Float-to-string concatenation keeps one decimal. Example: 8.0 shows as
                    // "8.0折" and 8.5 as "8.5折".
                    holder.discountText4.setText(gameInfoVo.getDiscount() + "折");
                } else {
                    // 否则依次判断 未分成 选中游戏
                    if (gameInfoVo.getUnshared() == 1) {
                        // Unshared games show the number in layout 5 rather than the fallback
                        // layout 6 used when there is no valid discount.
                        holder.discountLayout5.setVisibility(View.VISIBLE);
                        holder.discountText5.setText(String.valueOf(gameInfoVo.getDiscount()));
                    } else if (gameInfoVo.getSelected_game() == 1) {
                        // Example: discount 8.5, free 0, unshared 0, selected 1 shows layout 3
                        // with text "8.5".
                        holder.discountLayout3.setVisibility(View.VISIBLE);
                        holder.discountText2.setText(String.valueOf(gameInfoVo.getDiscount()));
                        holder.discountText3.setVisibility(View.GONE);

                    } else {
                        // Plain discounted games with none of the special flags use layout 1.
                        holder.discountLayout1.setVisibility(View.VISIBLE);
                        holder.discountText1.setText(String.valueOf(gameInfoVo.getDiscount()));
                    }
                }
            }
        } else if (showDiscount == 2) {
            // In mode 2 the flash discount decides validity and is the number shown.
            if ((gameInfoVo.getFlash_discount() <= 0.0f) || (gameInfoVo.getFlash_discount() >= 10.0f)) {
                // 限时折扣无效
                if (gameInfoVo.getFree() == 1) {
                    // 显示 免费 不显示 折扣
                    holder.discountLayout4.setVisibility(View.VISIBLE); // 免费标签
                    holder.discountText4.setVisibility(View.GONE);      // 不显示折扣文字
                } else {
                    // 否则依次判断 未分成 选中游戏
                    if (gameInfoVo.getUnshared() == 1) {
                        holder.discountLayout6.setVisibility(View.VISIBLE);
                    } else if (gameInfoVo.getSelected_game() == 1) {
                        holder.discountLayout2.setVisibility(View.VISIBLE);
                    } else {
                        holder.discountText3.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (gameInfoVo.getFree() == 1) {
                    // 显示免费标签和限时折扣
                    holder.discountLayout4.setVisibility(View.VISIBLE);
                    holder.discountText4.setVisibility(View.VISIBLE);
                    holder.discountText4.setText(gameInfoVo.getFlash_discount() + "折");
                } else {
                    // 否则依次判断 未分成 选中游戏
                    if (gameInfoVo.getUnshared() == 1) {
                        holder.discountLayout5.setVisibility(View.VISIBLE);
                        holder.discountText5.setText(String.valueOf(gameInfoVo.getFlash_discount()));
                    } else if (gameInfoVo.getSelected_game() == 1) {
                        holder.discountLayout3.setVisibility(View.VISIBLE);
                        holder.discountText2.setText(String.valueOf(gameInfoVo.getFlash_discount()));
                        holder.discountText3.setVisibility(View.GONE);

                    } else {
                        holder.discountLayout1.setVisibility(View.VISIBLE);
                        holder.discountText1.setText(String.valueOf(gameInfoVo.getFlash_discount()));
                    }
                }
            }
        }
    }

    /**
     * Looks up each child view once per inflated row. The binder then only toggles visibility and
     * text on these references.
     */
    public static class ViewHolder extends AbsHolder {
        public LinearLayout rootLayout;
        public ImageView gameIcon;
        public TextView gameName;
        public TextView middleInfo;
        public FlexboxLayout tagFlexBox;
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
         * Starts null and holds the Glide target of the latest background request, so the next
         * bind can cancel it.
         */
        private SimpleTarget<Bitmap> bigImageTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_rootview);
            gameIcon = itemView.findViewById(R.id.gameIconIV);
            gameName = itemView.findViewById(R.id.tv_game_name);
            middleInfo = itemView.findViewById(R.id.tv_info_middle);
            tagFlexBox = itemView.findViewById(R.id.flex_box_layout);
            bottomInfo = itemView.findViewById(R.id.tv_info_bottom);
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
            // bigImageTarget is not looked up here; it is set only when a bind starts a background
            // load.
            bigImage = itemView.findViewById(R.id.big_image);
        }
    }

}
