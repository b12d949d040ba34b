/*
 * Binds one GameInfoVo.CardlistBean as a plain text row: the card's name goes into the game_name
 * view and its content into tv_card_content, with no images or click handling.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.newproject.R;

public class AopMainCard1DetailItemHolder extends AbsItemHolder<GameInfoVo.CardlistBean, AopMainCard1DetailItemHolder.ViewHolder> {


    public AopMainCard1DetailItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_card1_detail;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo.CardlistBean shouCangVo) {

        // The view with the game_name id shows the card's name here, not a game name.
        holder.game_name.setText(shouCangVo.getCardname());
        holder.tv_card_content.setText(shouCangVo.getCardcontent());

    }

    public class ViewHolder extends AbsHolder {
        /**
         * Looked up in field initializers, which run after super(itemView) returns, so each lookup
         * happens once per holder.
         */
        private final TextView game_name = findViewById(R.id.game_name);
        private final TextView tv_card_content = findViewById(R.id.tv_card_content);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
