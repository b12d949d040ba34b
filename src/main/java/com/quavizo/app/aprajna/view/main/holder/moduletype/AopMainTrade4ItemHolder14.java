/*
 * Binds one trade listing into the audit_item_main_trade4_item14 row. The row shows the game name
 * and icon, a price or a fixed label, a discount badge and one secondary text line. That line
 * shows the genre string in Setting.rentAccountMode and the game suffix otherwise. Badge
 * visibility goes through three passes, and the last one to run wins: the suffix check, then rent
 * mode, then BuildConfig.NO_TIPS.
 */
package com.quavizo.app.aprajna.view.main.holder.moduletype;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AopMainTrade4ItemHolder14 extends AbsItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder14.ViewHolder> {
    /**
     * True shows "¥" plus the whole-number price; false shows a label chosen by
     * Setting.rentAccountMode instead. The flag is read only at bind time.
     */
    boolean show = true;

    public AopMainTrade4ItemHolder14(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade4_item14;
    }

    /**
     * Rows already bound keep their price text until they are bound again.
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
        // Both Setting.rentAccountMode branches below overwrite this, so the final text is either the genre
        // string or the suffix.
        holder.tv_game_suffix.setText(data.getGame_suffix());


        // A suffix that contains "0.1" anywhere turns the badge on, and null counts as no match;
        // the rent-mode block below decides again.
        if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }

        // REPLACE_GAME_ICON maps the parsed game id to a local resource, so getGameid must be a
        // decimal int; otherwise the icon URL goes through GlideUtils.
        if (BuildConfig.REPLACE_GAME_ICON) {
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            GlideUtils.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        }

        String price = data.getGoods_price();
        // Drops every dot and the digits that follow it, so "45.9" becomes "45" and "45" stays
        // "45".
        Pattern p = Pattern.compile("\\.\\d+");   //正则表达式
        Matcher m = p.matcher(price);
        if (m.find()) {   //是否存在匹配的“.”
            price = m.replaceAll("");  //替换
        }

        // The price is trimmed even when show is false and no price is displayed.
        if (show) {
            holder.tv_goods_price.setText("¥" + price);
        } else {
            if (Setting.rentAccountMode) {
                holder.tv_goods_price.setText("租号");
            } else {
                holder.tv_goods_price.setText("领号");
            }
        }

        // In rent mode the badge is hidden before the NO_TIPS pass runs, and the secondary line
        // shows getGenre_str in place of the suffix.
        if (Setting.rentAccountMode) {
            holder.tv_discount.setVisibility(View.GONE);
            holder.tv_game_suffix.setText(data.getGenre_str());
        } else {
            if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
                holder.tv_discount.setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
            holder.tv_game_suffix.setText(data.getGame_suffix());
        }

        // Builds with BuildConfig.NO_TIPS never show the badge; otherwise the checks above decide.
        if (BuildConfig.NO_TIPS) {
            holder.tv_discount.setVisibility(View.GONE);
        }

    }

    /**
     * Each view is looked up once per holder, right after super(itemView) returns.
     */
    public class ViewHolder extends AbsHolder {
        private final LinearLayoutCompat tv_discount = (LinearLayoutCompat) this.findViewById(R.id.tv_discount);
        private final TextView tv_goods_price = (TextView) this.findViewById(R.id.tv_goods_price);
        private final TextView tv_game_name = (TextView) this.findViewById(R.id.tv_game_name);
        private final TextView tv_game_suffix = (TextView) this.findViewById(R.id.tv_game_suffix);
        private final ImageView gameIconIV = (ImageView) this.findViewById(R.id.gameIconIV);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
