/*
 * Binds one GameInfoVo into a game list row built from item_game_normal, and reuses rows, so each
 * bind resets every view it may have changed before. The host calls bindTagsAndFragments to store
 * fragment references in the item view's tags and read them back into _mFragment. onBindViewHolder
 * then fills in the icon and name, the tag chips or a summary line, the
 * first/switch/reserve/play-count status, the discount block through updateDiscountVisibility, and
 * an optional large background image. A tap on the row opens the game detail through _mFragment
 * and sends one statistics event per event key. A tap on the large image opens the detail only.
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
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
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
import com.quavizo.app.network.statistics.JiuYaoStatisticsApi;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Item holder for GameInfoVo rows; ViewHolder below caches the row's child views so binding does
 * no lookups.
 */
public class OldGameNormalItemHolder extends AbsItemHolder<GameInfoVo, OldGameNormalItemHolder.ViewHolder> {
    private BaseFragment subFragment;

    /**
     * Recomputed on every bind as 240 minus widthOffset, in dp, and applied as the name's max
     * width; e.g. an offset of 40 gives 200dp.
     */
    private int maxTextWidth;
    /**
     * Only the int constructor sets this; the other constructors leave it at 0, so the name gets
     * the full 240dp.
     */
    public int widthOffset;
    /**
     * When true and the game has a bg_pic, the row also shows the large rounded image sized to the
     * screen width.
     */
    private boolean showBigImage;
    private float screenWidth;

    /**
     * Palette loaded once from the color_list string array resource and read by getColor.
     */
    protected List<String> colorList;

    /**
     * No big image and no width offset.
     */
    public OldGameNormalItemHolder(Context context) {
        this(context, false);
    }

    /**
     * Delegates to the boolean constructor first, so widthOffset is set after the resources are
     * loaded.
     */
    public OldGameNormalItemHolder(Context context, int widthOffset) {
        this(context, false);
        this.widthOffset = widthOffset;
    }

