/*
 * Binds one GameInfoVo into a list row: the game name, the icon loaded through GlideUtils, a
 * summary line, a tip line and a price badge. onBindViewHolder first sets the badge visibility
 * from the discount. The Setting.rentAccountMode branch then picks the badge text and decides what
 * the summary and tip lines show. ViewHolder looks up the five views once per row view, so each
 * bind only sets their contents.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.Setting;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

/**
 * Binds a GameInfoVo into the audit_item_main_getacc2_hot row: the name, the icon, the summary,
 * the other game name, and a price badge whose text depends on Setting.rentAccountMode.
 */
public class AopMainGetAcc2HotItemHolder extends AbsItemHolder<GameInfoVo,AopMainGetAcc2HotItemHolder.ViewHolder> {
    public AopMainGetAcc2HotItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_getacc2_hot;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo vo) {
        holder.tv_game_name.setText(vo.getGamename());
        // This is an exact float comparison: only a discount equal to 0.1f shows the badge. Any
        // other value, such as 0.2f, sets it GONE so it takes no space.
        if (vo.getDiscount() == 0.1f) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
        }
        if (vo != null) {
            GlideUtils.loadImage(mContext, vo.getGameicon(), holder.gameIconIV);
            // Both lines get a value here and again in the branch below; in rent mode the summary
            // is replaced by the hourly price.
            holder.tv_server_info.setText(vo.getGame_summary());
            holder.tv_tip.setText(vo.getOtherGameName());
            // This runs after the discount check, so under Setting.rentAccountMode the badge is always visible
            // whatever the discount. Otherwise the visibility from the check stands.
            if (Setting.rentAccountMode) {
                holder.tv_goods_price.setVisibility(View.VISIBLE);
                if (BuildConfig.USE_DISCOUNT_HIRE_LABEL){
                    holder.tv_goods_price.setText("0.01折租号");
                }else {
                    holder.tv_goods_price.setText("立即租号");
                }
                // getNeed_rmb must parse as a float. Example: "2.5" times a Setting.hirePriceRate of 2 shows
                // "5.0元/时".
                holder.tv_server_info.setText((Float.parseFloat(vo.getNeed_rmb()) * Setting.hirePriceRate + "元/时"));
                holder.tv_tip.setVisibility(View.GONE);

            } else {
                holder.tv_goods_price.setText("领0.1折");
                holder.tv_server_info.setText(vo.getGame_summary());
                // The tip is made visible again here because an earlier bind of the same holder in
                // rent mode would have left it GONE.
                holder.tv_tip.setVisibility(View.VISIBLE);
                holder.tv_tip.setText(vo.getOtherGameName());
            }
        }

    }
    /**
     * Holds the row's views, found once by id in the constructor from the root view passed to
     * createViewHolder.
     */
    public class ViewHolder extends AbsHolder {

        private final TextView tv_server_info;
        private final TextView tv_tip;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ImageView  gameIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_tip = findViewById(R.id.tv_tip);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_name = findViewById(R.id.tv_game_name);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
