/*
 * Binds one GameInfoVo to a reusable game-list row: icon, name with an optional suffix, genre
 * line, up to two outlined label chips or a summary line, a play count or a reserve or first tag,
 * and discount badges. The owner calls initViewHolder to copy tag data onto the item view and read
 * the host fragment back, then calls onBindViewHolder once per item. A row click opens
 * AopGameDetailInfoFragment through that fragment and reports the item's statistics events. A
 * click on the label area opens the same page without reporting. Setting.rentAccountMode,
 * Setting.HIDE_PROMOTIONS and BuildConfig.REPLACE_GAME_ICON decide which views show and what text
 * they carry. Rows are recycled, so each bind sets the visibility of most views explicitly instead
 * of trusting what the previous item left behind.
 */
package com.quavizo.app.aprajna.view.main.holder;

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
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.network.statistics.JiuYaoStatisticsApi;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AopNewGameNormalItemHolder extends AbsItemHolder<GameInfoVo, AopNewGameNormalItemHolder.ViewHolder> {

    /**
     * Set only through the boolean constructor; the other two constructors pass false.
     */
    private boolean isAddBigPic = false;
    /**
     * Read once at construction. The label margins in onBindViewHolder call ScreenUtil.getDensity
     * again rather than using this value.
     */
    private float density;

    /**
     * Filled from the item view's R.id.tag_sub_fragment tag in initViewHolder.
     */
    private BaseFragment _mSubFragment;

    /**
     * Built with Arrays.asList over the R.array.color_list resource, so the list has a fixed size.
     * getColor cycles through it by index.
     */
    protected List<String> colorList;

    /**
     * Width in dp that is subtracted from 240 to get the cap on the game name's width. It stays 0,
     * which gives a 240 dp cap, unless the int constructor sets it.
     */
    private int leftSidleWidthDP;
    private int maxGameNameTextLength;


    /**
     * Delegates to the boolean constructor with false, then records the width. The width is
     * therefore set after density and colorList are already loaded.
     */
    public AopNewGameNormalItemHolder(Context context, int widthSizeDP) {
        this(context, false);
        leftSidleWidthDP = widthSizeDP;
    }


    public AopNewGameNormalItemHolder(Context context) {
        this(context, false);
    }


    /**
     * The other constructors delegate here. super(context) must run first because density and
     * colorList both read mContext.
     */
    public AopNewGameNormalItemHolder(Context context, boolean isAddBigPic) {
        super(context);
        this.isAddBigPic = isAddBigPic;
        density = ScreenUtil.getDensity(mContext);

        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }


    /**
     * Builds one outlined chip whose text and 1 dp border both use the label's text_color. If that
     * color fails to parse, the exception is printed and the chip keeps the default text color and
     * gets no border, but it is still returned and added.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean labelsBean) {
        TextView textView = new TextView(mContext);
        if (Setting.rentAccountMode) {
            // In rent-account mode, every "送" in the label name becomes "含" and every "上线" is
            // removed. The label name must be non-null on this path.
            textView.setText(labelsBean.getLabel_name().replaceAll("送", "含").replace("上线", ""));
        } else {
            textView.setText(labelsBean.getLabel_name());
        }
        textView.setIncludeFontPadding(false);
        // Each parse is wrapped separately, so a bad color string affects only the color step it
        // is used in.
        try {
            textView.setTextColor(Color.parseColor(labelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setTextSize(9.5f);


        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 4));
        try {
            gradientDrawable.setStroke(ScreenUtil.dp2px(mContext, 1.0f), Color.parseColor(labelsBean.getText_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setBackground(gradientDrawable);

        textView.setPadding(ScreenUtil.dp2px(mContext, 4), ScreenUtil.dp2px(mContext, 2),
                ScreenUtil.dp2px(mContext, 4), ScreenUtil.dp2px(mContext, 2));

        return textView;
    }

    /**
     * Builds a filled chip with fixed text and fill colors, unlike createLabelView, which takes
     * its colors from the label data. It uses the same 4 dp corners, 9.5 sp text and padding.
     */
    private View createSpLabelView(String titleStr) {
        TextView tv = new TextView(mContext);
        tv.setText(titleStr);
        tv.setIncludeFontPadding(false);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(9.5f);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext, 4));
        gradientDrawable.setColor(Color.parseColor("#FFBE00"));
        tv.setBackground(gradientDrawable);
        tv.setPadding(ScreenUtil.dp2px(mContext, 4), ScreenUtil.dp2px(mContext, 2),
                ScreenUtil.dp2px(mContext, 4), ScreenUtil.dp2px(mContext, 2));

        return tv;
    }

    /**
     * Wraps the index around the list by modulo. With 5 colors, index 7 gives colorList.get(2). A
     * negative index takes the first branch and goes straight to get. An empty list makes the
     * modulo divide by zero.
     */
    public String getColor(int index) {
        if (index < colorList.size()) {
            return colorList.get(index);
        }
        return colorList.get(index % colorList.size());
    }


    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_game_normal_new;
    }

    /**
     * Each entry of data becomes a keyed tag on the item view, and the fragment fields are then
     * read back from those tags. Call it before rows can be clicked: until _mFragment is set, the
     * click handlers skip navigation. The fields belong to this holder object, so each call
     * overwrites them for every row it binds.
     */
    public void initViewHolder(ViewHolder holder, HashMap<Integer, Object> data) {
        if (data != null && data.size() > 0) {
            for (Integer id : data.keySet()) {
                holder.itemView.setTag(id, data.get(id));
            }
        }
        // A missing tag yields null, which the click handlers check. A tag that is not a
        // BaseFragment makes the cast throw ClassCastException.
        _mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        _mSubFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);


    }

    @Override
    public ViewHolder createViewHolder(View view) {

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final GameInfoVo itemData) {

        // Recomputed on every bind: a width of 40 gives a cap of 200. The cap is applied to the
        // name only when Setting.rentAccountMode is off.
        maxGameNameTextLength = 240 - leftSidleWidthDP;

        if (BuildConfig.REPLACE_GAME_ICON) {
            // With BuildConfig.REPLACE_GAME_ICON, the icon comes from a resource chosen by game id, and nothing is
            // loaded from getGameicon().
            holder.mGameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, itemData.getGameid()));
        } else {
            GlideUtils.loadImage(mContext, itemData.getGameicon(), holder.mGameIconIV);
        }

        // Captured as a final local so the click lambdas below can use it. It also selects the
        // event type reported on a row click.
        final int game_type = itemData.getGame_type();


        holder.mLlRootview.setVisibility(View.VISIBLE);
        // setOnClickListener replaces the previous listener on each bind, so a recycled row always
        // navigates with the item bound most recently.
        holder.mLlRootview.setOnClickListener(view -> {
            if (_mFragment != null) {
                _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(itemData.getGameid(), game_type));
            }
            // Navigation is requested before the events are reported. Each id in the item's event
            // list is reported once with the same position. For example, list [5, 9] with
            // game_type 2 sends reportEvent(2, 5, pos) and then reportEvent(2, 9, pos).
            int eventPosition = itemData.getEventPosition();
            List<Integer> list = itemData.getEventList();
            if (list != null && list.size() > 0) {
                for (Integer a : list
                ) {
                    // Only game types 1 to 4 report events. Any other type, such as 0, reports
                    // nothing.
                    switch (game_type) {
                        case 1:
                            JiuYaoStatisticsApi.getInstance().reportEvent(1, a, eventPosition);
                            break;
                        case 2:
                            JiuYaoStatisticsApi.getInstance().reportEvent(2, a, eventPosition);
                            break;
                        case 3:
                            JiuYaoStatisticsApi.getInstance().reportEvent(3, a, eventPosition);
                            break;
                        case 4:
                            JiuYaoStatisticsApi.getInstance().reportEvent(4, a, eventPosition);
                            break;
                        default:
                            break;
                    }
                }
            }

        });


        final String gmaeName = itemData.getGamename();
        holder.mTvGameName.setText(gmaeName);

        // Clears chips left by the item this recycled row showed before. Without this, labels
        // would pile up across binds.
        holder.mFlexBoxLayout.removeAllViews();
        holder.mFlexBoxLayout.setVisibility(View.VISIBLE);
        holder.mTvInfoBottom.setVisibility(View.GONE);

        // The label area and the summary line compete for the same slot. Labels win when there are
        // any. With promotions hidden, both are hidden.
        if (!Setting.HIDE_PROMOTIONS) {
            boolean flexFlag = false;

            //游戏标签
            if (itemData.getGame_labels() != null && !itemData.getGame_labels().isEmpty()) {
                flexFlag = true;

                List<GameInfoVo.GameLabelsBean> all_tags;

                // Only the first two labels are shown. subList returns a view of the item's own
                // list, not a copy. A list of 5 labels yields chips for indices 0 and 1.
                if (itemData.getGame_labels().size() > 2) {
                    all_tags = itemData.getGame_labels().subList(0, 2);
                } else {
                    all_tags = itemData.getGame_labels();
                }

                for (GameInfoVo.GameLabelsBean gameLabelsBean : all_tags
                ) {
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The float result is truncated. At density 2.75, 4 * 2.75 = 11 px, while at
                    // density 1.5 it is exactly 6 px.
                    layoutParams.rightMargin = (int) (4 * ScreenUtil.getDensity(mContext));
                    layoutParams.topMargin = (int) (4 * ScreenUtil.getDensity(mContext));
                    holder.mFlexBoxLayout.addView(createLabelView(gameLabelsBean), layoutParams);
                }
            }

            // Reached when the item has no labels. The summary text is shown in place of the empty
            // label area.
            if (!flexFlag) {
                holder.mTvInfoBottom.setVisibility(View.VISIBLE);
                holder.mTvInfoBottom.setText(itemData.getGame_summary());
                holder.mFlexBoxLayout.setVisibility(View.GONE);
            }

        } else {
            holder.mFlexBoxLayout.setVisibility(View.GONE);
            holder.mTvInfoBottom.setVisibility(View.GONE);
        }

        // Opens the same detail page as a row click but reports no statistics events.
        holder.mFlexBoxLayout.setOnClickListener(view -> {
            if (_mFragment != null) {
                _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(itemData.getGameid(), game_type));
            }
        });

        // Hidden up front. Only the non-reserve path with is_first == 1 shows it, and Setting.rentAccountMode
        // hides it again after all branches.
        holder.mTvGameFirstTag.setVisibility(View.GONE);

        // The name suffix is hidden in rent-account mode. Otherwise it shows only when
        // getOtherGameName() is non-empty; TextUtils.isEmpty also treats null as empty.
        if (Setting.rentAccountMode) {
            holder.mTvGameSuffix.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(itemData.getOtherGameName())) {
                holder.mTvGameSuffix.setVisibility(View.VISIBLE);
                // replaceAll takes a regex, and the dot is escaped, so only the literal text "0.1"
                // matches. Every occurrence is replaced, so "0.15" becomes "0.015" and "10.1"
                // becomes "10.01".
                String other_game_name = itemData.getOtherGameName().replaceAll("0\\.1", "0.01");
                holder.mTvGameSuffix.setText(other_game_name);
            } else {
                holder.mTvGameSuffix.setVisibility(View.GONE);
            }
        }

        // The reserve branch always hides the first tag and the play count. The play count can
        // show only on the non-reserve path when is_first is not 1.
        if (itemData.isIs_reserve_status()) {//是否为预约,预约为true
            holder.mTvGameFirstTag.setVisibility(View.GONE);
            holder.mLlGameReserveTag.setVisibility(View.VISIBLE);
            //划到预约不展示热度
            holder.mTvPlayCount.setVisibility(View.GONE);
        } else {
            holder.mLlGameReserveTag.setVisibility(View.GONE);

            // A first-launch item shows its tag in place of the play count.
            if (itemData.getIs_first() == 1) {
                holder.mTvGameFirstTag.setVisibility(View.VISIBLE);
                holder.mTvPlayCount.setVisibility(View.GONE);
            } else {
                holder.mTvGameFirstTag.setVisibility(View.GONE);

                // A zero or negative count hides the line. The suffix after the formatted count
                // depends on Setting.rentAccountMode.
                if (itemData.getPlay_count() > 0) {
                    holder.mTvPlayCount.setVisibility(View.VISIBLE);
                    if (Setting.rentAccountMode) {
                        holder.mTvPlayCount.setText(CommonUtils.formatPlayCount(itemData.getPlay_count()) + "热度");
                    } else {
                        holder.mTvPlayCount.setText(CommonUtils.formatPlayCount(itemData.getPlay_count()) + "人玩过");
                    }
                } else {
                    holder.mTvPlayCount.setVisibility(View.GONE);
                }
            }
        }

        if (Setting.rentAccountMode) {
            holder.mTvGameFirstTag.setVisibility(View.GONE);
        }

        // The color is forced on each bind because the text color of a recycled view persists.
        holder.mTvInfoMiddle.setVisibility(View.VISIBLE);
        holder.mTvInfoMiddle.setTextColor(Color.parseColor("#999999"));
        final String genre_str = itemData.getGenre_str();
        holder.mTvInfoMiddle.setText(genre_str);

        // Under Setting.rentAccountMode, every discount layout is hidden and mTvDiscount3 shows fixed text
        // instead of a number.
        if (Setting.rentAccountMode) {
            holder.mLlDiscount1.setVisibility(View.GONE);
            holder.mLlDiscount2.setVisibility(View.GONE);
            holder.mLlDiscount3.setVisibility(View.GONE);
            holder.mTvDiscount3.setVisibility(View.VISIBLE);
            holder.mTvDiscount3.setText("租号");
        } else {
            // Writes into the bound GameInfoVo itself before showDiscount() is called. The float
            // comparison is exact, so any discount other than exactly 0.05f sets the built-in
            // discount to 0.01f. The change stays on the item across later binds.
            if (itemData.getDiscount() != 0.05f) {
                itemData.setBuilt_in_discount(0.01f);
            }

            // Type 1 displays getDiscount(), type 2 displays getFlash_discount(), and any other
            // value takes the no-discount layout at the final else.
            int m_discount_type = itemData.showDiscount();
            if (m_discount_type == 1 || m_discount_type == 2) {
                if (m_discount_type == 1) {
                    // Only values strictly between 0 and 10 count as a discount. For example, 3.5
                    // is shown as "3.5", while 0 or 10 fall back to the no-discount layout.
                    if (itemData.getDiscount() <= 0 || itemData.getDiscount() >= 10) {
                        // For selected games, a missing discount shows mLlDiscount2. A valid
                        // discount shows mLlDiscount3, with the number written into mTvDiscount2.
                        // Other games show the number in mLlDiscount1 through mTvDiscount1.
                        if (itemData.getSelected_game() == 1) {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.VISIBLE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        } else {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (itemData.getSelected_game() == 1) {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.VISIBLE);
                            holder.mTvDiscount2.setText(String.valueOf(itemData.getDiscount()));
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        } else {
                            holder.mLlDiscount1.setVisibility(View.VISIBLE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount1.setText(String.valueOf(itemData.getDiscount()));
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        }
                    }
                } else if (m_discount_type == 2) {
                    if (itemData.getFlash_discount() <= 0 || itemData.getFlash_discount() >= 10) {
                        if (itemData.getSelected_game() == 1) {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.VISIBLE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        } else {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (itemData.getSelected_game() == 1) {
                            holder.mLlDiscount1.setVisibility(View.GONE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.VISIBLE);
                            holder.mTvDiscount2.setText(String.valueOf(itemData.getFlash_discount()));
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        } else {
                            holder.mLlDiscount1.setVisibility(View.VISIBLE);
                            holder.mLlDiscount2.setVisibility(View.GONE);
                            holder.mLlDiscount3.setVisibility(View.GONE);
                            holder.mTvDiscount1.setText(String.valueOf(itemData.getFlash_discount()));
                            holder.mTvDiscount3.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Same selected versus non-selected choice as an out-of-range discount.
                if (itemData.getSelected_game() == 1) {
                    holder.mLlDiscount1.setVisibility(View.GONE);
                    holder.mLlDiscount2.setVisibility(View.VISIBLE);
                    holder.mLlDiscount3.setVisibility(View.GONE);
                    holder.mTvDiscount3.setVisibility(View.GONE);
                } else {
                    holder.mLlDiscount1.setVisibility(View.GONE);
                    holder.mLlDiscount2.setVisibility(View.GONE);
                    holder.mLlDiscount3.setVisibility(View.GONE);
                    holder.mTvDiscount3.setVisibility(View.VISIBLE);
                }
            }
            // Runs after every branch above, so whenever Setting.rentAccountMode is off, mTvDiscount3 ends
            // hidden whatever the branches set.
            holder.mTvDiscount3.setVisibility(View.GONE);
            // The cap is set only on this path; under Setting.rentAccountMode the name keeps whatever max width
            // it had before.
            holder.mTvGameName.setMaxWidth(ScreenUtil.dp2px(mContext, maxGameNameTextLength));
        }
    }

    /**
     * Looks up every row view once, when the row view is created, so binding only reads these
     * fields. The first-tag and suffix views are private, yet the enclosing holder can still reach
     * them because it is the outer class.
     */
    public static class ViewHolder extends AbsHolder {

        public LinearLayout mLlRootview;
        public ImageView mGameIconIV;
        public TextView mTvGameName;
        private TextView mTvGameFirstTag;
        private TextView mTvGameSuffix;
        public TextView mTvInfoMiddle;
        public FlexboxLayout mFlexBoxLayout;
        public TextView mTvInfoBottom;

        public TextView mTvPlayCount;
        public LinearLayout mLlGameReserveTag;
        public LinearLayout mLlDiscount1;
        public LinearLayout mLlDiscount2;
        public LinearLayout mLlDiscount3;
        public TextView mTvDiscount1;
        public TextView mTvDiscount2;
        public TextView mTvDiscount3;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlRootview = findViewById(R.id.ll_rootview);
            mGameIconIV = findViewById(R.id.gameIconIV);
            mTvGameName = findViewById(R.id.tv_game_name);
            mTvGameFirstTag = findViewById(R.id.tv_game_first_tag);
            mTvGameSuffix = itemView.findViewById(R.id.tv_game_suffix);
            mTvInfoMiddle = findViewById(R.id.tv_info_middle);
            mFlexBoxLayout = findViewById(R.id.flex_box_layout);
            mTvInfoBottom = findViewById(R.id.tv_info_bottom);

            mTvPlayCount = findViewById(R.id.tv_play_count);
            mLlGameReserveTag = itemView.findViewById(R.id.ll_game_reserve_tag);

            mLlDiscount1 = itemView.findViewById(R.id.ll_discount_1);
            mLlDiscount2 = itemView.findViewById(R.id.ll_discount_2);
            mLlDiscount3 = itemView.findViewById(R.id.ll_discount_3);
            mTvDiscount1 = itemView.findViewById(R.id.tv_discount_1);
            mTvDiscount2 = itemView.findViewById(R.id.tv_discount_2);
            mTvDiscount3 = itemView.findViewById(R.id.tv_discount_3);
        }


    }

}
