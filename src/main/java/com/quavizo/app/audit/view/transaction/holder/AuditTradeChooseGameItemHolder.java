/*
 * Shows one game in a list for picking a game to trade. getLayoutResId names the row layout, and
 * createViewHolder wraps the row view in the inner ViewHolder. onBindViewHolder then fills that
 * holder from an AuditGameInfoVo with the game icon and name.
 */
package com.quavizo.app.audit.view.transaction.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AuditTradeChooseGameItemHolder extends AuditBaseItemHolder<AuditGameInfoVo,AuditTradeChooseGameItemHolder.ViewHolder> {

    public AuditTradeChooseGameItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_transaction_choose_game;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameInfoVo data) {
        // The icon goes through GlideUtils with ic_placeholder passed as the placeholder image for
        // the ImageView.
        GlideUtils.loadImage(mContext,data.getGameicon(),holder.gameImage,R.mipmap.ic_placeholder);
        holder.gameName.setText(data.getGamename());
    }

    public class ViewHolder extends AbsHolder {

        private ImageView gameImage;
        private TextView gameName;

        /**
         * Caches both child views once per row, so rebinding a reused row does not repeat the
         * findViewById lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            gameImage = findViewById(R.id.iv_game_image);
            gameName = findViewById(R.id.tv_game_name);
        }
    }
}
