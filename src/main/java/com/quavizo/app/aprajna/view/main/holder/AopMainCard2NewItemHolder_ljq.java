/*
 * Binds a recommended-game card from an AopGameInfoVo into the audit_item_main_card2_new_ljq
 * layout, with the same views and fill rules as AopMainCard2NewItemHolder. The ViewHolder resolves
 * its nine views once. On each bind, onBindViewHolder sets the discount label, the optional brief
 * line, the name, the genre and up to two card rows. BuildConfig.REPLACE_GAME_ICON fixes the icon
 * source at build time: either a drawable resource picked by game id, or an image loaded through
 * GlideUtils.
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
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

/**
 * 卡密推荐Holder
 */
public class AopMainCard2NewItemHolder_ljq extends AbsItemHolder<AopGameInfoVo, AopMainCard2NewItemHolder_ljq.ViewHolder> {


    public AopMainCard2NewItemHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_card2_new_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopGameInfoVo vo) {

        // The label text is fixed; the discount check below only toggles its visibility.
        holder.tv_goods_price.setText("0.1折");

        // The brief shows only for a non-empty getOtherGameName() while Setting.aopSwitch is false. When
        // hidden, its text is not cleared.
        if (!TextUtils.isEmpty(vo.getOtherGameName()) && !Setting.aopSwitch) {
            holder.tv_game_brief.setVisibility(View.VISIBLE);
            holder.tv_game_brief.setText(vo.getOtherGameName());
        } else {
            holder.tv_game_brief.setVisibility(View.GONE);
        }

        // This is an exact comparison with 0.1f. A discount of 0.1 shows the label; any other
        // value, such as 0.3, hides it with GONE and collapses its space.
        if (vo.getDiscount() == 0.1f) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_goods_price.setText("0.1折");
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_goods_price.setText("0.1折");
        }

        holder.first_game_name.setText(vo.getGamename());
        holder.genre_str.setText(vo.getGenre_str());

        // Only entries 0 and 1 of the card list reach the view. One entry fills the first row and
        // blanks the second. A null or empty list blanks all four views, so no text from an
        // earlier bind survives.
        if (vo.getCardlist() != null && vo.getCardlist().size() > 0) {
            // Appending "" converts the card name to a String, whatever type getCardname returns.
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

        // When BuildConfig.REPLACE_GAME_ICON is true, the icon comes from GameIconUtils.replaceGameIcon keyed by
        // the game id and is set as a resource id. Otherwise it is loaded from getGameicon().
        if(BuildConfig.REPLACE_GAME_ICON==true){
            // setImageResource sets the drawable directly from the resource id that
            // replaceGameIcon returns for this context and game, so GlideUtils plays no part for
            // this view in that build.
            holder.first_game_icon.setImageResource(GameIconUtils.replaceGameIcon(mContext,vo.getGameid()));
        }else {
            GlideUtils.loadImage(mContext, vo.getGameicon(), holder.first_game_icon);
        }
    }

    /**
     * Caches the nine views looked up by id in the _ljq layout; they are final and used only
     * during binding.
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
