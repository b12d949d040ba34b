package com.quavizo.app.core.view.user.provincecard.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

/** A game tile of the card benefit grids: icon and name. */
public class NewProvinceGameItemHolder extends AbsItemHolder<GameInfoVo, NewProvinceGameItemHolder.ViewHolder> {

    public NewProvinceGameItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_vip_benefit_item;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo data) {
        GlideUtils.loadGameIcon(mContext, data.getGameicon(), holder.iconView);
        holder.nameView.setText(data.getGamename());
    }

    public class ViewHolder extends AbsHolder {
        private final ImageView iconView;
        private final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = findViewById(R.id.iv_icon);
            nameView = findViewById(R.id.tv_name);
        }
    }
}
