/*
 * Binds one GameInfoVo into a reusable list row. The row shows an icon, a name, an optional
 * suffix, a genre line, tag chips or a summary, a play count or status tags, and a single discount
 * badge. onBindViewHolder first resets every view it toggles, because a recycled row still holds
 * the previous game's state. It then hands badge selection to updateDiscountVisibility and caps
 * the name width last. bindExtras stores extras as view tags and reads the fragment references
 * back from them. A click reads that fragment at click time, opens the game detail and reports one
 * statistics event per entry in the game's event list.
 */
package com.quavizo.app.core.view.main.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.Setting;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.network.statistics.JiuYaoStatisticsApi;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * One instance binds many rows, so values it stores while binding, such as maxNameWidth and the
 * fragment references, are shared by every row it has bound and reflect the latest bind.
 */
public class OtherGameNormalItemHolder extends AbsItemHolder<GameInfoVo, OtherGameNormalItemHolder.ViewHolder> {

    /**
     * Loaded once from a string-array resource in the constructor; only getColor reads it.
     */
    protected List<String> colorList;
    private boolean compact;
    private float screenWidth;
    private BaseFragment subFragment;
    /**
     * Name width cap in dp, recomputed on every bind as 240 minus widthReduction and converted to
     * pixels at the end of onBindViewHolder.
     */
    private int maxNameWidth;

    /**
     * 减少的游戏名显示空间
     */
    public int widthReduction;

    public OtherGameNormalItemHolder(Context context) {
        this(context, false);
    }

    /**
     * Delegates with compact set to false, then stores the reduction; for example, 40 gives names
     * a cap of 240 - 40 = 200dp.
     */
    public OtherGameNormalItemHolder(Context context, int widthReduction) {
        this(context, false);
        this.widthReduction = widthReduction;
    }

