/*
 * Renders one game in a search result list: getLayoutResId names the row layout, createViewHolder
 * wraps the row view in the inner ViewHolder, and onBindViewHolder copies the game name from an
 * AuditGameInfoVo into its only TextView.
 */
package com.quavizo.app.audit.view.transaction.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.newproject.R;

public class AuditSearchGameItemHolder extends AuditBaseItemHolder<AuditGameInfoVo,AuditSearchGameItemHolder.ViewHolder> {

    public AuditSearchGameItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_new_search_game;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameInfoVo data) {
        holder.gameName.setText(data.getGamename());
    }

    /**
     * Looks up the name TextView once when the row is built, so each rebind only sets text instead
     * of searching the view tree again.
     */
    public class ViewHolder extends AbsHolder{
        private TextView gameName;

        public ViewHolder(View itemView) {
            super(itemView);
            gameName = findViewById(R.id.tv_game_name);
        }
    }
}
