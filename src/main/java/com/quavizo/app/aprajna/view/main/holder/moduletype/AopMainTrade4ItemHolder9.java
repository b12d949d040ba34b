/*
 * Binds one trade list entry to a row with name, suffix, icon, price or label, a discount badge,
 * server info and a horizontal strip of pictures. onBindViewHolder reads the item and the global
 * Setting.rentAccountMode flag, then fills an inner RecyclerView with the item's picture list
 * through a fresh BaseRecyclerAdapter that binds each picture with AopMainTrade4ImageHolder9. Taps
 * and touches on that strip are passed on to the row's own view, so the row reacts as one unit.
 * The show flag, set at construction or via setShow, decides whether the price appears.
 */
package com.quavizo.app.aprajna.view.main.holder.moduletype;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AopMainTrade4ItemHolder9 extends AbsItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder9.ViewHolder> {

    boolean show;

    public AopMainTrade4ItemHolder9(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade4_item9;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * The lint suppression covers the touch listener below, which forwards events without calling
     * performClick itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainPage.BlockItemVo item) {
        holder.tv_game_name.setText(item.getGamename());
        holder.tv_game_suffix.setText(item.getGame_suffix());

        if (BuildConfig.REPLACE_GAME_ICON) {
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(item.getGameid())));
        } else {
            GlideUtils.loadImage(mContext, item.getGameicon(), holder.gameIconIV);
        }


        String price = item.getGoods_price();

        // Drop the fractional part of the price
        Pattern pattern = Pattern.compile("\\.\\d+");
        // Removes every dot followed by digits, so 12.50 becomes 12 and 30 stays 30.
        Matcher matcher = pattern.matcher(price);
        if (matcher.find()) {
            price = matcher.replaceAll("");
        }

        if (show) {
            holder.tv_goods_price.setText("¥" + price);
        } else {
            if(Setting.rentAccountMode){
                holder.tv_goods_price.setText("租号");
            }else{
                holder.tv_goods_price.setText("领号");
            }
        }

        if(Setting.rentAccountMode){
            // In rent mode the badge always shows with fixed text and no second part, and the
            // suffix and server info views are hidden.
            holder.tv_discount.setVisibility(View.VISIBLE);
            // The two badge text views are not held in ViewHolder, so they are looked up by id on
            // every bind.
            TextView tv_discount_1 = holder.findViewById(R.id.tv_discount_1);
            tv_discount_1.setText("极品号");
            TextView tv_discount_2 = holder.findViewById(R.id.tv_discount_2);
            tv_discount_2.setVisibility(View.GONE);
            holder.tv_game_suffix.setVisibility(View.GONE);
            holder.tv_server_info.setVisibility(View.GONE);
        }else{
            if (item.getGame_suffix() != null && item.getGame_suffix().contains("0.1")) {
                holder.tv_discount.setVisibility(View.VISIBLE);
                TextView tv_discount_1 = holder.findViewById(R.id.tv_discount_1);
                tv_discount_1.setText("0.1");
                TextView tv_discount_2 = holder.findViewById(R.id.tv_discount_2);
                tv_discount_2.setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
            // These views are made visible again because a holder recycled from a rent-mode bind
            // would otherwise keep them hidden.
            holder.tv_game_suffix.setVisibility(View.VISIBLE);
            holder.tv_server_info.setVisibility(View.VISIBLE);
        }
        // Server info always receives the suffix text, also in rent mode where the view is hidden.
        holder.tv_server_info.setText(item.getGame_suffix());

        if (item.getPic() != null && item.getPic().size() != 0) {
            // A new layout manager and adapter are created on every bind, so a recycled row shows
            // only the current item's pictures.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recycler.setLayoutManager(layoutManager);
            // Keeps the horizontal strip out of nested scrolling with any enclosing scroll
            // container.
            holder.recycler.setNestedScrollingEnabled(false);
            final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(MainPage.PicListBean.class, new AopMainTrade4ImageHolder9(mContext))
                    .build();
            holder.recycler.setAdapter(adapter);
            adapter.addAllData(item.getPic());
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position, Object data) {
                    // Tapping a picture acts as a tap on the whole row, firing whatever click
                    // listener the row view has.
                    holder.itemView.performClick();
                }
            });
            holder.recycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch event is also sent to the row view so it sees the gesture;
                    // returning false leaves the event to the inner list, which can still scroll.
                    holder.itemView.onTouchEvent(event);
                    return false;
                }
            });
        } else {
            // With no pictures the adapter is removed, so a recycled row does not keep the
            // previous item's images.
            holder.recycler.setAdapter(null);
        }

        // Builds with BuildConfig.NO_TIPS never show the badge; otherwise the checks above decide.
        if (BuildConfig.NO_TIPS) {
            holder.tv_discount.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends AbsHolder {

        private final RecyclerView recycler;
        private final TextView tv_server_info;
        private final LinearLayoutCompat tv_discount;
        private final TextView tv_goods_price;
        private final TextView tv_game_suffix;
        private final TextView tv_game_name;
        private final ImageView gameIconIV;

        /**
         * Looks up every child view once, including the inner picture list, so binds reuse these
         * references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            recycler = findViewById(R.id.recycler);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_discount = findViewById(R.id.tv_discount);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_suffix = findViewById(R.id.tv_game_suffix);
            tv_game_name = findViewById(R.id.tv_game_name);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
