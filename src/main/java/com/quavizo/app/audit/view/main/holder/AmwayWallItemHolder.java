/*
 * Shows one row of game cards for an AmwayWallVo. Each bind clears the row's container and
 * inflates one card per bean, sized from the screen width. Clicking a card opens that game's
 * detail through goGameDetail.
 */
package com.quavizo.app.audit.view.main.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit.data.model.recommended.AmwayWallVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

/**
 * 版本描述：安利墙
 */
public class AmwayWallItemHolder extends AuditBaseItemHolder<AmwayWallVo, AmwayWallItemHolder.ViewHolder> {

    public AmwayWallItemHolder(Context context) {
        super(context);
    }

    public class ViewHolder extends AbsHolder {
        /**
         * Java runs field initializers after the AbsHolder constructor has received itemView, so
         * the lookup finds the inflated layout.
         */
        private LinearLayout itemContainer = findViewById(R.id.ll_item_container);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AmwayWallVo data) {
        // Holders are reused, so old cards are removed first. Without this, a rebound row would
        // stack cards from earlier data.
        holder.itemContainer.removeAllViews();
        for (int i = 0; i < data.getData().size(); i++) {
            holder.itemContainer.addView(buildItemView(data.getData().get(i)));
        }
    }

    private View buildItemView(AmwayWallVo.DataBean bean) {
        float density = ScreenUtil.getScreenDensity(mContext);

        // Inflating without a parent drops the layout's root params, so size and margin are set by
        // hand below.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_amway_wall, null);
        LinearLayout llRootView = itemView.findViewById(R.id.ll_rootview);
        ImageView ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);
        TextView tvGameGenre = itemView.findViewById(R.id.tv_game_type);
        TextView tvGameDetail = itemView.findViewById(R.id.tv_game_detail);

        // The card is 53.33% of the screen width and 74% of that tall. On a 1080 px screen this
        // gives 575 × 425 px, with a 10 dp right gap, which is 30 px at density 3.
        int width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.5333);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, (int) (width * 0.74));
        lp.rightMargin = (int) (10 * density);
        itemView.setLayoutParams(lp);

        GlideUtils.loadImage(mContext, bean.getGameicon(), ivGameIcon);

        tvGameName.setText(bean.getGamename());
        tvGameGenre.setText(bean.getGenre_name_str());
        tvGameDetail.setText(bean.getContent());

        // Each card gets its own drawable with rounded 4 dp corners on a fixed color.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(4 * density);
        shape.setColor(ContextCompat.getColor(mContext, R.color.color_f5f5f5));
        llRootView.setBackground(shape);

        llRootView.setOnClickListener(v -> onItemClicked(bean, v));
        return itemView;
    }

    private void onItemClicked(AmwayWallVo.DataBean data, View view) {
        // Only the game id and game type are passed on; the clicked view is not used.
        goGameDetail(data.getGameid(), data.getGame_type());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_amway_wall;
    }
}
