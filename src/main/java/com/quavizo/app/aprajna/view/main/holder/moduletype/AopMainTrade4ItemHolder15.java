/*
 * Binds one trade listing into the audit_item_main_trade4_item15 row. Besides the game name, icon,
 * price, badge and suffix line, the row has a description line and one large picture. The badge
 * container is reused with two contents. In Setting.rentAccountMode it is forced visible with its
 * own first text, and its second text is hidden. Otherwise it shows "0.1" with the second text
 * visible, and only when the suffix contains "0.1". BuildConfig.NO_TIPS runs last and can hide it
 * in either mode.
 */
package com.quavizo.app.aprajna.view.main.holder.moduletype;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AopMainTrade4ItemHolder15 extends AbsItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder15.ViewHolder> {
    /**
     * True shows the description and a "¥" price. False puts the game suffix in the description
     * slot and a mode label in the price slot.
     */
    boolean show = true;

    public AopMainTrade4ItemHolder15(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade4_item15;
    }

    /**
     * Takes effect only on rows bound after the call.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainPage.BlockItemVo data) {
        holder.tv_game_name.setText(data.getGamename());


        // With show off, the description slot repeats the game suffix, the same text the server
        // line gets below.
        if (show) {
            holder.tv_goods_description.setText(data.getGoods_description());
        } else {
            holder.tv_goods_description.setText(data.getGame_suffix());
        }

        // First pass only; the rent-mode block further down always sets the badge visibility
        // again.
        if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }

        // Needs a decimal game id when BuildConfig.REPLACE_GAME_ICON is on, because
        // Integer.parseInt throws otherwise; without the flag the icon URL is loaded through
        // GlideUtils.
        if (BuildConfig.REPLACE_GAME_ICON) {
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            GlideUtils.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        }

        String price = data.getGoods_price();
        // Cuts the fraction off the price, so "99.5" becomes "99".
        Pattern p = Pattern.compile("\\.\\d+");   //正则表达式
        Matcher m = p.matcher(price);
        if (m.find()) {   //是否存在匹配的“.”
            price = m.replaceAll("");  //替换
        }

        if (show) {
            holder.tv_goods_price.setText("¥" + price);
        } else {
            if (Setting.rentAccountMode) {
                holder.tv_goods_price.setText("租号");
            } else {
                holder.tv_goods_price.setText("领号");
            }
        }

        // In rent mode the badge appears with its fixed first text whatever the suffix holds, and
        // the server line is hidden.
        if (Setting.rentAccountMode) {
            holder.tv_discount.setVisibility(View.VISIBLE);
            // The two badge texts are looked up through holder.findViewById on every bind, not
            // cached in ViewHolder.
            TextView tv_discount_1 = (TextView) holder.findViewById(R.id.tv_discount_1);
            tv_discount_1.setText("极品号");
            TextView tv_discount_2 = (TextView) holder.findViewById(R.id.tv_discount_2);
            tv_discount_2.setVisibility(View.GONE);
            holder.tv_server_info.setVisibility(View.GONE);
        } else {
            // This branch writes both badge texts back, which undoes the rent-mode text and the
            // hidden second text left from an earlier bind. When the suffix does not match, only
            // the container is hidden and its texts keep their last values.
            if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
                holder.tv_discount.setVisibility(View.VISIBLE);
                TextView tv_discount_1 = (TextView) holder.findViewById(R.id.tv_discount_1);
                tv_discount_1.setText("0.1");
                TextView tv_discount_2 = (TextView) holder.findViewById(R.id.tv_discount_2);
                tv_discount_2.setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
            holder.tv_server_info.setVisibility(View.VISIBLE);
        }

        // The text is set in both modes, even though rent mode hides this line.
        holder.tv_server_info.setText(data.getGame_suffix());

        // Only the first picture is loaded. A null or empty list cancels any pending load and
        // clears the picture.
        if (data.getPic() != null && data.getPic().size() > 0) {
            GlideUtils.loadImage(mContext, data.getPic().get(0).getPic_path(), holder.big_image);
        } else {
            Glide.with(mContext).clear(holder.big_image);
        }


        // Builds with BuildConfig.NO_TIPS never show the badge; otherwise the checks above decide.
        if (BuildConfig.NO_TIPS) {
            holder.tv_discount.setVisibility(View.GONE);
        }
    }

    /**
     * Each view is found once per holder, just after super(itemView) returns.
     */
    public class ViewHolder extends AbsHolder {
        private final ClipRoundImageView big_image = (ClipRoundImageView) this.findViewById(R.id.big_image);
        private final TextView tv_server_info = (TextView) this.findViewById(R.id.tv_server_info);
        private final TextView tv_goods_description = (TextView) this.findViewById(R.id.tv_goods_description);
        private final LinearLayoutCompat tv_discount = (LinearLayoutCompat) this.findViewById(R.id.tv_discount);
        private final TextView tv_goods_price = (TextView) this.findViewById(R.id.tv_goods_price);
        private final TextView tv_game_name = (TextView) this.findViewById(R.id.tv_game_name);
        private final ImageView gameIconIV = (ImageView) this.findViewById(R.id.gameIconIV);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
