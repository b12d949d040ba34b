/*
 * Binds one entry of the liked-games grid. The icon and name are always shown. When
 * Setting.showHourlyPrice is on, an hourly price is shown in bold red; when it is off, the
 * secondary name and an optional summary line are shown instead.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.Setting;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AuditGameLikeListHolder extends AbsItemHolder<AuditGameInfoVo, AuditGameLikeListHolder.ViewHolder> {

    private float scale = ScreenUtil.getScreenDensity(mContext);

    public AuditGameLikeListHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameInfoVo data) {
        GlideUtils.loadGameIcon(mContext, data.getGameicon(), holder.gameIcon);
        holder.gameName.setText(data.getGamename1());
        holder.gameBrief.setText(data.getGamename2());
        if (Setting.showHourlyPrice) {
            // The price is need_rmb multiplied by Setting.hourlyPriceRate, followed by 元/时; this
            // overwrites the gamename2 text set just above.
            SpannableString sb = new SpannableString(data.getNeed_rmb() * Setting.hourlyPriceRate + "元/时");
            // The spans cover all but the last two characters, /时, so the number and 元 are bold
            // and 16 dp. For 12元/时 (5 characters) they run from 0 to 3.
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//加粗
            sb.setSpan(new AbsoluteSizeSpan(16, true), 0, sb.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.gameBrief.setText(sb);
            holder.gameBrief.setTextColor(Color.parseColor("#FC2930"));

            // The summary line is hidden in price mode.
            holder.tagFlow.setVisibility(View.GONE);
        } else {
            holder.gameBrief.setText(data.getGamename2());
            // The summary line is shown only when game_summary has text; otherwise it is hidden,
            // so a recycled item does not keep an old summary.
            if (!TextUtils.isEmpty(data.getGame_summary())) {
                holder.tagFlow.setVisibility(View.VISIBLE);
                holder.tagFlow.setText(data.getGame_summary());
            } else {
                holder.tagFlow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_detail_like;
    }

    public class ViewHolder extends AbsHolder {
        private ImageView gameIcon;
        private TextView gameName;
        private TextView tagFlow;
        private TextView gameBrief;

        public ViewHolder(View itemView) {
            super(itemView);
            gameIcon = findViewById(R.id.game_icon);
            gameName = findViewById(R.id.game_name);
            tagFlow = findViewById(R.id.tag_flow);
            gameBrief = findViewById(R.id.tv_game_brief);
        }
    }
}