    /**
     * Every other constructor ends up here, so the color list is always loaded whichever one is
     * used.
     */
    public OtherGameNormalItemHolder(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        this.screenWidth = ScreenUtil.getScreenDensity(mContext);

        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal_other;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Each extras entry becomes a view tag under its integer key; null or empty extras add
     * nothing. The fragment tags are read back in either case, so a row without them leaves the
     * references null. A tag holding a value that is not a BaseFragment makes the cast throw
     * ClassCastException.
     */
    @SuppressLint("SetTextI18n")
    public void bindExtras(ViewHolder holder, HashMap<Integer, Object> extras) {
        if (extras != null && extras.size() > 0) {
            for (int key : extras.keySet()) {
                holder.itemView.setTag(key, extras.get(key));
            }
        }

        // The click listener in onBindViewHolder reads this field when clicked, so it must be set
        // before the user taps a row or navigation is skipped.
        _mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);

        subFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final GameInfoVo data) {

        // For example, with widthReduction 40 this gives 200, which becomes pixels only at the
        // final setMaxWidth call.
        maxNameWidth = 240 - widthReduction;

        GlideUtils.loadGameIcon(mContext, data.getGameicon(), holder.gameIcon);

        // The game type is captured once and used twice: as the second argument of goGameDetail
        // and as the first argument of reportEvent.
        int index = data.getGame_type();
        holder.rootView.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind so that it captures the current data rather than
        // the game a recycled row showed before.
        holder.rootView.setOnClickListener(view -> {
            if (_mFragment != null) {
                _mFragment.goGameDetail(data.getGameid(), index);
            }

            // Position and event ids come from the data object, and each id in the list produces
            // its own reportEvent call.
            int position = data.getEventPosition();
            List<Integer> eventId = data.getEventList();
            if (eventId != null && eventId.size() > 0) {
                for (Integer integer : eventId) {
                    switch (index) {
                        case 1:
                            JiuYaoStatisticsApi.getInstance().reportEvent(1, integer, position);
                            break;
                        case 2:
                            JiuYaoStatisticsApi.getInstance().reportEvent(2, integer, position);
                            break;
                        case 3:
                            JiuYaoStatisticsApi.getInstance().reportEvent(3, integer, position);
                            break;
                        case 4:
                            JiuYaoStatisticsApi.getInstance().reportEvent(4, integer, position);
                            break;
                        // Game types other than 1 to 4 still navigate but report no statistics
                        // event.
                        default:
                    }
                }
            }
        });

        String gameName = data.getGamename();
        holder.gameName.setText(gameName);

        // 显示标签
        holder.tagLayout.removeAllViews();
        // The chip container is emptied just above, because recycled rows would otherwise keep
        // earlier chips; the summary line starts hidden and returns only when no chip is added.
        holder.tagLayout.setVisibility(View.VISIBLE);
        holder.infoBottom.setVisibility(View.GONE);
        boolean hasTag = false;
        if (data.getLabels() != null && !data.getLabels().isEmpty()) {
            List<String> labels = data.getLabels();
            // At most two server labels are shown; for example, five labels leave only the first
            // two. subList is a view, so the data's own list is not modified here.
            if (labels.size() > 2) {
                labels = labels.subList(0, 2);
            }
            for (String label : labels) {
                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Converts 4dp to pixels by multiplying by density; for example, density 3.0 gives
                // a 12px gap after each chip.
                params.rightMargin = (int) (4 * ScreenUtil.getScreenDensity(mContext));
                holder.tagLayout.addView(createLabelView(label), params);
            }
            hasTag = true;
        }
        // 可加速标签
        if (Setting.hideAccelerate != 1 && data.getAccelerate_status() != 0) {
            // The accelerate chip is appended after the server labels, so up to three chips can
            // appear. It needs a non-zero accelerate status and Setting.hideAccelerate not equal
            // to 1.
            ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (4 * ScreenUtil.getScreenDensity(mContext));
            holder.tagLayout.addView(createLabelView("可加速"), params);
            hasTag = true;
        }
        // The summary takes the tag row's place only when neither the labels nor the accelerate
        // check added a chip.
        if (!hasTag) {
            holder.tagLayout.setVisibility(View.GONE);
            holder.infoBottom.setVisibility(View.VISIBLE);
            holder.infoBottom.setText(data.getGame_summary());
        }

        // TextUtils.isEmpty treats null and "" alike, so either hides the suffix.
        if (!TextUtils.isEmpty(data.getOtherGameName())) {
            holder.suffix.setVisibility(View.VISIBLE);
            holder.suffix.setText(data.getOtherGameName());
        } else {
            holder.suffix.setVisibility(View.GONE);
        }

        holder.infoMiddle.setText(data.getGenre_str());

        // All three status tags are reset before the branches below decide which to show.
        holder.firstTag.setVisibility(View.GONE);
        holder.switchTag.setVisibility(View.GONE);
        holder.reserveTag.setVisibility(View.GONE);
        // The count text is set even when the branches below hide it; for example, a play count of
        // 0 ends up hidden in the non-reserve path.
        holder.playCount.setText(CommonUtils.formatCount(data.getPlay_count()) + "人玩过");


        // 设置首游标签显示
        if (data.isIs_reserve_status()) {
            // 预约
            holder.firstTag.setVisibility(View.GONE);
            // Reservation takes precedence: only the reserve tag is visible, and both the play
            // count and the first/switch tags are hidden.
            holder.switchTag.setVisibility(View.GONE);
            holder.playCount.setVisibility(View.GONE);
            holder.reserveTag.setVisibility(View.VISIBLE);
        } else {
            holder.reserveTag.setVisibility(View.GONE);
            // When both the first and switch flags are 1, both tags are shown and the play count
            // is hidden.
            if (data.getIs_first() == 1 && data.getSwitch_2() == 1) {
                holder.playCount.setVisibility(View.GONE);

                if (data.getIs_first() == 1) {
                    holder.firstTag.setVisibility(View.VISIBLE);
                } else {
                    holder.firstTag.setVisibility(View.GONE);
                }

                if (data.getSwitch_2() == 1) {
                    holder.switchTag.setVisibility(View.VISIBLE);
                } else {
                    holder.switchTag.setVisibility(View.GONE);
                }
            } else {
                // Otherwise each tag follows its own flag, and the play count appears only for a
                // count above zero.
                if (data.getIs_first() == 1) {
                    holder.firstTag.setVisibility(View.VISIBLE);
                } else {
                    holder.firstTag.setVisibility(View.GONE);
                }

                if (data.getSwitch_2() == 1) {
                    holder.switchTag.setVisibility(View.VISIBLE);
                } else {
                    holder.switchTag.setVisibility(View.GONE);
                }

                if (data.getPlay_count() > 0) {
                    holder.playCount.setVisibility(View.VISIBLE);
                } else {
                    holder.playCount.setVisibility(View.GONE);
                }
            }
        }

        updateDiscountVisibility(holder, data);

        // Applied after all other binding, using the width computed at the start of this method.
        holder.gameName.setMaxWidth(ScreenUtil.dp2px(mContext, maxNameWidth));
    }

