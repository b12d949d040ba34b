/*
 * Ranked variant of the game row: it reuses the parent's full binding on its own layout, then adds
 * a rank marker. createViewHolder returns a subclass with the two ranking views, and
 * onBindViewHolder depends on that by casting the holder back. Rows built here have showOnlineTime
 * off and no width offset, so the count line and the 240dp title cap follow the parent's defaults.
 */
package com.quavizo.app.core.view.main.new_game.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.newproject.R;

public class NewGameTopItemHolder extends NewGameStartingItemHolder {
    public NewGameTopItemHolder(Context context) {
        super(context);

    }

    public NewGameTopItemHolder(Context context,boolean showBgPic) {
        super(context,showBgPic);

    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ItemViewHolder(convertView);
    }

    class ItemViewHolder extends NewGameStartingItemHolder.ViewHolder{
        private ImageView rankingIcon;
        private TextView rankingText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rankingIcon = findViewById(R.id.iv_ranking);
            rankingText = findViewById(R.id.tv_ranking);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_new_game_top;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameInfoVo item) {
        super.onBindViewHolder(holder, item);
        ItemViewHolder topHolder = (ItemViewHolder) holder;
        // getIndexPosition is zero-based, so index 0 is rank 1. Ranks 1 to 3 use an image and
        // later ranks print the number; for example, index 4 shows 5. A rank of 0 or below also
        // takes the image branch but matches no case, so the view keeps whatever image it had.
        int position = item.getIndexPosition()+1;
        if(position<=3){
            topHolder.rankingIcon.setVisibility(View.VISIBLE);
            topHolder.rankingText.setVisibility(View.GONE);
            switch (position){
                case 1:
                    topHolder.rankingIcon.setImageResource(R.mipmap.ic_new_game_top_ranking_1);
                    break;
                case 2:
                    topHolder.rankingIcon.setImageResource(R.mipmap.ic_new_game_top_ranking_2);
                    break;
                case 3:
                    topHolder.rankingIcon.setImageResource(R.mipmap.ic_new_game_top_ranking_3);
                    break;
            }
        }else{
            topHolder.rankingIcon.setVisibility(View.GONE);
            topHolder.rankingText.setVisibility(View.VISIBLE);
            topHolder.rankingText.setText(String.valueOf(position));
        }
    }
}
