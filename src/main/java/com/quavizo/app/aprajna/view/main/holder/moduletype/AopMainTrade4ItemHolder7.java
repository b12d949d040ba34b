/*
 * Binds one trade listing into the audit_item_main_trade4_item7 row, filling the same views in the
 * same way as the item6 holder. The count line turns getPlay_count into a figure in units of
 * 10,000, marked with "W", with wording chosen by Setting.rentAccountMode. The server line falls
 * back to a fixed label when empty. The price slot shows either "¥" and a whole number or a mode
 * label. Badge visibility depends on rent mode, then the "0.1" suffix check, and last on
 * BuildConfig.NO_TIPS.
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

public class AopMainTrade4ItemHolder7 extends AbsItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder7.ViewHolder> {
    /**
     * True shows the trimmed price after "¥"; false shows a fixed label chosen by
     * Setting.rentAccountMode. It is read only during binding.
     */
    boolean show = true;

    public AopMainTrade4ItemHolder7(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade4_item7;
    }

    /**
     * Only rows bound after the call see the new value.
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

        // A missing or empty count shows the fixed 1W text. Any other value must parse as a
        // decimal int, or Integer.parseInt throws.
        if (data.getPlay_count() == null || data.getPlay_count().isEmpty()) {
            if (Setting.rentAccountMode) {
                holder.tv_game_suffix.setText("1W人已租");
            } else {
                holder.tv_game_suffix.setText("1W人已领");
            }
        } else {
            int play_count = Integer.parseInt(data.getPlay_count());
            // Anything under 10000, including 0 and negative counts, is shown as 1W rather than as
            // a smaller figure.
            if (play_count < 10000) {
                if (Setting.rentAccountMode) {
                    holder.tv_game_suffix.setText("1W人已租");
                } else {
                    holder.tv_game_suffix.setText("1W人已领");
                }
            } else {
                // Formats count divided by 10000 with one decimal place: 34000 gives "3.4", and
                // 50000 gives "5.0".
                String play_count_str = String.format("%.1f", play_count / 10000f);
                // Removes a ".0", so "5.0" becomes "5" and 200000 ("20.0") becomes "20".
                if (play_count_str.contains(".0")) {
                    play_count_str = play_count_str.replace(".0", "");
                }

                if (Setting.rentAccountMode) {
                    holder.tv_game_suffix.setText(play_count_str + "W人已租");
                } else {
                    holder.tv_game_suffix.setText(play_count_str + "W人已领");
                }
            }
        }

        // A null or empty server string is replaced by a fixed default label.
        if (data.getServer_str() == null || data.getServer_str().isEmpty()) {
            holder.tv_server_info.setText("全区全服");
        } else {
            holder.tv_server_info.setText(data.getServer_str());
        }

        // The local-icon path parses the game id as an int, so a non-numeric id throws when
        // REPLACE_GAME_ICON is set.
        if (BuildConfig.REPLACE_GAME_ICON) {
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            GlideUtils.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        }

        String price = data.getGoods_price();
        // Drops each dot and the digits that follow it: "7.99" becomes "7".
        Pattern p = Pattern.compile("\\.\\d+");   //正则表达式
        Matcher m = p.matcher(price);
        if (m.find()) {   //是否存在匹配的“.”
            price = m.replaceAll("");  //替换
        }

        if (show) {
            holder.tv_show_price.setText("¥" + price);
        } else {
            if (Setting.rentAccountMode) {
                holder.tv_show_price.setText("租号");
            } else {
                holder.tv_show_price.setText("领号");
            }
        }

        // In rent mode the badge is hidden whatever the suffix says. Otherwise it is shown only
        // for a non-null suffix that contains "0.1".
        if (Setting.rentAccountMode) {
            holder.tv_discount.setVisibility(View.GONE);
        } else {
            if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
                holder.tv_discount.setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
        }

        // Builds with BuildConfig.NO_TIPS never show the badge; otherwise the checks above decide.
        if (BuildConfig.NO_TIPS) {
            holder.tv_discount.setVisibility(View.GONE);
        }
    }

    /**
     * Each view is looked up once per holder, just after super(itemView) returns.
     */
    public class ViewHolder extends AbsHolder {
        private final LinearLayoutCompat tv_discount = (LinearLayoutCompat) this.findViewById(R.id.tv_discount);
        private final TextView tv_show_price = (TextView) this.findViewById(R.id.tv_show_price);
        private final TextView tv_game_name = (TextView) this.findViewById(R.id.tv_game_name);
        private final TextView tv_game_suffix = (TextView) this.findViewById(R.id.tv_game_suffix);
        private final TextView tv_server_info = (TextView) this.findViewById(R.id.tv_server_info);
        private final ImageView gameIconIV = (ImageView) this.findViewById(R.id.gameIconIV);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