    /**
     * 更新折扣显示逻辑
     */
    private void updateDiscountVisibility(@NonNull ViewHolder holder, @NonNull GameInfoVo data) {
        // 首先隐藏所有折扣相关元素
        holder.discountLayout1.setVisibility(View.GONE);
        // All six badge layouts and the no-discount text are hidden first. Each branch below then
        // shows at most one of them, so no badge from a recycled row survives.
        holder.discountLayout2.setVisibility(View.GONE);
        holder.discountLayout3.setVisibility(View.GONE);
        holder.discountLayout4.setVisibility(View.GONE);
        holder.discountLayout5.setVisibility(View.GONE);
        holder.discountLayout6.setVisibility(View.GONE);

        holder.discountText3.setVisibility(View.GONE);

        // The mode picks the number source: 1 uses discount, 2 uses flash_discount, and any other
        // value shows no number. Every path checks free, then unshared, then selected game, then
        // falls back to the plain layout.
        switch (data.showDiscount()) {
            case 1:
                // Values outside the open range 0 to 10 are treated as no discount; for example, 0
                // or 10 takes this branch and shows a badge without a number.
                if (data.getDiscount() <= 0 || data.getDiscount() >= 10) {
                    // The free badge is shown with its number text hidden, because this branch has
                    // no usable discount.
                    if (data.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.GONE);
                    } else if (data.getUnshared() == 1) {
                        holder.discountLayout6.setVisibility(View.VISIBLE);  // 显示不分成布局
                    } else if (data.getSelected_game() == 1) {
                        holder.discountLayout2.setVisibility(View.VISIBLE);  // 显示精选游戏布局
                    } else {
                        // No flag is set and there is no usable discount, so only the plain
                        // no-discount text appears.
                        holder.discountText3.setVisibility(View.VISIBLE);
                    }
                } else {
                    // In-range discount; for example, discount 8 with free set to 1 shows the free
                    // badge with "8折". With only the selected flag set, layout 3 shows "8"
                    // instead.
                    if (data.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.VISIBLE);
                        holder.discountText4.setText(data.getDiscount() + "折");
                    } else if (data.getUnshared() == 1) {
                        holder.discountLayout5.setVisibility(View.VISIBLE);  // 显示不分成折扣布局
                        holder.discountText5.setText(String.valueOf(data.getDiscount()));
                    } else if (data.getSelected_game() == 1) {
                        holder.discountLayout3.setVisibility(View.VISIBLE);  // 显示精选游戏折扣布局
                        holder.discountText2.setText(String.valueOf(data.getDiscount()));
                        holder.discountText3.setVisibility(View.GONE);
                    } else {
                        holder.discountLayout1.setVisibility(View.VISIBLE);
                        holder.discountText1.setText(String.valueOf(data.getDiscount()));
                    }
                }
                break;
            case 2:
                // Same priority ladder as mode 1, but reading flash_discount in both the range
                // check and the displayed numbers.
                if (data.getFlash_discount() <= 0 || data.getFlash_discount() >= 10) {
                    if (data.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.GONE);
                    } else if (data.getUnshared() == 1) {
                        holder.discountLayout6.setVisibility(View.VISIBLE);
                    } else if (data.getSelected_game() == 1) {
                        holder.discountLayout2.setVisibility(View.VISIBLE);
                    } else {
                        holder.discountText3.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (data.getFree() == 1) {
                        holder.discountLayout4.setVisibility(View.VISIBLE);
                        holder.discountText4.setVisibility(View.VISIBLE);
                        holder.discountText4.setText(data.getFlash_discount() + "折");
                    } else if (data.getUnshared() == 1) {
                        holder.discountLayout5.setVisibility(View.VISIBLE);
                        holder.discountText5.setText(String.valueOf(data.getFlash_discount()));
                    } else if (data.getSelected_game() == 1) {
                        holder.discountLayout3.setVisibility(View.VISIBLE);
                        holder.discountText2.setText(String.valueOf(data.getFlash_discount()));
                        holder.discountText3.setVisibility(View.GONE);
                    } else {
                        holder.discountLayout1.setVisibility(View.VISIBLE);
                        holder.discountText1.setText(String.valueOf(data.getFlash_discount()));
                    }
                }
                break;
            // Any other mode follows the same ladder as an out-of-range discount, so no numeric
            // badge is ever shown.
            default:
                if (data.getFree() == 1) {
                    holder.discountLayout4.setVisibility(View.VISIBLE);
                    holder.discountText4.setVisibility(View.GONE);
                } else if (data.getUnshared() == 1) {
                    holder.discountLayout6.setVisibility(View.VISIBLE);
                } else if (data.getSelected_game() == 1) {
                    holder.discountLayout2.setVisibility(View.VISIBLE);
                } else {
                    holder.discountText3.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Positions wrap around the color list; for example, with 10 colors, position 13 returns index
     * 3. A negative position makes get throw, and an empty list makes the modulo throw
     * ArithmeticException.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }

