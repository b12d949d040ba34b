/*
 * Binds an AopGameInfoVo into a card showing the game's name and genre text, how many entries its
 * card list holds and the first entry's content as a tip. It also loads a center-cropped
 * background picture and the game icon.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class AopMainCard2DisItemHolder extends AbsItemHolder<AopGameInfoVo, AopMainCard2DisItemHolder.ViewHolder> {


    public AopMainCard2DisItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_card2_dis;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopGameInfoVo vo) {


        holder.first_game_name.setText(vo.getGamename());
        holder.genre_str.setText(vo.getGenre_str());

        // A null or empty card list shows a count of "0" and an empty tip; both branches write
        // both views so a reused holder never keeps the previous item's values. For example, a
        // list of three cards shows "3" and the first card's content.
        if (vo.getCardlist()!=null&&vo.getCardlist().size()>0){
            holder.card_count.setText(""+vo.getCardlist().size());
            // Only the first card's content is used as the tip, read after casting the entry to
            // GameInfoVo.CardlistBean.
            holder.card_tips.setText(((GameInfoVo.CardlistBean) vo.getCardlist().get(0)).getCardcontent());
        }else {
            holder.card_count.setText("0");
            holder.card_tips.setText("");
        }
        // The background loads as a center-cropped bitmap, with the placeholder shown while
        // loading and when the load fails.
        Glide.with(mContext)
                .asBitmap()
                .load(vo.getBg_pic())
                .placeholder(R.mipmap.img_placeholder_v_1)
                .error(R.mipmap.img_placeholder_v_1)
                .centerCrop()
                .into(holder.big_image);

        // The icon load goes through GlideUtils, whose options are not set here.
        GlideUtils.loadImage(mContext,vo.getGameicon(),holder.first_game_icon);



    }

    public class ViewHolder extends AbsHolder {
        /**
         * Views are looked up once per holder in field initializers, after super(itemView) has
         * returned.
         */
        private final TextView card_count = findViewById(R.id.card_count);
        private final TextView card_tips = findViewById(R.id.card_tips);
        private final TextView genre_str = findViewById(R.id.genre_str);
        private final ShapeableImageView big_image = findViewById(R.id.big_image);
        private final TextView first_game_name = findViewById(R.id.first_game_name);
        private final ShapeableImageView first_game_icon = findViewById(R.id.first_game_icon);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
