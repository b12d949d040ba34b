/*
 * Binds a game-account listing to the audit_item_main_trade4_item12 row, which adds a description
 * line to the name, suffix, server text, icon, price and badge. The show flag comes from the
 * constructor or setShow and is read on each bind. It picks both the source of the description and
 * whether the price or an action label is shown. Setting.rentAccountMode then decides the badge
 * and suffix visibility, and BuildConfig.NO_TIPS, checked last, can still hide the badge. Where
 * "0.1" appears in the suffix view and the badge, it is shown as "0.01".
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

public class AopMainTrade4ItemHolder12 extends AbsItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder12.ViewHolder> {

    /**
     * Read during each bind, so setShow takes effect only for rows bound after it.
     */
    boolean show;

    public AopMainTrade4ItemHolder12(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade4_item12;
    }

    public void setShow(boolean b) {
        show = b;
    }


    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainPage.BlockItemVo entity) {
        holder.tv_game_name.setText(entity.getGamename());
        // Each "0.1" in the suffix becomes "0.01", e.g. "x0.1" shows as "x0.01". A null suffix
        // leaves the view empty.
        holder.tv_game_suffix.setText(entity.getGame_suffix() == null ? null : entity.getGame_suffix().replaceAll("0\\.1", "0.01"));
        // With show on, the description line shows the goods description. Otherwise it repeats the
        // suffix as given, without the "0.01" rewrite used above.
        if (show) {
            holder.tv_goods_description.setText(entity.getGoods_description());
        } else {
            holder.tv_goods_description.setText(entity.getGame_suffix());
        }

        boolean dis_02 = false;
        if (entity.getGame_suffix() != null) {
            if (entity.getGame_suffix().contains("0.1")) {
                dis_02 = true;
            }
        }

        if (dis_02) {

            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }
        if (BuildConfig.REPLACE_GAME_ICON) {
            // With BuildConfig.REPLACE_GAME_ICON the icon is a local resource keyed by game id, so the id must
            // parse as an int or parseInt throws.
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(entity.getGameid())));

        } else {
            GlideUtils.loadImage(mContext, entity.getGameicon(), holder.gameIconIV);

        }


        // Must be non-null, as Pattern.matcher throws on null.
        String goods_price = entity.getGoods_price();
        // Cuts the dot and the fraction digits, e.g. "45.00" gives "45". A price without a dot
        // passes through unchanged.
        Pattern pattern = Pattern.compile("\\.\\d+");
        Matcher matcher = pattern.matcher(goods_price);
        if (matcher.find()) {
            goods_price = matcher.replaceAll("");
        }


        // Shows either a yen-prefixed whole price or, when show is off, a label chosen by rent
        // mode.
        if (show) {
            //显示价格
            holder.tv_goods_price.setText("¥" + goods_price);
        } else {
            if (Setting.rentAccountMode) {
                holder.tv_goods_price.setText("租号");
            } else {
                holder.tv_goods_price.setText("领号");
            }
        }

        holder.tv_server_info.setText(entity.getServer_info() + "区");

        // Rent mode replaces the badge text with a fixed label, hides its second part and hides
        // the suffix. Other modes show the badge only when the suffix contains "0.1" and keep the
        // suffix visible.
        if (Setting.rentAccountMode) {
            holder.tv_discount.setVisibility(View.VISIBLE);
            ((TextView) holder.findViewById(R.id.tv_discount_1)).setText("极品号");
            ((TextView) holder.findViewById(R.id.tv_discount_2)).setVisibility(View.GONE);
            holder.tv_game_suffix.setVisibility(View.GONE);
        } else {
            if (entity.getGame_suffix() != null) {
                if (entity.getGame_suffix().contains("0.1")) {
                    //展示 0.1
                    holder.tv_discount.setVisibility(View.VISIBLE);
                    ((TextView) holder.findViewById(R.id.tv_discount_1)).setText("0.01");
                    ((TextView) holder.findViewById(R.id.tv_discount_2)).setVisibility(View.VISIBLE);
                } else {
                    //0.1不展示
                    holder.tv_discount.setVisibility(View.GONE);
                }
            } else {
                //0.1不展示
                holder.tv_discount.setVisibility(View.GONE);
            }
            holder.tv_game_suffix.setVisibility(View.VISIBLE);
        }


        // Builds with BuildConfig.NO_TIPS never show the badge; otherwise the checks above decide.
        if (BuildConfig.NO_TIPS) {
            holder.tv_discount.setVisibility(View.GONE);
        }
    }


    /**
     * Field initializers run after super(itemView), so each lookup sees the inflated row.
     */
    public class ViewHolder extends AbsHolder {
        private final TextView tv_server_info = findViewById(R.id.tv_server_info);
        private final LinearLayoutCompat tv_discount = findViewById(R.id.tv_discount);
        private final TextView tv_goods_price = findViewById(R.id.tv_goods_price);
        private final TextView tv_goods_description = findViewById(R.id.tv_goods_description);
        private final TextView tv_game_name = findViewById(R.id.tv_game_name);
        private final TextView tv_game_suffix = findViewById(R.id.tv_game_suffix);
        private final ImageView gameIconIV = findViewById(R.id.gameIconIV);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
