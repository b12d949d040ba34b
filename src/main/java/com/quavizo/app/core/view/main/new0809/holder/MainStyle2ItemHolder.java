/*
 * Shows one module with a colored title and subtitle, an optional action image, and a
 * FlexboxLayout of game items. onBindViewHolder empties the flexbox and builds a fresh item for
 * each game in data.data with createGameItemView. The module's type string decides how each item's
 * tvFuli label is styled. Only "mianfeiwan" and "topjingxuan" are handled; any other type leaves
 * the label as the layout inflates it. Tapping an item opens its game detail page through the
 * holder's fragment. Tapping the action image passes the module's additional entry to appJump.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.item.CommonStyle1DataBeanVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class MainStyle2ItemHolder extends BaseItemHolder<CommonStyle1DataBeanVo, MainStyle2ItemHolder.ViewHolder> {

    public MainStyle2ItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    //创建游戏item
    private View createGameItemView(GameInfoVo mGameInfoVo, String type) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The null root drops the inflated root's layout params, so the caller supplies
        // FlexboxLayout params. Because each item is freshly inflated, the type branches below do
        // not need to undo styling from other types.
        View view = inflater.inflate(R.layout.item_main_page_free_coupon, null);
        ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
        TextView ivGameTag = view.findViewById(R.id.iv_game_tag);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        TextView tvFuli = view.findViewById(R.id.tv_fuli);
        ImageView ivImage = view.findViewById(R.id.iv_image);

        //数据装载
        GlideUtils.loadGameIcon(mContext, mGameInfoVo.getGameicon(), ivGameIcon);
        //游戏描述
        String gameDesc = null;
        // showDiscount 1 gives the discount followed by "折", and 2 gives the flash discount
        // followed by "折". For example, a discount of 5 gives "5折". Such text is never empty, so
        // the VIP label fallback applies only to other showDiscount values. If the label is also
        // empty, the tag is hidden.
        int showDiscount = mGameInfoVo.showDiscount();
        if (showDiscount == 1 || showDiscount == 2) {
            if (showDiscount == 1) {
                gameDesc = mGameInfoVo.getDiscount() + "折";
            } else if (showDiscount == 2) {
                gameDesc = mGameInfoVo.getFlash_discount() + "折";
            }
        }
        if (TextUtils.isEmpty(gameDesc)) {
            gameDesc = mGameInfoVo.getVip_label();
        }
        if (!TextUtils.isEmpty(gameDesc)) {
            ivGameTag.setVisibility(View.VISIBLE);
            ivGameTag.setText(gameDesc);
        } else {
            ivGameTag.setVisibility(View.GONE);
        }


        // For "mianfeiwan", the coupon amount is cast to int, which drops any fraction: an amount
        // of 9.9 shows as "送9元". The label gets a pill outline in #FFBE00, dark #333333 text, left
        // padding only, and a 10 dp left margin, and the extra image is shown.
        if ("mianfeiwan".equals(type)) {
            //免费玩
            tvFuli.setText("送" + (int) mGameInfoVo.getCoupon_amount() + "元");
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 100f));
            drawable.setStroke(ScreenUtil.dp2px(mContext, 1f), Color.parseColor("#FFBE00"));
            tvFuli.setBackground(drawable);
            tvFuli.setTextColor(Color.parseColor("#333333"));
            ivImage.setVisibility(View.VISIBLE);
            tvFuli.setPadding(ScreenUtil.dp2px(mContext, 6f), 0, 0, 0);
            // The cast assumes tvFuli sits directly inside a FrameLayout in
            // item_main_page_free_coupon. Any other parent would throw ClassCastException here.
            // setLayoutParams is called again so that the changed margin takes effect.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvFuli.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = ScreenUtil.dp2px(mContext, 10f);
                tvFuli.setLayoutParams(layoutParams);
            }
        } else if ("topjingxuan".equals(type)) {
            //精选
            tvFuli.setText(mGameInfoVo.getJingxuan_label());
            // For "topjingxuan", the label shows the jingxuan label text. It gets a blue #4E76FF
            // outline and text, 3 dp padding on both sides, and a zero left margin, and the extra
            // image is hidden.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 100f));
            drawable.setStroke(ScreenUtil.dp2px(mContext, 1f), Color.parseColor("#4E76FF"));
            tvFuli.setBackground(drawable);
            tvFuli.setTextColor(Color.parseColor("#4E76FF"));
            tvFuli.setPadding(ScreenUtil.dp2px(mContext, 3f), 0, ScreenUtil.dp2px(mContext, 3f), 0);
            ivImage.setVisibility(View.GONE);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvFuli.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = ScreenUtil.dp2px(mContext, 0f);
                tvFuli.setLayoutParams(layoutParams);
            }
        }

        // The corner pairs run top-left, top-right, bottom-right, bottom-left, so only the
        // bottom-left corner stays square. The tag is filled with a top-to-bottom red-orange
        // gradient.
        GradientDrawable drawable = new GradientDrawable();
        float radius = ScreenUtil.dp2px(mContext, 100f);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, 0, 0});
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[]{Color.parseColor("#FE6631"), Color.parseColor("#EF0F16")});
        ivGameTag.setBackground(drawable);
        tvGameName.setText(mGameInfoVo.getGamename());


        view.setOnClickListener(v -> onGameClick(mGameInfoVo, v));
        return view;
    }

    /**
     * The detail page opens only when a fragment is attached to this holder.
     */
    private void onGameClick(GameInfoVo mGameInfoVo, View v) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(mGameInfoVo.getGameid(), mGameInfoVo.getGame_type());
        }
    }

    private void onActionClick(CommonStyle1DataBeanVo mData, View v) {
        appJump(mData.additional);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommonStyle1DataBeanVo data) {
        if (!TextUtils.isEmpty(data.module_title)) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(data.module_title);
            // When parsing fails, the stack trace is printed and the title keeps its current
            // color.
            try {
                holder.titleText.setTextColor(Color.parseColor(data.module_title_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // The subtitle follows the same rules as the title. It is shown only when it has text, and
        // a bad color string leaves the color as it was.
        if (!TextUtils.isEmpty(data.module_sub_title)) {
            holder.subTitleText.setVisibility(View.VISIBLE);
            holder.subTitleText.setText(data.module_sub_title);
            try {
                holder.subTitleText.setTextColor(Color.parseColor(data.module_sub_title_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.subTitleText.setVisibility(View.GONE);
        }

        // The action icon is loaded as a bitmap sized 96×32 dp. The click listener is set only
        // when there is an additional entry to jump to.
        if (data.additional != null) {
            holder.actionImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).asBitmap().load(data.additional.icon)
                    .override(ScreenUtil.dp2px(mContext, 96), ScreenUtil.dp2px(mContext, 32))
                    .into(holder.actionImage);
            holder.actionImage.setOnClickListener(v -> onActionClick(data, v));
        } else {
            holder.actionImage.setVisibility(View.GONE);
        }

        // Removing the previous game items first keeps a reused holder from showing games from an
        // earlier bind.
        holder.flexBoxLayout.removeAllViews();
        for (int i = 0, count = data.data.size(); i < count; i++) {
            GameInfoVo vo = data.data.get(i);
            View gameItem = createGameItemView(vo, data.type);
            // Each item is one third of the screen width, using integer division. For example,
            // 1080 px gives 360 px, and 1081 px also gives 360 px.
            int width = ScreenUtil.getScreenWidth(mContext) / 3;
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.flexBoxLayout.addView(gameItem, params);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_page_style_2;
    }

    /**
     * The title id comes from the core module's R; the other ids come from the app's R.
     */
    public class ViewHolder extends AbsHolder {
        private TextView titleText;
        private ImageView actionImage;
        private TextView subTitleText;
        private FlexboxLayout flexBoxLayout;

        public ViewHolder(View view) {
            super(view);
            actionImage = findViewById(R.id.iv_action);
            subTitleText = findViewById(R.id.tv_sub_title);
            titleText = findViewById(com.quavizo.app.core.R.id.tv_title);
            flexBoxLayout = findViewById(R.id.flex_box_layout);
        }
    }
}
