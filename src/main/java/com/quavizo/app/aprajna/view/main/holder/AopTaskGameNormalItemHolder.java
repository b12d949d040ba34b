/*
 * Binds one GameInfoVo to a simpler task-list row. It loads the icon by URL, shows the name and
 * genre, and shows getOtherGameName() as a bottom line when non-empty. A row click only opens
 * AopGameDetailInfoFragment through the fragment taken from the item view's tags in
 * initViewHolder. That means initViewHolder must run before clicks can navigate. Its ViewHolder
 * looks up the same set of views as the new-game holder. Binding touches only the root, icon,
 * name, genre and bottom line, so every other view keeps whatever state the layout or an earlier
 * bind gave it.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AopTaskGameNormalItemHolder extends AbsItemHolder<GameInfoVo, AopTaskGameNormalItemHolder.ViewHolder> {

    /**
     * Set only through the boolean constructor; the other constructors pass false.
     */
    private boolean isAddBigPic = false;
    private float density;

    private BaseFragment _mSubFragment;

    protected List<String> colorList;

    /**
     * Stored by the int constructor and read only when onBindViewHolder computes
     * maxGameNameTextLength.
     */
    private int leftSidleWidthDP;
    private int maxGameNameTextLength;


    /**
     * Delegates to the boolean constructor with false, then records the width.
     */
    public AopTaskGameNormalItemHolder(Context context, int widthSizeDP) {
        this(context, false);
        leftSidleWidthDP = widthSizeDP;
    }


    public AopTaskGameNormalItemHolder(Context context) {
        this(context, false);
    }


    /**
     * All constructors end here. super(context) must come first because density and colorList read
     * mContext.
     */
    public AopTaskGameNormalItemHolder(Context context, boolean isAddBigPic) {
        super(context);
        this.isAddBigPic = isAddBigPic;
        density = ScreenUtil.getDensity(mContext);

        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }


    /**
     * Builds the same outlined chip as in the new-game holder but shows the label name unchanged
     * in every mode. A bad text_color is printed and leaves the default text color and no border.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean labelsBean) {
        TextView textView = new TextView(mContext);
        textView.setText(labelsBean.getLabel_name());

        textView.setIncludeFontPadding(false);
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
     * Cycles through colorList by modulo. With 5 colors, index 12 returns entry 2. An empty list
     * makes the modulo divide by zero.
     */
    public String getColor(int index) {
        if (index < colorList.size()) {
            return colorList.get(index);
        }
        return colorList.get(index % colorList.size());
    }


    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_game_normal_task;
    }

    /**
     * Copies each entry of data onto the item view as a keyed tag, then reads the fragments back.
     * A missing tag leaves null and disables navigation. A tag of another type throws
     * ClassCastException.
     */
    public void initViewHolder(ViewHolder holder, HashMap<Integer, Object> data) {
        if (data != null && data.size() > 0) {
            for (Integer id : data.keySet()) {
                holder.itemView.setTag(id, data.get(id));
            }
        }
        _mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
        _mSubFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_sub_fragment);


    }

    @Override
    public ViewHolder createViewHolder(View view) {

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final GameInfoVo itemData) {
        maxGameNameTextLength = 240 - leftSidleWidthDP;

        // Always loaded from getGameicon(); unlike the new-game holder, there is no BuildConfig.REPLACE_GAME_ICON
        // branch.
        GlideUtils.loadImage(mContext, itemData.getGameicon(), holder.mGameIconIV);

        final int game_type = itemData.getGame_type();


        holder.mLlRootview.setVisibility(View.VISIBLE);
        // Only navigation happens here; unlike the new-game row, no statistics events are
        // reported.
        holder.mLlRootview.setOnClickListener(view -> {
            if (_mFragment != null) {
                _mFragment.startFragment(AopGameDetailInfoFragment.newInstance(itemData.getGameid(), game_type));
            }

        });

        // getOtherGameName() must be non-null here: isEmpty() is called on it directly, and a null
        // value throws NullPointerException.
        if (!itemData.getOtherGameName().isEmpty()) {
            holder.mTvInfoBottom.setVisibility(View.VISIBLE);
            holder.mTvInfoBottom.setText(itemData.getOtherGameName());
        } else {
            holder.mTvInfoBottom.setVisibility(View.GONE);
        }


        final String gmaeName = itemData.getGamename();
        holder.mTvGameName.setText(gmaeName);

        final String genre_str = itemData.getGenre_str();
        holder.mTvInfoMiddle.setText(genre_str);

    }

    /**
     * Resolves every view once, when the row view is created. Binding in this holder reads only
     * some of them.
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