    /**
     * Each child view is looked up once by id when the row is created, and binding reuses these
     * references. Any id missing from the inflated layout leaves its field null.
     */
    public static class ViewHolder extends AbsHolder {
        public LinearLayout rootView;
        public ImageView gameIcon;
        public TextView gameName;
        private TextView suffix;
        private TextView firstTag;
        private TextView switchTag;
        public TextView infoMiddle;
        public FlexboxLayout tagLayout;
        public TextView infoBottom;
        public TextView playCount;


        public LinearLayout discountLayout1;  // 折扣布局
        public LinearLayout discountLayout2;  // 精选游戏标签布局

        public LinearLayout discountLayout3;  // 精选游戏折扣布局

        public LinearLayout discountLayout4;  // 免费
        public LinearLayout discountLayout5;  // 不分成折扣布局
        public LinearLayout discountLayout6;  // 不分成布局

        public LinearLayout reserveTag;

        // 对应的文本控件引用
        public TextView discountText1;  // 折扣文本
        public TextView discountText2;  // 精选折扣文本
        public TextView discountText3;  // 无折扣时显示的文本

        public TextView discountText4;  // 免费

        public TextView discountText5;  // 不分成折扣文本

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
            suffix = itemView.findViewById(R.id.tv_game_suffix);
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
        }
    }

    /**
     * 创建标签视图
     *
     * @param text 标签文字
     * @return 标签视图
     */
    private View createLabelView(String text) {
        // Builds a chip in code with 9.5 text size, a 2dp corner radius, a 0.5dp stroke and 4dp by
        // 2dp padding. Only its text and stroke colors depend on the text.
        TextView tagTextView = new TextView(mContext);
        tagTextView.setText(text);

        tagTextView.setIncludeFontPadding(false);
        tagTextView.setTextSize(9.5f);
        // The style choice compares text only, so a server label that equals "可加速" also gets the
        // accelerate colors.
        if ("可加速".equals(text)){
            tagTextView.setTextColor(Color.parseColor("#FFAA44"));

            //标签边框
            GradientDrawable gradientDrawable = new GradientDrawable();
            //边框圆角半径
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2));
            gradientDrawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#F6AB3E"));

            tagTextView.setBackground(gradientDrawable);

        } else {
            tagTextView.setTextColor(Color.parseColor("#666666"));

            //标签边框
            GradientDrawable gradientDrawable = new GradientDrawable();
            //边框圆角半径
            gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 2));
            gradientDrawable.setStroke(ScreenUtil.dp2px(mContext, 0.5f), Color.parseColor("#9E9E9E"));

            tagTextView.setBackground(gradientDrawable);
        }

        //设置内边距
        tagTextView.setPadding(ScreenUtil.dp2px(mContext, 4), ScreenUtil.dp2px(mContext, 2), ScreenUtil.dp2px(mContext, 4), ScreenUtil.dp2px(mContext, 2));

        // The view is returned without layout params; each caller adds it with FlexboxLayout
        // params that carry the right margin.
        return tagTextView;
    }
}
