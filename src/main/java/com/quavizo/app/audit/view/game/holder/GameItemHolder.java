/*
 * Binds one row of the audit game list: icon, name, genre string and intro text, with the tag
 * label always hidden. The ViewHolder constructor styles two labels once per inflated row. The
 * participate label becomes a filled pill in the main audit color, and the tag label becomes a
 * white pill with a thin outline in that color.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.compat.ResCompat;

public class GameItemHolder extends AuditBaseItemHolder<AuditGameItemListVo.DataBean, GameItemHolder.ViewHolder> {

    /**
     * Pixels per dp, read after the superclass constructor returns; the inner ViewHolder uses it
     * to convert its dp sizes.
     */
    private float scale = ScreenUtil.getScreenDensity(mContext);

    public GameItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameItemListVo.DataBean data) {
        GlideUtils.loadGameIcon(mContext, data.getGameicon(), holder.gameIcon);
        holder.gameName.setText(data.getGamename());
        holder.gameType.setText(data.getGenre_name_str());
        // The tag is hidden on every bind, even though the constructor prepares its style.
        holder.gameTag.setVisibility(View.GONE);
        holder.gameDetail.setText(data.getGame_intro());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game;
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout rootView;
        private ImageView gameIcon;
        private TextView gameName;
        private TextView gameType;
        private TextView gameTag;
        private TextView participateText;
        private TextView gameDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            // rootView is found through the holder's own findViewById, while the other views use
            // itemView.findViewById directly.
            rootView = findViewById(R.id.rootView);
            gameIcon = itemView.findViewById(R.id.iv_game_icon);
            gameName = itemView.findViewById(R.id.tv_game_name);
            gameType = itemView.findViewById(R.id.tv_game_type);
            gameTag = itemView.findViewById(R.id.tv_game_tag);
            participateText = itemView.findViewById(R.id.tv_participate);
            gameDetail = itemView.findViewById(R.id.tv_game_detail);

            // As a non-static inner class, this constructor reads scale and mContext from the
            // enclosing holder, which builds it in createViewHolder. The 16 dp corner radius is 48
            // px at density 3.
            GradientDrawable commonBackground = new GradientDrawable();
            commonBackground.setColor(ResCompat.getColor(R.color.audit_main_color));
            commonBackground.setCornerRadius(16 * scale);
            participateText.setBackground(commonBackground);

            GradientDrawable tagDrawable = new GradientDrawable();
            tagDrawable.setCornerRadius(16 * scale);
            tagDrawable.setColor(ContextCompat.getColor(mContext, com.zpspace.sdk.R.color.white));
            // The outline width is 0.5 dp truncated to whole pixels: 1 px at density 3 (1.5), and
            // 0 px at density 1.
            tagDrawable.setStroke((int) (0.5 * scale), ResCompat.getColor(R.color.audit_main_color));
            gameTag.setBackground(tagDrawable);
            gameTag.setTextColor(ResCompat.getColor(R.color.audit_main_color));
            // The padding is 8 dp horizontally and 3 dp vertically; at density 2 that is 16 px and
            // 6 px.
            gameTag.setPadding((int) (8 * scale), (int) (3 * scale), (int) (8 * scale), (int) (3 * scale));

        }
    }
}
