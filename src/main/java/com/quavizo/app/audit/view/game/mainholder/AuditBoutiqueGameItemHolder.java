/*
 * Builds a titled horizontal strip of game cards for one boutique category. onBindViewHolder picks
 * the heading from the record's game_type and reorders the games at random unless the type is 2.
 * It then clears the strip and adds one card per game from createGameView, each sized to a fixed
 * fraction of the screen width. createGameView inflates a card and styles its action button and
 * tags one way for type 1 and another for types 2 to 4. Tapping a card opens that game's detail
 * page.
 */
package com.quavizo.app.audit.view.game.mainholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameListVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.utilcode.ScreenUtils;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

import java.util.Collections;
import java.util.List;

public class AuditBoutiqueGameItemHolder extends AuditBaseItemHolder<AuditBoutiqueGameListVo, AuditBoutiqueGameItemHolder.ViewHolder> {

    /**
     * Holds the value from ScreenUtil.getDensity and is used as a multiplier that turns the card's
     * fixed sizes into pixels.
     */
    private float screenWidth;
    /**
     * Card width is the screen width divided by this; at 1080 pixels each card is (int)(1080 /
     * 3.75) = 288 pixels wide, so three whole cards and part of a fourth fit on one screen.
     */
    protected final float columnRatio = 3.75f;//一页多个