    /**
     * Every constructor ends up here, so colorList is always filled before any bind.
     */
    public OldGameNormalItemHolder(Context context, boolean showBigImage) {
        super(context);
        this.showBigImage = showBigImage;
        screenWidth = ScreenUtil.getScreenDensity(mContext);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    /**
     * Builds one chip for the flex box. The "可加速" tag gets the orange text and stroke, and every
     * other tag gets the grey style. Sizes go through dp2px, so the 2dp radius, 0.5dp stroke and
     * 4dp/2dp padding scale with density. setTextSize(float) is in sp.
     */
    private View createTagView(String tag) {
        TextView textView = new TextView(mContext);
        textView.setText(tag);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(9.5f);
        // “可加速”标签使用橙色样式，其余标签使用灰色样式
        if (!"可加速".equals(tag)) {
            textView.setTextColor(Color.parseColor("#666666"));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2f));
            gradientDrawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#9E9E9E"));
            textView.setBackground(gradientDrawable);
        } else {
            textView.setTextColor(Color.parseColor("#FFAA44"));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2f));
            gradientDrawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#F6AB3E"));
            textView.setBackground(gradientDrawable);
        }
        textView.setPadding(ScreenUtil.dp2px(mContext, 4f), ScreenUtil.dp2px(mContext, 2f), ScreenUtil.dp2px(mContext, 4f), ScreenUtil.dp2px(mContext, 2f));

        return textView;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Copies each map entry onto the item view as a keyed tag, then reads the fragment tags back.
     * Tags persist on the view, so a null or empty map just re-reads whatever an earlier call
     * stored. A click only navigates if tag_fragment was set before it.
     */
    public void bindTagsAndFragments(@NonNull ViewHolder holder, HashMap<Integer, Object> hashMaps) {
        if (hashMaps != null && hashMaps.size() > 0) {
            for (int key : hashMaps.keySet()) {
                holder.itemView.setTag(key, hashMaps.get(key));
            }
        }

        this._mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        this.subFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);
    }

    /**
     * Cycles through the palette by position; e.g. with 5 colors, position 7 gives index 7 % 5 =
     * 2. colorList must be non-empty, because the modulo divides by its size.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal;
    }

    /**
     * Binds every visible part of the row. The row may be recycled, so each part is first reset
     * and then set from gameInfoVo.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo gameInfoVo) {
        maxTextWidth = 240 - widthOffset;
        GlideUtils.loadGameIcon(mContext, gameInfoVo.getGameicon(), holder.gameIcon);
        int gameType = gameInfoVo.getGame_type();

        holder.rootView.setVisibility(View.VISIBLE);

        // The lambda captures this bind's gameInfoVo and gameType, so a recycled row reports the
        // game it now shows. Navigation is skipped when _mFragment is null, but the events are
        // still sent.
        holder.rootView.setOnClickListener(v -> {
            if (null != _mFragment) {
                _mFragment.goGameDetail(gameInfoVo.getGameid(), gameType);
            }

            // Sends one event per key, with the game type as the first argument and the item's
            // event position as the third. Game types other than 1 to 4 report nothing, and a null
            // or empty key list sends nothing.
            int basePos = gameInfoVo.getEventPosition();
            List<Integer> eventKeys = gameInfoVo.getEventList();
            if (eventKeys != null && eventKeys.size() > 0) {
                for (Integer key : eventKeys) {
                    switch (gameType) {
                        case 1:
                            JiuYaoStatisticsApi.getInstance().reportEvent(1, key, basePos);
                            break;
                        case 2:
                            JiuYaoStatisticsApi.getInstance().reportEvent(2, key, basePos);
                            break;
                        case 3:
                            JiuYaoStatisticsApi.getInstance().reportEvent(3, key, basePos);
                            break;
                        case 4:
                            JiuYaoStatisticsApi.getInstance().reportEvent(4, key, basePos);
                            break;
                    }
                }
            }
        });

        String gameName = gameInfoVo.getGamename();
        holder.gameName.setText(gameName);
        // Clears the chips left from the previous binding of this recycled row before adding new
        // ones.
        holder.flexBox.removeAllViews();
        holder.flexBox.setVisibility(View.VISIBLE);
        holder.infoBottom.setVisibility(View.GONE);
        boolean addedTypeView = false;
        // Shows at most the first two labels; e.g. labels [a, b, c] give chips a and b.
        if (gameInfoVo.getLabels() != null && !gameInfoVo.getLabels().isEmpty()) {
            List<String> labels;
            if (gameInfoVo.getLabels().size() > 2) {
                labels = gameInfoVo.getLabels().subList(0, 2);
            } else {
                labels = gameInfoVo.getLabels();
            }
            for (String label : labels) {
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Density times 4 is the pixel value of 4dp, the gap between chips.
                layoutParams.rightMargin = (int) (ScreenUtil.getScreenDensity(mContext) * 4f);
                holder.flexBox.addView(createTagView(label), layoutParams);
            }
            addedTypeView = true;
        }

        // The accelerate chip is added after the labels when the global setting does not hide it
        // and accelerate_status is nonzero, so a row holds at most three chips.
        if (Setting.hideAccelerateTag != 1) {
            // 可加速
            if (gameInfoVo.getAccelerate_status() != 0) {
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = (int) (ScreenUtil.getScreenDensity(mContext) * 4f);
                holder.flexBox.addView(createTagView("可加速"), layoutParams);
                addedTypeView = true;
            }
        }

        // If no chip was added, the flex box is hidden and the game summary takes its place in the
        // bottom line.
        if (!addedTypeView) {
            holder.flexBox.setVisibility(View.GONE);
            holder.infoBottom.setVisibility(View.VISIBLE);
            holder.infoBottom.setText(gameInfoVo.getGame_summary());
        }

        // The alternate game name appears as a suffix only when it is non-empty, and is hidden
        // otherwise so a recycled row drops the old one.
        if (!TextUtils.isEmpty(gameInfoVo.getOtherGameName())) {
            holder.suffix.setVisibility(View.VISIBLE);
            holder.suffix.setText(gameInfoVo.getOtherGameName());
        } else {
            holder.suffix.setVisibility(View.GONE);
        }
        holder.infoMiddle.setText(gameInfoVo.getGenre_str());
        // All three status tags start hidden so that each branch below only has to show what
        // applies.
        holder.firstTag.setVisibility(View.GONE);
        holder.switchTag.setVisibility(View.GONE);
        holder.reserveTag.setVisibility(View.GONE);
        // The text is always set, and only its visibility depends on the branches below.
        holder.playCount.setText(CommonUtils.formatCount(gameInfoVo.getPlay_count()) + "人玩过");
        // A reservation overrides everything: play count and both tags are hidden and only the
        // reserve tag shows.
        if (gameInfoVo.isIs_reserve_status()) {
            holder.firstTag.setVisibility(View.GONE);
            holder.switchTag.setVisibility(View.GONE);
            holder.playCount.setVisibility(View.GONE);
            holder.reserveTag.setVisibility(View.VISIBLE);
        } else {
            holder.reserveTag.setVisibility(View.GONE);

            // When both is_first and switch_2 are 1, both tags show and the play count is hidden
            // to make room. Otherwise each tag shows on its own flag, and the play count shows
            // only when it is above zero.
            if (gameInfoVo.getIs_first() == 1 && gameInfoVo.getSwitch_2() == 1) {
                holder.playCount.setVisibility(View.GONE);
                if (gameInfoVo.getIs_first() == 1) {
                    holder.firstTag.setVisibility(View.VISIBLE);
                }

                if (gameInfoVo.getSwitch_2() == 1) {
                    holder.switchTag.setVisibility(View.VISIBLE);
                }
            } else {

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

        // Runs on every bind because it resets all discount views itself.
        updateDiscountVisibility(holder, gameInfoVo);

        // Converts the dp budget computed at the top of this method to pixels.
        holder.gameName.setMaxWidth(ScreenUtil.dp2px(mContext, maxTextWidth));

        // The big image needs both the holder flag and a non-empty bg_pic. Otherwise the else
        // branch cancels any pending load and hides the view, so a recycled row does not show an
        // earlier game's picture.
        if (showBigImage && !TextUtils.isEmpty(gameInfoVo.getBg_pic())) {
            holder.bigImage.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(gameInfoVo.getBg_pic())
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .override(Target.SIZE_ORIGINAL)
                    .transform(new GlideRoundTransformNew(mContext, 6))
                    .into(new BitmapImageViewTarget(holder.bigImage) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // Skipped if the view has no layout params yet, in which case the
                            // bitmap is not applied either.
                            if (bitmap != null && holder.bigImage.getLayoutParams() != null) {
                                holder.bigImage.setImageBitmap(bitmap);

                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                // Scales the image to the screen width minus 12dp on each side and
                                // keeps the aspect ratio. E.g. a 1080px screen at density 3 gives
                                // 1080 - 72 = 1008, and a 500x250 bitmap becomes 1008 x (250 *
                                // 1008 / 500) = 1008 x 504. The multiplication comes first, so
                                // integer division does not lose the ratio.
                                int targetWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 12f) * 2;
                                int originWidth = bitmap.getWidth();
                                int originHeight = bitmap.getHeight();
                                int targetHeight = originHeight * targetWidth / originWidth;
                                params.width = targetWidth;
                                params.height = targetHeight;
                                holder.bigImage.setLayoutParams(params);
                            }
                        }
                    });
            // This tap opens the detail but sends no statistics events, unlike the row tap.
            holder.bigImage.setOnClickListener(v -> openGameDetail(gameInfoVo, v));
        } else {
            Glide.with(mContext).clear(holder.bigImage);
            holder.bigImage.setVisibility(View.GONE);
        }
    }

    /**
     * Navigates only when a fragment was bound through bindTagsAndFragments; otherwise the tap
     * does nothing.
     */
    private void openGameDetail(GameInfoVo data, View view) {
        if (null != _mFragment) {
            this._mFragment.goGameDetail(data.getGameid(), data.getGame_type());
        }
    }

    /**
     * 根据折扣类型及游戏类型（免费、未分成、精选）切换折扣区域的显示
     *
     * @param holder
     * @param gameInfoVo
     */
    private void updateDiscountVisibility(@NonNull ViewHolder holder, @NonNull GameInfoVo gameInfoVo) {
        // Everything is hidden first. Each branch below then shows exactly one element: one of the
        // six layouts or the standalone discountText3.
        holder.discountLayout1.setVisibility(View.GONE);
        holder.discountLayout2.setVisibility(View.GONE);
        holder.discountLayout3.setVisibility(View.GONE);
        holder.discountLayout4.setVisibility(View.GONE);
        holder.discountLayout5.setVisibility(View.GONE);
        holder.discountLayout6.setVisibility(View.GONE);

        holder.discountText3.setVisibility(View.GONE);

        // 1 means use the regular discount and 2 the flash discount. Any other value falls through
        // to the no-discount branch at the end.
        int showDiscount = gameInfoVo.showDiscount();

        if (showDiscount == 1 || showDiscount == 2) {
            // 折扣
            if (showDiscount == 1) {
                // Only values strictly between 0 and 10 count as a discount; e.g. 0 or 10 are both
                // handled like no discount. In both cases the order is free, then unshared, then
                // selected, then plain.
                if (gameInfoVo.getDiscount() <= 0 || gameInfoVo.getDiscount() >= 10) {
                    // 折扣为无效值
                    if (gameInfoVo.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.GONE);
                    } else {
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
                        // 免费游戏
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.VISIBLE);
                        // A free game shows the value with the "折" suffix; e.g. discount 5 gives
                        // "5折".
                        holder.discountText4.setText(gameInfoVo.getDiscount() + "折");
                    } else {
                        if (gameInfoVo.getUnshared() == 1) {
                            // 未分成游戏
                            holder.discountLayout5.setVisibility(View.VISIBLE);
                            // Unlike the free case, the other layouts get the bare number, so
                            // their layouts supply any suffix.
                            holder.discountText5.setText(String.valueOf(gameInfoVo.getDiscount()));
                        } else if (gameInfoVo.getSelected_game() == 1) {
                            // 精选游戏
                            holder.discountLayout3.setVisibility(View.VISIBLE);
                            holder.discountText2.setText(String.valueOf(gameInfoVo.getDiscount()));
                            holder.discountText3.setVisibility(View.GONE);
                        } else {
                            // 普通折扣信息
                            holder.discountLayout1.setVisibility(View.VISIBLE);
                            holder.discountText1.setText(String.valueOf(gameInfoVo.getDiscount()));
                        }
                    }
                }
            } else if (showDiscount == 2) {
                // Same checks and order as the regular branch, but read from flash_discount.
                if (gameInfoVo.getFlash_discount() <= 0 || gameInfoVo.getFlash_discount() >= 10) {
                    // 折扣为无效值
                    if (gameInfoVo.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.GONE);
                    } else {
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
                        // 免费游戏
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.VISIBLE);
                        holder.discountText4.setText(gameInfoVo.getFlash_discount() + "折");
                    } else {
                        if (gameInfoVo.getUnshared() == 1) {
                            // 未分成游戏
                            holder.discountLayout5.setVisibility(View.VISIBLE);
                            holder.discountText5.setText(String.valueOf(gameInfoVo.getFlash_discount()));
                        } else if (gameInfoVo.getSelected_game() == 1) {
                            // 精选游戏
                            holder.discountLayout3.setVisibility(View.VISIBLE);
                            holder.discountText2.setText(String.valueOf(gameInfoVo.getFlash_discount()));
                            holder.discountText3.setVisibility(View.GONE);
                        } else {
                            // 普通折扣信息
                            holder.discountLayout1.setVisibility(View.VISIBLE);
                            holder.discountText1.setText(String.valueOf(gameInfoVo.getFlash_discount()));
                        }
                    }
                }
            }
        } else {
            // 不显示折扣
            if (gameInfoVo.getFree() == 1) {
                holder.discountLayout4.setVisibility(View.VISIBLE);
                holder.discountText4.setVisibility(View.GONE);
            } else if (gameInfoVo.getUnshared() == 1) {
                holder.discountLayout6.setVisibility(View.VISIBLE);
            } else if (gameInfoVo.getSelected_game() == 1) {
                holder.discountLayout2.setVisibility(View.VISIBLE);
            } else {
                holder.discountText3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds every child view of item_game_normal and looks each up once by id when the holder is
     * created.
     */
    public static class ViewHolder extends AbsHolder {
        public LinearLayout rootView;
        public ImageView gameIcon;
        public TextView gameName;
        public TextView infoMiddle;

        public FlexboxLayout flexBox;
        public TextView infoBottom;

        private TextView firstTag;
        private TextView switchTag;
        private TextView suffix;

        public TextView playCount;
        public LinearLayout reserveTag;

        // 折扣信息
        public LinearLayout discountLayout1;
        public TextView discountText1;
        // 精选游戏
        public LinearLayout discountLayout2;
        public LinearLayout discountLayout3;
        public TextView discountText2;
        public TextView discountText3;
        // 免费游戏
        public LinearLayout discountLayout4;
        public TextView discountText4;
        // 未分成游戏
        public LinearLayout discountLayout5;
        public TextView discountText5;
        // 未分成游戏无折扣
        public LinearLayout discountLayout6;

        /**
         * Its layout params must be RelativeLayout.LayoutParams, because onResourceReady casts
         * them to that type to resize the image.
         */
        private ImageView bigImage;

        public ViewHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.ll_rootview);
            gameIcon = itemView.findViewById(R.id.gameIconIV);
            gameName = itemView.findViewById(R.id.tv_game_name);
            infoMiddle = itemView.findViewById(R.id.tv_info_middle);

            flexBox = itemView.findViewById(R.id.flex_box_layout);
            infoBottom = itemView.findViewById(R.id.tv_info_bottom);

            firstTag = itemView.findViewById(R.id.tv_game_first_tag);
            switchTag = itemView.findViewById(R.id.tv_game_switch_tag);
            suffix = itemView.findViewById(R.id.tv_game_suffix);

            playCount = itemView.findViewById(R.id.tv_play_count);
            reserveTag = itemView.findViewById(R.id.ll_game_reserve_tag);
            // 普通折扣游戏
            discountLayout1 = itemView.findViewById(R.id.ll_discount_1);
            discountText1 = itemView.findViewById(R.id.tv_discount_1);
            // 精选游戏无折扣
            discountLayout2 = itemView.findViewById(R.id.ll_discount_2);
            // 精选游戏有折扣
            discountLayout3 = itemView.findViewById(R.id.ll_discount_3);
            discountText2 = itemView.findViewById(R.id.tv_discount_2);
            discountText3 = itemView.findViewById(R.id.tv_discount_3);
            // 免费游戏
            discountLayout4 = itemView.findViewById(R.id.ll_discount_4);
            discountText4 = itemView.findViewById(R.id.tv_discount_4);
            // 未分成游戏
            discountLayout5 = itemView.findViewById(R.id.ll_discount_5);
            discountText5 = itemView.findViewById(R.id.tv_discount_5);
            // 未分成游戏无折扣
            discountLayout6 = itemView.findViewById(R.id.ll_discount_6);

            bigImage = itemView.findViewById(R.id.big_image);
        }
    }
}
