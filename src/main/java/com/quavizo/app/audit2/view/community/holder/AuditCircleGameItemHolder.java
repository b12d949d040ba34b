package com.quavizo.app.audit2.view.community.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit2.data.circle.AuditCircleGameVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

/**
 * One circle: its game's icon and name and the member count; a tap opens the game.
 */
public class AuditCircleGameItemHolder extends AbsItemHolder<AuditCircleGameVo, AbsHolder> {

    public AuditCircleGameItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_circle_game;
    }

    @Override
    public AbsHolder createViewHolder(View view) {
        return new AbsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AbsHolder holder, @NonNull AuditCircleGameVo data) {
        GlideUtils.loadGameIcon(mContext, data.getGameicon(), holder.<ImageView>findViewById(R.id.iv_game_icon));
        holder.<TextView>findViewById(R.id.tv_game_name).setText(data.getGamename());
        holder.<TextView>findViewById(R.id.tv_member_count).setText(data.getMember_count() + "人加入");
        holder.itemView.setOnClickListener(v -> {
            if (_mFragment != null) {
                _mFragment.goAuditGameDetail(data.getGameid(), data.getGame_type());
            }
        });
    }
}