    public AuditBoutiqueGameItemHolder(Context context) {
        super(context);
        screenWidth = ScreenUtil.getDensity(mContext);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditBoutiqueGameListVo vo) {
        int game_type = vo.getGame_type();
        // A game_type other than 1 to 4 leaves the heading empty.
        String title = "";
        if (game_type == 1) {//bt
            title = "精品BT游戏 · 火爆";
        } else if (game_type == 2) {//折扣
            title = "精品折扣游戏 · 火爆";
        } else if (game_type == 3) {//h5
            title = "精品H5游戏 · 火爆";
        } else if (game_type == 4) {//单机
            title = "精品单机游戏 · 火爆";
        }
        // Hidden on every bind, whatever the record holds.
        holder.collectionPlayView.setVisibility(View.GONE);
        holder.titleView.setText(title);
        List<AuditBoutiqueGameVo> data = vo.getData();
        if (null != data) {
            if (game_type != 2){
                // Shuffles the record's own list in place, so for types other than 2 the order
                // changes on each bind, including when the same record is bound again.
                Collections.shuffle(data);
            }
            holder.gameListScroll.setVisibility(View.VISIBLE);
            // Removing the old cards first keeps a recycled holder from piling up cards from
            // earlier binds.
            holder.gameListContainer.removeAllViews();

            // This local width in pixels shadows the field, which stays the density multiplier
            // used in createGameView.
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);

            // The container gets exactly one screen width in pixels and the full available height.
            holder.gameListContainer.setLayoutParams(params);

            for (AuditBoutiqueGameVo gameVo : data) {
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams((int) (screenWidth / columnRatio), ViewGroup.LayoutParams.MATCH_PARENT);
                itemParams.gravity = Gravity.CENTER;
                View gameItemView = createGameView(game_type, gameVo);
                holder.gameListContainer.addView(gameItemView, itemParams);
            }
        }
    }


    private View createGameView(int gameType, AuditBoutiqueGameVo vo) {
        // Inflated without a parent, so the card's root layout params come only from the params
        // passed to addView in onBindViewHolder.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_audit_boutique_game, null);

        LinearLayout layoutItem = itemView.findViewById(R.id.ll_item);
        ImageView ivGameIcon = itemView.findViewById(R.id.gameIconIV);

        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);
        TextView tvGameAction = itemView.findViewById(R.id.tv_action_name);
        TextView tvGameType = itemView.findViewById(R.id.tv_game_type);
        TextView tvGameDiscount = itemView.findViewById(R.id.tv_game_discount);
        LinearLayout llDiscountTag = itemView.findViewById(R.id.ll_discount_tag);

        TextView tvSubTag = itemView.findViewById(R.id.tv_sub_tag);


        // A null game yields a card with the layout's defaults and no click listener.
        if (null != vo) {
            //游戏图标
            GlideUtils.loadImage(mContext, vo.getGameicon(), ivGameIcon);
            //游戏名
            tvGameName.setText(vo.getGamename());
            //游戏类型标签
            tvGameType.setText(vo.getGenre_str());
            // At density 3.0 the game name is capped at 234 pixels.
            tvGameName.setMaxWidth((int) (78 * screenWidth));

            GradientDrawable drawable_action = new GradientDrawable();
            drawable_action.setCornerRadius(36 * screenWidth);
            drawable_action.setColor(ContextCompat.getColor(mContext, R.color.audit_main_color));
            tvGameAction.setBackground(drawable_action);
            tvGameAction.setTextColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));
            tvGameAction.setText(vo.getLabel_name());
            // Type 1 cards get a padded action label 68 density units wide and an orange sub tag,
            // while the discount tag keeps whatever the layout defines.
            if (gameType == 1) {
                tvGameAction.setTextColor(Color.parseColor("#FFFFFF"));
                tvGameAction.setPadding(
                        (int) (4 * screenWidth),
                        (int) (3 * screenWidth),
                        (int) (4 * screenWidth),
                        (int) (3 * screenWidth)
                );
                tvGameAction.setTextSize(10f);

                LinearLayout.LayoutParams params_action = new LinearLayout.LayoutParams(
                        (int) (68 * screenWidth),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params_action.gravity = Gravity.CENTER;
                params_action.setMargins(0, (int) (6 * screenWidth), 0, 0);
                tvGameAction.setLayoutParams(params_action);

                GradientDrawable drawable_subtag = new GradientDrawable();
                drawable_subtag.setCornerRadius(32 * screenWidth);
                drawable_subtag.setColor(ContextCompat.getColor(mContext, R.color.color_ff5400));
                tvSubTag.setBackground(drawable_subtag);


                tvSubTag.setText(vo.getGame_label());
                // The sub tag is hidden when the label is null or empty.
                tvSubTag.setVisibility(TextUtils.isEmpty(vo.getGame_label()) ? View.GONE : View.VISIBLE);
            } else if (gameType == 2 || gameType == 3 || gameType == 4) {
                // A showDiscount of 0 hides the tag, 1 shows the regular discount, and 2 shows the
                // flash discount with the second tag image. Any other value also hides the tag.
                if (vo.showDiscount() == 0) {
                    llDiscountTag.setVisibility(View.GONE);
                } else {
                    llDiscountTag.setVisibility(View.VISIBLE);
                    if (vo.showDiscount() == 1) {
                        tvGameDiscount.setText(String.valueOf(vo.getDiscount()));
                        llDiscountTag.setBackgroundResource(R.mipmap.ic_discount_tag);
                    } else if (vo.showDiscount() == 2) {
                        tvGameDiscount.setText(String.valueOf(vo.getFlash_discount()));
                        llDiscountTag.setBackgroundResource(R.mipmap.ic_discount_tag_2);
                    } else {
                        llDiscountTag.setVisibility(View.GONE);
                    }
                }

                // For types 2 to 4 the action label gets a fixed 58 by 24 box in density units,
                // for example 174 by 72 pixels at density 3.0. A gameType outside 1 to 4 takes
                // neither branch and keeps the layout's styling.
                tvGameAction.setTextSize(13f);
                LinearLayout.LayoutParams params_action = new LinearLayout.LayoutParams(
                        (int) (58 * screenWidth),
                        (int) (24 * screenWidth));
                params_action.gravity = Gravity.CENTER;
                params_action.setMargins(0, (int) (6 * screenWidth), 0, 0);
                tvGameAction.setLayoutParams(params_action);
            }

            // The listener is attached to the inner ll_item layout, so taps register on that area
            // of the card.
            layoutItem.setOnClickListener(view -> onGameItemClick(vo, view));
        }

        return itemView;
    }

    private void onGameItemClick(AuditBoutiqueGameVo vo, View view) {
        // The game's own game_type is passed, not the strip's.
        goGameDetail(vo.getGameid(), vo.getGame_type());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_boutique_game_list;
    }

    /**
     * Looks up the header and list views once per holder; the cards inside the list are rebuilt on
     * every bind.
     */
    public class ViewHolder extends AbsHolder {

        private TextView titleView;
        private FrameLayout boutiqueListLayout;
        private TextView collectionPlayView;
        private HorizontalScrollView gameListScroll;
        private LinearLayout gameListContainer;


        ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_boutique_title);
            boutiqueListLayout = (FrameLayout) itemView.findViewById(R.id.layout_bt_boutique_list);

            collectionPlayView = (TextView) itemView.findViewById(R.id.tv_collection_play);

            gameListScroll = (HorizontalScrollView) itemView.findViewById(R.id.game_boutique_list);
            gameListContainer = (LinearLayout) itemView.findViewById(R.id.ll_boutique_games_list);

        }
    }

}
