/*
 * Binds one AopTradeGoodInfoVo1 into the audit_item_main_getacc_dis row, showing only the game
 * name and its icon. The icon URL from getGameicon is handed to GlideUtils.loadImage with the
 * holder's context, and the ViewHolder finds both views once when the row view is created.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AopMainGetAccDiscountItemHolder extends AbsItemHolder<AopTradeGoodInfoVo1, AopMainGetAccDiscountItemHolder.ViewHolder> {
    public AopMainGetAccDiscountItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_getacc_dis;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopTradeGoodInfoVo1 vo) {
        holder.tv_game_name.setText(vo.getGamename());
        if (vo != null) {
            GlideUtils.loadImage(mContext, vo.getGameicon(), holder.gameIconIV);
        }

    }
    /**
     * Keeps the two views found by id, so each bind only sets text and starts an image load.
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
