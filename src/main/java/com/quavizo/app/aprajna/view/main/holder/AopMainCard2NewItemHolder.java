/*
 * Binds one recommended-game card from an AopGameInfoVo into the audit_item_main_card2_new layout.
 * The inner ViewHolder looks up its nine views once when it is built. onBindViewHolder then fills
 * them on each bind: a discount label, an optional brief line, the name and genre, up to two card
 * rows taken from the card list, and an icon loaded through GlideUtils. The card rows are either
 * set or cleared in every branch, so their text depends only on the current vo.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

/**
 * 卡密推荐Holder
 */
public class AopMainCard2NewItemHolder extends AbsItemHolder<AopGameInfoVo, AopMainCard2NewItemHolder.ViewHolder> {


    public AopMainCard2NewItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_card2_new;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopGameInfoVo vo) {
        // The label text is fixed; the discount check below decides only whether the label is
        // visible.
        holder.tv_goods_price.setText("0.1折");

        // The brief line shows only when getOtherGameName() is non-empty and Setting.aopSwitch is false.
        // Otherwise it is hidden and its old text is left in place.
        if (!TextUtils.isEmpty(vo.getOtherGameName()) && !Setting.aopSwitch) {
            holder.tv_game_brief.setVisibility(View.VISIBLE);
            holder.tv_game_brief.setText(vo.getOtherGameName());
        } else {
            holder.tv_game_brief.setVisibility(View.GONE);
        }

        // This is an exact float comparison against 0.1f. A discount of 0.1 shows the label, while
        // 0.2 or 0 hides it with GONE, which also frees its layout space.
        if (vo.getDiscount() == 0.1f) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_goods_price.setText("0.1折");
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_goods_price.setText("0.1折");
        }

        holder.first_game_name.setText(vo.getGamename());
        holder.genre_str.setText(vo.getGenre_str());

        // Only the first two entries of the card list are shown. A list of three fills both rows
        // and ignores the third. A list of one fills the first row and clears the second. A null
        // or empty list clears all four views, so a holder bound again shows no card text from an
        // earlier item.
        if (vo.getCardlist() != null && vo.getCardlist().size() > 0) {
            // The + "" turns the card name into a String, whatever type getCardname returns.
            holder.card_count.setText(vo.getCardlist().get(0).getCardname() + "");
            holder.card_tips.setText(vo.getCardlist().get(0).getCardcontent());
            if (vo.getCardlist().size() > 1) {
                holder.card_count1.setText(vo.getCardlist().get(1).getCardname() + "");
                holder.card_tips1.setText(vo.getCardlist().get(1).getCardcontent());
            } else {
                holder.card_count1.setText("");
                holder.card_tips1.setText("");
            }
        } else {
            holder.card_count.setText("");
            holder.card_tips.setText("");
            holder.card_count1.setText("");
            holder.card_tips1.setText("");
        }
        // The icon is loaded from the getGameicon value through GlideUtils, using the holder's
        // context.
        GlideUtils.loadImage(mContext, vo.getGameicon(), holder.first_game_icon);
    }

    /**
     * Holds the views found once by id in the item layout; the fields are final and are read only
     * by onBindViewHolder.
     */
    public class ViewHolder extends AbsHolder {
        private final TextView tv_goods_price;
        private final TextView tv_game_brief;
        private final TextView card_count;
        private final TextView card_count1;
        private final TextView card_tips;
        private final TextView card_tips1;
        private final TextView genre_str;
        private final TextView first_game_name;
        private final ShapeableImageView first_game_icon;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_brief = findViewById(R.id.tv_game_brief);
            card_count = findViewById(R.id.card_count);
            card_count1 = findViewById(R.id.card_count1);
            card_tips = findViewById(R.id.card_tips);
            card_tips1 = findViewById(R.id.card_tips1);
            genre_str = findViewById(R.id.genre_str);
            first_game_name = findViewById(R.id.first_game_name);
            first_game_icon = findViewById(R.id.first_game_icon);
        }
    }
}
