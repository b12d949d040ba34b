package com.quavizo.app.core.view.user.newvip.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.user.newvip.MemberCardInfoVo;
import com.quavizo.app.core.view.user.newvip.OpenVipFragment;
import com.quavizo.app.newproject.R;

/**
 * A VIP card of OpenVipFragment: name, days, price and the choice mark (hidden for the card in
 * use); its links open the card's benefit games and its benefits.
 */
public class NewCardInfoItemHolder extends AbsItemHolder<MemberCardInfoVo.CardInfoVo, NewCardInfoItemHolder.ViewHolder> {

    public NewCardInfoItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_vip_card_info;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MemberCardInfoVo.CardInfoVo data) {
        holder.nameView.setText(data.getName());
        holder.dayView.setText(data.getDay() + "天会员");
        holder.priceView.setText(data.isOpen() ? "生效中" : "¥" + data.getPrice());
        holder.selectView.setVisibility(data.isOpen() ? View.GONE : View.VISIBLE);
        holder.selectView.setImageResource(data.isSelect() ? R.mipmap.ic_buy_selected : R.mipmap.ic_buy_unselect);
        holder.equityGameView.setOnClickListener(v -> {
            if (_mFragment instanceof OpenVipFragment) {
                ((OpenVipFragment) _mFragment).loadEquityGames(data.getId());
            }
        });
        holder.tipsView.setOnClickListener(v -> {
            if (_mFragment instanceof OpenVipFragment) {
                ((OpenVipFragment) _mFragment).showOpenVipTipsDialog(data.getId());
            }
        });
    }

    public class ViewHolder extends AbsHolder {
        private final TextView nameView;
        private final TextView dayView;
        private final TextView priceView;
        private final ImageView selectView;
        private final TextView equityGameView;
        private final TextView tipsView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = findViewById(R.id.tv_name);
            dayView = findViewById(R.id.tv_day);
            priceView = findViewById(R.id.tv_price);
            selectView = findViewById(R.id.iv_select);
            equityGameView = findViewById(R.id.tv_equity_game);
            tipsView = findViewById(R.id.tv_tips);
        }
    }
}
