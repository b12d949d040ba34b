/*
 * Binds an AopGameInfoVo into a card showing the game's name and genre text, the size of its card
 * list and the first card's content as a tip. Its icon comes from one of two sources, chosen by a
 * build-time flag.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;

public class AopMainCard2DisItemHolder_ljq extends AbsItemHolder<AopGameInfoVo, AopMainCard2DisItemHolder_ljq.ViewHolder> {


    public AopMainCard2DisItemHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_card2_dis_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopGameInfoVo vo) {


        holder.first_game_name.setText(vo.getGamename());
        holder.genre_str.setText(vo.getGenre_str());

        // A null or empty card list shows "0" and an empty tip; both branches write both views so
        // a reused holder never keeps stale text. For example, two cards show "2" and the first
        // card's content.
        if (vo.getCardlist()!=null&&vo.getCardlist().size()>0){
            holder.card_count.setText(""+vo.getCardlist().size());
            // The first entry is cast to GameInfoVo.CardlistBean to read its content.
            holder.card_tips.setText(((GameInfoVo.CardlistBean) vo.getCardlist().get(0)).getCardcontent());
        }else {
            holder.card_count.setText("0");
            holder.card_tips.setText("");
        }

        // When BuildConfig.REPLACE_GAME_ICON is true, a drawable resource picked by GameIconUtils
        // from the game id is set directly and vo.getGameicon() is ignored; otherwise that icon is
        // loaded through GlideUtils.
        if (BuildConfig.REPLACE_GAME_ICON) {
            holder.first_game_icon.setImageResource(GameIconUtils.replaceGameIcon(mContext, vo.getGameid()));
        } else {
            GlideUtils.loadImage(mContext, vo.getGameicon(), holder.first_game_icon);
        }



    }

    public class ViewHolder extends AbsHolder {
        /**
         * Views are looked up once per holder in field initializers, after super(itemView) has
         * returned.
         */
        private final TextView card_count = findViewById(R.id.card_count);
        private final TextView card_tips = findViewById(R.id.card_tips);
        private final TextView genre_str = findViewById(R.id.genre_str);
        private final TextView first_game_name = findViewById(R.id.first_game_name);
        private final ShapeableImageView first_game_icon = findViewById(R.id.first_game_icon);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
