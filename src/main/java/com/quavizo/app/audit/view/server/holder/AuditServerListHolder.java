package com.quavizo.app.audit.view.server.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.TimeUtils;

/**
 * One open-server row: the game, the server's name and its opening time; a tap opens the game.
 */
public class AuditServerListHolder extends AuditBaseItemHolder<AuditServerListVo.DataBean, AuditServerListHolder.ViewHolder> {

    public AuditServerListHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_server_list;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditServerListVo.DataBean data) {
        GlideUtils.loadImage(mContext, data.getGameicon(), holder.gameIcon);
        holder.gameName.setText(data.getGamename());
        holder.genre.setText(data.getGenre_str());
        holder.serverName.setText(data.getServername());
        holder.time.setText(TimeUtils.format(data.getBegintime() * 1000L, "HH:mm"));
        holder.itemView.setOnClickListener(v -> goGameDetail(data.getGameid(), data.getGame_type()));
    }

    public class ViewHolder extends AbsHolder {
        private ImageView gameIcon = findViewById(R.id.iv_game_icon);
        private TextView gameName = findViewById(R.id.tv_game_name);
        private TextView genre = findViewById(R.id.tv_game_type);
        private TextView serverName = findViewById(R.id.tv_server_name);
        private TextView time = findViewById(R.id.tv_server_time);

        public ViewHolder(View view) {
            super(view);
        }
    }
}
