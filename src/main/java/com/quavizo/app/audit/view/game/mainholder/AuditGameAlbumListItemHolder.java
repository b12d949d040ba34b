/*
 * Binds a game collection record into a full-width panel with a background image, a coloured title
 * and a horizontally scrolling row of game cards. onBindViewHolder sizes the panel from the screen
 * width and loads or clears the background. It applies the title colour, with a fallback, then
 * rebuilds the row from vo.getGame_items() through createGameItemView. Each card opens its game's
 * detail page when tapped. The holder keeps the title's layout colours so a bad colour string can
 * restore them.
 */
package com.quavizo.app.audit.view.game.mainholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.utilcode.ScreenUtils;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AuditGameAlbumListItemHolder extends AuditBaseItemHolder<AuditGameAlbumListVo, AuditGameAlbumListItemHolder.ViewHolder> {

    /**
     * Holds the value from ScreenUtil.getDensity; onBindViewHolder reaches it as this.screenWidth
     * because a local variable of the same name shadows it there.
     */
    private float screenWidth;

    public AuditGameAlbumListItemHolder(Context context) {
        super(context);
        screenWidth = ScreenUtil.getDensity(mContext);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameAlbumListVo vo) {

        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // The panel keeps a 1.78 width-to-height ratio; a 1080-pixel screen gives a height of
        // (int)(1080 / 1.78) = 606 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 1.78f));
        holder.rootLayout.setLayoutParams(params);

        // An empty background URL skips loading and clears the image view.
        if (!TextUtils.isEmpty(vo.getBackground())) {
            // Loaded into a view target that sets the bitmap on the view itself.
            Glide.with(mContext).asBitmap().load(vo.getBackground())
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(new BitmapImageViewTarget(holder.bgImageView));
        } else {
            // Clearing cancels any load still pending for this recycled view, so an image for an
            // earlier record cannot arrive after the view is emptied.
            Glide.with(mContext).clear(holder.bgImageView);
            holder.bgImageView.setImageDrawable(null);
        }

        holder.titleView.setText(vo.getTitle());

        // A null or unparsable colour string is caught, restoring the layout's colour.
        try {
            holder.titleView.setTextColor(Color.parseColor(vo.getTitle_color()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.titleView.setTextColor(holder.defaultTitleColors);
        }

        // Old cards are removed first, so a recycled holder shows only this record's games.
        holder.gameItemsContainer.removeAllViews();
        for (int i = 0; i < vo.getGame_items().size(); i++) {
            final AuditGameAlbumListVo.GameItem gameItem = vo.getGame_items().get(i);

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // At density 3.0 the first card gets a 42-pixel left margin, the last card a 42-pixel
            // right margin, and every other card a 24-pixel right margin. All cards get 9-pixel
            // top and bottom margins, and a single card has 42 on both sides.
            itemParams.setMargins(i == 0 ? (int) (4 * 3.5f * this.screenWidth) : 0, (int) (3 * this.screenWidth)
                    , i == vo.getGame_items().size() - 1 ? (int) (4 * 3.5f * this.screenWidth) : (int) (4 * 2f * this.screenWidth)
                    , (int) (3 * this.screenWidth));
            View gameItemView = createGameItemView(gameItem);
            holder.gameItemsContainer.addView(gameItemView, itemParams);
        }

    }

    private View createGameItemView(AuditGameAlbumListVo.GameItem gameItem) {
        int game_type = gameItem.getGame_type();

        // Inflated without a parent, so the card's layout params come only from addView in
        // onBindViewHolder.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_game_list, null);

        ImageView ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
        FrameLayout flSubTag = itemView.findViewById(R.id.fl_sub_tag);
        TextView tvSubTag = itemView.findViewById(R.id.tv_sub_tag);
        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);
        TextView tvGameType = itemView.findViewById(R.id.tv_game_type);
        LinearLayout llDiscountTag = itemView.findViewById(R.id.ll_discount_tag);
        TextView tvGameDiscount = itemView.findViewById(R.id.tv_game_discount);
        TextView tvGameAction = itemView.findViewById(R.id.tv_game_action);

        GradientDrawable drawable = new GradientDrawable();
        // At density 3.0 the action button's corners have a 60-pixel radius.
        drawable.setCornerRadius(20 * screenWidth);
        drawable.setColor(ContextCompat.getColor(mContext, R.color.audit_main_color));
        tvGameAction.setBackground(drawable);

        //游戏图标
        GlideUtils.loadImage(mContext, gameItem.getGameicon(), ivGameIcon);
        //游戏名
        tvGameName.setText(gameItem.getGamename());
        //游戏类型标签
        tvGameType.setText(gameItem.getGenre_str());
        tvSubTag.setText(gameItem.getGame_label());
        // The sub tag frame is hidden when the label is null or empty, and the game type check
        // below can still hide it.
        flSubTag.setVisibility(TextUtils.isEmpty(gameItem.getGame_label()) ? View.GONE : View.VISIBLE);

        // A showDiscount of 0 hides the tag, 1 shows the regular discount with its tag image, and
        // 2 shows the flash discount with the second image. Any other value leaves the tag visible
        // with the layout's own text and background.
        llDiscountTag.setVisibility(View.VISIBLE);
        if (gameItem.showDiscount() == 0) {
            llDiscountTag.setVisibility(View.GONE);
        } else if (gameItem.showDiscount() == 1) {
            tvGameDiscount.setText(String.valueOf(gameItem.getDiscount()));
            llDiscountTag.setBackgroundResource(R.mipmap.ic_discount_tag);
        } else if (gameItem.showDiscount() == 2) {
            tvGameDiscount.setText(String.valueOf(gameItem.getFlash_discount()));
            llDiscountTag.setBackgroundResource(R.mipmap.ic_discount_tag_2);
        } else {
            llDiscountTag.setVisibility(View.VISIBLE);
        }

        // Type 1 cards never show a discount tag, and cards of any other type never show the sub
        // tag, whatever was decided above.
        if (game_type == 1) {
            llDiscountTag.setVisibility(View.GONE);
        } else {
            flSubTag.setVisibility(View.GONE);
        }
        // Every card uses the same fixed action label.
        tvGameAction.setText("详情");

        itemView.setOnClickListener(view -> onGameItemClick(gameItem, view));

        return itemView;
    }

    private void onGameItemClick(AuditGameAlbumListVo.GameItem gameItem, View view) {
        // Opens the detail page with the card's own game id and type.
        goGameDetail(gameItem.getGameid(), gameItem.getGame_type());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_album_list;
    }

    public class ViewHolder extends AbsHolder {

        private FrameLayout rootLayout;
        private ImageView bgImageView;
        private TextView titleView;
        /**
         * Read from the title view once, when the holder is created and before any bind changes
         * it, so it keeps the layout's own colours.
         */
        private ColorStateList defaultTitleColors;
        private HorizontalScrollView gameListScroll;
        private LinearLayout gameItemsContainer;

        public ViewHolder(View view) {
            super(view);
            rootLayout = itemView.findViewById(R.id.ll_rootview);
            bgImageView = itemView.findViewById(R.id.iv_img_bg);
            titleView = itemView.findViewById(R.id.tv_game_collection_title);
            defaultTitleColors = titleView.getTextColors();
            gameListScroll = itemView.findViewById(R.id.game_boutique_list);
            gameItemsContainer = itemView.findViewById(R.id.ll_boutique_games_list);
        }
    }

}
