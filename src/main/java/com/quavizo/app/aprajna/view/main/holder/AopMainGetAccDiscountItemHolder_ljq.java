/*
 * Binds an AopTradeGoodInfoVo1's game name and icon into the audit_item_main_getacc_dis_ljq row.
 * The build flag decides, for every row, whether the icon comes from a local drawable chosen by
 * game id or from the remote getGameicon URL through GlideUtils.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

/**
 * Same fields as AopMainGetAccDiscountItemHolder, but with its own layout, and the icon source
 * switches on BuildConfig.REPLACE_GAME_ICON.
 */
public class AopMainGetAccDiscountItemHolder_ljq extends AbsItemHolder<AopTradeGoodInfoVo1, AopMainGetAccDiscountItemHolder_ljq.ViewHolder> {
    public AopMainGetAccDiscountItemHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_getacc_dis_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopTradeGoodInfoVo1 vo) {
        holder.tv_game_name.setText(vo.getGamename());
        if (vo != null) {
            if (BuildConfig.REPLACE_GAME_ICON) {//替换图标
                // getGameid must hold a decimal integer: Integer.parseInt throws
                // NumberFormatException for null or text such as "12a". A value of "12" passes 12
                // to GameIconUtils.replaceGameIcon, whose returned drawable resource id is set
                // directly.
                holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(vo.getGameid())));
            } else {
                GlideUtils.loadImage(mContext, vo.getGameicon(), holder.gameIconIV);
            }

        }

    }
    /**
     * Holds the name and icon views, found once by id.
     */
    public class ViewHolder extends AbsHolder {

        private final TextView tv_game_name;
        private final ImageView  gameIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_game_name = findViewById(R.id.tv_game_name);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
