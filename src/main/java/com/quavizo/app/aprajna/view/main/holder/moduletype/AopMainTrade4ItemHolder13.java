/*
 * Binds one trade listing (MainPage.BlockItemVo) into the audit_item_main_trade4_item13 row. The
 * row shows the game name and icon, a price or a fixed label, a discount badge, a suffix line and
 * a horizontal strip of pictures. Badge visibility is decided in three passes, and the last one to
 * run wins: the suffix check, then Setting.rentAccountMode, then BuildConfig.NO_TIPS. The show
 * flag and Setting.rentAccountMode are read only inside onBindViewHolder, so a change reaches a
 * row only when it is bound again.
 */
package com.quavizo.app.aprajna.view.main.holder.moduletype;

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

public class AopMainTrade4ItemHolder13 extends AbsItemHolder<MainPage.BlockItemVo, AopMainTrade4ItemHolder13.ViewHolder> {
    /**
     * When true, the price is shown after a "¥" sign; when false, a fixed label chosen by
     * Setting.rentAccountMode takes its place.
     */
    boolean show = true;

    public AopMainTrade4ItemHolder13(Context context, boolean show) {
        super(context);
        this.show = show;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_trade4_item13;
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their current text until
     * they are bound again.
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

        // A suffix that contains "0.1" anywhere turns the badge on, and a null suffix counts as no
        // match.
        if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }

        // With BuildConfig.REPLACE_GAME_ICON the icon is a local resource picked by the numeric
        // game id, so getGameid must hold a decimal int or Integer.parseInt throws; otherwise the
        // icon URL is loaded through GlideUtils.
        if (BuildConfig.REPLACE_GAME_ICON) {
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            GlideUtils.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        }
        String price = data.getGoods_price();
        // Removes each dot together with the digits after it, so "128.00" becomes "128"; a price
        // without a dot is left as it is.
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

        // Runs after the first suffix check, so when Setting.rentAccountMode is set the discount badge and
        // server line are hidden whatever the suffix says.
        if (Setting.rentAccountMode) {
            holder.tv_discount.setVisibility(View.GONE);
            holder.tv_server_info.setVisibility(View.GONE);
        } else {
            if (data.getGame_suffix() != null && data.getGame_suffix().contains("0.1")) {
                holder.tv_discount.setVisibility(View.VISIBLE);
            } else {
                holder.tv_discount.setVisibility(View.GONE);
            }
            holder.tv_server_info.setVisibility(View.VISIBLE);
        }

        // The suffix text is written in both modes, including rent mode where the line has just
        // been hidden.
        holder.tv_server_info.setText(data.getGame_suffix());


        // A new horizontal LinearLayoutManager and a new adapter are built on every bind. Nested
        // scrolling is switched off so the strip does not join its parent's nested scrolling.
        if (data.getPic() != null && data.getPic().size() != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recycler.setLayoutManager(layoutManager);
            holder.recycler.setNestedScrollingEnabled(false);
            BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(MainPage.PicListBean.class, new AopMainTrade4ImageHolder9(mContext))
                    .build();
            holder.recycler.setAdapter(mAdapter);
            mAdapter.addAllData(data.getPic());
            // Tapping a picture clicks the whole row, so the row's own click handling also covers
            // the pictures.
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MainPage.PicListBean>() {
                @Override
                public void onItemClickListener(View itemView, int position, MainPage.PicListBean data) {
                    holder.itemView.performClick();
                }
            });


            // Each touch on the strip is also passed to the row view, so the row can react to
            // presses that start on a picture. Returning false lets the strip handle the same
            // event and keep scrolling.
            holder.recycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    holder.itemView.onTouchEvent(motionEvent);
                    return false;
                }

            });
        } else {
            // With no pictures the adapter is removed, so a row bound earlier to another item
            // drops that item's pictures.
            holder.recycler.setAdapter(null);
        }


        // Builds with BuildConfig.NO_TIPS never show the badge; otherwise the checks above decide.
        if (BuildConfig.NO_TIPS) {
            holder.tv_discount.setVisibility(View.GONE);
        }
    }

    /**
     * Field initializers run just after super(itemView) returns, so each view is looked up once
     * per holder rather than on every bind.
     */
    public class ViewHolder extends AbsHolder {
        private final RecyclerView recycler = (RecyclerView) this.findViewById(R.id.recycler);
        private final TextView tv_server_info = (TextView) this.findViewById(R.id.tv_server_info);
        private final LinearLayoutCompat tv_discount = (LinearLayoutCompat) this.findViewById(R.id.tv_discount);
        private final TextView tv_goods_price = (TextView) this.findViewById(R.id.tv_goods_price);
        private final TextView tv_game_name = (TextView) this.findViewById(R.id.tv_game_name);
        private final ImageView gameIconIV = (ImageView) this.findViewById(R.id.gameIconIV);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
