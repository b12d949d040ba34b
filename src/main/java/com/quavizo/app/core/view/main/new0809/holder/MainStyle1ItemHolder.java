/*
 * Shows one main-page module: an optional colored title, an optional action image, and a
 * LinearLayout of game cards built in code. onBindViewHolder fills the views that ViewHolder looks
 * up in item_main_page_style_1. It then empties the container and adds one fresh card from
 * createGameItemView for each entry of data.data, in list order. Tapping the action image passes
 * the module's additional entry to appJump. Tapping a card opens that game's detail page through
 * the holder's fragment.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainXingYouDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class MainStyle1ItemHolder extends BaseItemHolder<MainXingYouDataVo.ZuiXingShangJiaDataBeanVo, MainStyle1ItemHolder.ViewHolder> {

    public MainStyle1ItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    //创建游戏item
    private View createGameItemView(GameInfoVo mGameInfoVo) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A new card is inflated for every game, so no state carries over from an earlier bind.
        // Because the root is null, the root layout params from the XML are dropped, which is why
        // onBindViewHolder passes explicit LayoutParams when it adds the card.
        View view = inflater.inflate(R.layout.item_main_page_new_game, null);
        TextView tvDate = view.findViewById(R.id.tv_date);
        TextView tvCoupon = view.findViewById(R.id.tv_coupon);
        TextView tvOnlineText = view.findViewById(R.id.tv_online_text);
        ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
        TextView ivGameTag = view.findViewById(R.id.iv_game_tag);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);

        //数据装载
        tvDate.setText(CommonUtils.formatTimeStamp(mGameInfoVo.getOnline_time() * 1000L, "MM-dd"));
        tvCoupon.setVisibility(mGameInfoVo.getCoupon_amount() > 0 ? View.VISIBLE : View.GONE);
        // online_time is multiplied by 1000L, as on the date line above, so the product is
        // computed as a long. A day difference of exactly 0 shows "今日上线"; any other value shows
        // "品质新游".
        tvOnlineText.setText(CommonUtils.getDaysFromToday(mGameInfoVo.getOnline_time() * 1000L) == 0 ? "今日上线" : "品质新游");
        GlideUtils.loadGameIcon(mContext, mGameInfoVo.getGameicon(), ivGameIcon);
        //游戏描述
        String gameDesc = null;
        // The tag text comes from showDiscount: 1 uses getDiscount and 2 uses getFlash_discount,
        // each followed by "折". For example, showDiscount 2 with a flash discount of 3.5 gives
        // "3.5折". Any other value leaves gameDesc null.
        int showDiscount = mGameInfoVo.showDiscount();
        if (showDiscount == 1 || showDiscount == 2) {
            if (showDiscount == 1) {
                gameDesc = mGameInfoVo.getDiscount() + "折";
            } else if (showDiscount == 2) {
                gameDesc = mGameInfoVo.getFlash_discount() + "折";
            }
        }
        // A discount text always ends in "折", so it is never empty. The VIP label is therefore
        // used only when showDiscount is neither 1 nor 2, and the tag is hidden when that label is
        // empty too.
        if (TextUtils.isEmpty(gameDesc)) {
            gameDesc = mGameInfoVo.getVip_label();
        }
        if (!TextUtils.isEmpty(gameDesc)) {
            ivGameTag.setVisibility(View.VISIBLE);
            ivGameTag.setText(gameDesc);
        } else {
            ivGameTag.setVisibility(View.GONE);
        }
        // The corner-radius array holds x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. The final 0, 0 keeps only the bottom-left corner square. The fill is a
        // top-to-bottom gradient from #FE6631 to #EF0F16.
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
     * Nothing happens when the holder has no fragment attached.
     */
    private void onGameClick(GameInfoVo mGameInfoVo, View v) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(mGameInfoVo.getGameid(), mGameInfoVo.getGame_type());
        }
    }

    private void onActionClick(MainXingYouDataVo.ZuiXingShangJiaDataBeanVo mData, View v) {
        appJump(mData.additional);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainXingYouDataVo.ZuiXingShangJiaDataBeanVo data) {
        if (!TextUtils.isEmpty(data.module_title)) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(data.module_title);
            // A missing or malformed color string makes parseColor throw, and the exception is
            // ignored. The title then keeps whatever color it already had, possibly one left over
            // from an earlier bind.
            try {
                holder.titleText.setTextColor(Color.parseColor(data.module_title_color));
            } catch (Exception e) {

            }
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (data.additional != null) {
            holder.actionImage.setVisibility(View.VISIBLE);
            // The icon is loaded as a bitmap scaled to 96×32 dp.
            Glide.with(mContext).asBitmap().load(data.additional.icon)
                    .override(ScreenUtil.dp2px(mContext, 96), ScreenUtil.dp2px(mContext, 32))
                    .into(holder.actionImage);
            holder.actionImage.setOnClickListener(v -> onActionClick(data, v));
        } else {
            holder.actionImage.setVisibility(View.GONE);
        }
        // The holder is reused across binds, so the old cards must be removed before new ones are
        // added; otherwise they would pile up.
        holder.containerLayout.removeAllViews();

        for (int i = 0, count = data.data.size(); i < count; i++) {
            GameInfoVo vo = data.data.get(i);
            View gameItem = createGameItemView(vo);
            // Each card is one 3.25th of the screen width, truncated to int. For example, 1080 px
            // gives 332 px, so about three and a quarter cards span the screen.
            int width = (int) (ScreenUtil.getScreenWidth(mContext) / 3.25f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.containerLayout.addView(gameItem, params);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_page_style_1;
    }

    /**
     * The title id is taken from the core module's R, while the action image and container ids
     * come from the app's R.
     */
    public class ViewHolder extends AbsHolder {
        private TextView titleText;
        private ImageView actionImage;
        private LinearLayout containerLayout;

        public ViewHolder(View view) {
            super(view);
            titleText = findViewById(com.quavizo.app.core.R.id.tv_title);
            actionImage = findViewById(R.id.iv_action);
            containerLayout = findViewById(R.id.ll_container);
        }
    }
}
