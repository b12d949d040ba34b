/*
 * Binds one trade list entry to a row showing the game name, a player-count suffix, an icon, a
 * price or fixed label, and a discount badge. The list framework builds the ViewHolder from the
 * inflated layout through createViewHolder, then calls onBindViewHolder per item. That method
 * reads the item fields and the global Setting.rentAccountMode flag to choose texts and
 * visibility. The show flag, set at construction or through setShow, decides whether the price
 * appears.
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

public class AopMainTrade4ItemHolder8 extends AbsItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder8.ViewHolder> {

    /**
     * When true the price is shown with a ¥ prefix; when false a label that depends on rent mode
     * replaces it. A change through setShow only affects rows bound afterwards.
     */
    boolean show;

    public AopMainTrade4ItemHolder8(Context context,boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade4_item8;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainPage.BlockItemVo item) {
        holder.tv_game_name.setText(item.getGamename());

        // A missing or empty count, and any count below 10000 further down, all show the same
        // fixed 1W text, so the shown number never goes under one W.
        if(item.getPlay_count()==null||item.getPlay_count().isEmpty()){
            if(Setting.rentAccountMode){
                holder.tv_game_suffix.setText("1W人已租");
            }else{
                holder.tv_game_suffix.setText("1W人已领");
            }
        }else{
            // The count must be a decimal integer string, otherwise parseInt throws
            // NumberFormatException and the bind stops.
            int num = Integer.parseInt(item.getPlay_count());
            if(num<10000){
                if(Setting.rentAccountMode){
                    holder.tv_game_suffix.setText("1W人已租");
                }else{
                    holder.tv_game_suffix.setText("1W人已领");
                }
            }else{
                // Expresses the count in units of 10000 with one decimal: 12345 gives 1.2345,
                // shown as 1.2W; 20000 gives 2.0, which the next step trims to 2W.
                String str = String.format("%.1f",num/10000f);
                if(str.contains(".0")){
                    str = str.replace(".0","");
                }
                if(Setting.rentAccountMode){
                    holder.tv_game_suffix.setText(str + "W人已租");
                }else{
                    holder.tv_game_suffix.setText(str + "W人已领");
                }
            }
        }

        if (BuildConfig.REPLACE_GAME_ICON) {
            // The game id must parse as an int; it selects a bundled drawable instead of loading
            // the icon URL.
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(item.getGameid())));
        } else {
            GlideUtils.loadImage(mContext, item.getGameicon(), holder.gameIconIV);
        }


        String price = item.getGoods_price();

        // Drop the fractional part of the price
        Pattern pattern = Pattern.compile("\\.\\d+");
        // replaceAll strips every dot followed by digits, so 12.50 becomes 12; a price without a
        // dot is left as is.
        Matcher matcher = pattern.matcher(price);
        if (matcher.find()) {
            price = matcher.replaceAll("");
        }

        if(show){
            holder.tv_goods_price.setText("¥" + price);
        }else {
            if(Setting.rentAccountMode){
                holder.tv_goods_price.setText("租号");
            }else{
                holder.tv_goods_price.setText("领号");
            }
        }

        if(Setting.rentAccountMode){
            holder.tv_discount.setVisibility(View.GONE);
        }else{
            // Outside rent mode the badge shows only when the suffix contains 0.1; each branch
            // sets visibility explicitly because a recycled row keeps its earlier state.
            if(item.getGame_suffix()!=null&&item.getGame_suffix().contains("0.1")){
                holder.tv_discount.setVisibility(View.VISIBLE);
            }else{
                holder.tv_discount.setVisibility(View.GONE);
            }
        }
        // Builds with BuildConfig.NO_TIPS never show the badge; otherwise the checks above decide.
        if (BuildConfig.NO_TIPS) {
            holder.tv_discount.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends AbsHolder {

        private final LinearLayoutCompat tv_discount;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final TextView tv_game_suffix;
        private final ImageView gameIconIV;

        /**
         * Each child view is looked up once per row, so later binds reuse these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_discount = findViewById(R.id.tv_discount);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_name = findViewById(R.id.tv_game_name);
            tv_game_suffix = findViewById(R.id.tv_game_suffix);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
