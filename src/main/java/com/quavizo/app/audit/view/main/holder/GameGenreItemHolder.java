/*
 * Binds one ReGameCircleVo.GenreDataBean to a cell that shows the genre's icon, loaded by Glide
 * from the bean's icon value, and its genre name.
 */
package com.quavizo.app.audit.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

/**
 * 版本描述：游戏分类
 */
public class GameGenreItemHolder extends AuditBaseItemHolder<ReGameCircleVo.GenreDataBean, GameGenreItemHolder.ViewHolder> {

    public GameGenreItemHolder(Context context) {
        super(context);
    }

    public class ViewHolder extends AbsHolder {
        /**
         * All three views are looked up in field initializers, which Java runs after
         * super(itemView) returns, so the item view is already set.
         */
        private LinearLayout rootLayout = findViewById(R.id.rootView);
        /**
         * 图标
         */
        private ImageView iconView = findViewById(R.id.iv_game_icon);
        /**
         * 名称
         */
        private TextView nameView = findViewById(R.id.tv_game_name);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ReGameCircleVo.GenreDataBean data) {
        // Only the icon and the name are set here. This holder attaches no click handler.
        GlideUtils.loadImage(mContext, data.getIcon(), holder.iconView);
        holder.nameView.setText(data.getGenre_name());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_genre;
    }
}
