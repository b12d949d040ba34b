/*
 * Fills one gift-card row from an AuditGameInfoVo.CardlistBean with the card name, content and a
 * stock line, then styles the action button and stock line by getIs_get_card(). A flag of 0 shows
 * the claim state, and any other value switches to the copy state, where the stock line is reused
 * to show the card code. createViewHolder builds the ViewHolder, whose constructor looks up the
 * four TextViews that onBindViewHolder then writes to.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

public class AopMainGameCardDetailItemHolder extends AbsItemHolder<AuditGameInfoVo.CardlistBean, AopMainGameCardDetailItemHolder.ViewHolder> {
    public AopMainGameCardDetailItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_game_card_detail;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameInfoVo.CardlistBean data) {
        holder.tvCardName.setText(data.getCardname());
        holder.tvStock.setText("剩余:" + data.getLibaokucun());
        holder.tvCardContent.setText(data.getCardcontent());
        // The stock line is bold only when the flag is non-zero; it is set on every bind so a
        // reused row drops the previous style.
        holder.tvStock.setTypeface(Typeface.defaultFromStyle(data.getIs_get_card() == 0 ? Typeface.NORMAL : Typeface.BOLD));
        // Both branches set the text, both colours and the background, so a reused row keeps
        // nothing from its last card.
        if (data.getIs_get_card() == 0) {//领取
            holder.tvGet.setText("领取");
            holder.tvGet.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvStock.setTextColor(Color.parseColor("#999999"));
            holder.tvGet.setBackgroundResource(R.drawable.aop_ts_shape_100_fe556c);
        } else {//复制
            holder.tvGet.setText("复制");
            // This replaces the stock text written above, so in the copy state the line shows
            // "礼包码: " followed by getCard() instead of the stock.
            holder.tvStock.setText("礼包码: " + data.getCard());
            holder.tvGet.setTextColor(Color.parseColor("#FE556C"));
            holder.tvStock.setTextColor(Color.parseColor("#FE556C"));
            holder.tvGet.setBackgroundResource(R.drawable.aop_ts_shape_100_fe556c_line);
        }
    }

    /**
     * Field names differ from the layout ids: tvCardName comes from game_name and tvStock from
     * li_bao_ku_cun.
     */
    public class ViewHolder extends AbsHolder {
        private final TextView tvGet;
        private final TextView tvCardName;
        private final TextView tvStock;
        private final TextView tvCardContent;
        public ViewHolder(View itemView) {
            super(itemView);
            tvGet = findViewById(R.id.get);
            tvStock = findViewById(R.id.li_bao_ku_cun);
            tvCardName = findViewById(R.id.game_name);
            tvCardContent = findViewById(R.id.tv_card_content);
        }
    }
}
