/*
 * Binds a game-account listing to the audit_item_main_trade4_item11 row, which adds a large cover
 * picture and a separate price view to the fields of the other listing holders. The show flag is
 * given to the constructor or set by setShow and read at each bind. It decides whether
 * tv_show_price or the vertical label in tv_goods_price is visible. Setting.rentAccountMode then
 * sets the badge and the suffix, and BuildConfig.NO_TIPS, checked last, can hide the badge. The
 * suffix text is shown unchanged here, and the badge's first part reads "0.1".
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
import com.quavizo.app.widget.imageview.ClipRoundImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AopMainTrade4ItemHolder11 extends AbsItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder11.ViewHolder> {

    /**
     * Read at bind time, so calling setShow changes only rows bound after the call.
     */
    boolean show;

    public AopMainTrade4ItemHolder11(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade4_item11;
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
        holder.tv_game_suffix.setText(entity.getGame_suffix());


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

        // Uses the first picture only, and getPic must be non-null. With no pictures the bitmap is
        // cleared, so a recycled row does not keep an older cover.
        if (entity.getPic().size() != 0) {
            GlideUtils.loadRoundImage(mContext, entity.getPic().get(0).getPic_path(), holder.iv_big, 0, 15);
        } else {
            holder.iv_big.setImageBitmap(null);
        }


        // The price must be non-null because Pattern.matcher throws on null.
        String goods_price = entity.getGoods_price();
        // Strips a dot and the digits that follow it, e.g. "99.9" gives "99". A whole price is
        // left as it is.
        Pattern pattern = Pattern.compile("\\.\\d+");
        Matcher matcher = pattern.matcher(goods_price);
        if (matcher.find()) {
            goods_price = matcher.replaceAll("");
        }


        // Exactly one of the two price views is visible after each bind, so recycled rows cannot
        // show both.
        if (show) {
            //显示价格
            holder.tv_show_price.setVisibility(View.VISIBLE);
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_show_price.setText("¥" + goods_price);
        } else {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_show_price.setVisibility(View.GONE);
            if (Setting.rentAccountMode) {
                // The newline stacks the two characters of the label vertically.
                holder.tv_goods_price.setText("租\n号");

            } else {
                holder.tv_goods_price.setText("领\n号");

            }
        }

        holder.tv_server_info.setText(entity.getServer_info() + "区");

        // In rent mode the badge shows a fixed label, its second part is hidden and the suffix is
        // hidden. Otherwise the badge depends on whether the suffix contains "0.1", and the suffix
        // is shown.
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
                    ((TextView) holder.findViewById(R.id.tv_discount_1)).setText("0.1");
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
     * Views are found in field initializers, which run once super(itemView) has returned.
     */
    public class ViewHolder extends AbsHolder {
        private final ClipRoundImageView iv_big = findViewById(R.id.iv_big);
        private final TextView tv_show_price = findViewById(R.id.tv_show_price);
        private final TextView tv_server_info = findViewById(R.id.tv_server_info);
        private final LinearLayoutCompat tv_discount = findViewById(R.id.tv_discount);
        private final TextView tv_goods_price = findViewById(R.id.tv_goods_price);
        private final TextView tv_game_name = findViewById(R.id.tv_game_name);
        private final TextView tv_game_suffix = findViewById(R.id.tv_game_suffix);
        private final ImageView gameIconIV = findViewById(R.id.gameIconIV);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
