/*
 * Binds a GameCollectionTextVo to a layout with two text views, putting sub_title in the upper
 * view and description in the lower one. Each view is hidden when its text is missing, so the row
 * shrinks to the text that is present.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.GameCollectionTextVo;
import com.quavizo.app.newproject.R;

public class GameCollectionTextItemHolder extends BaseItemHolder<GameCollectionTextVo, GameCollectionTextItemHolder.ViewHolder> {
    public GameCollectionTextItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull GameCollectionTextVo gameCollectionTextVo) {
        // TextUtils.isEmpty is true for both null and "", so either hides the view. GONE (not
        // INVISIBLE) frees its space, so an item with only a description shows that text alone.
        if (!TextUtils.isEmpty(gameCollectionTextVo.sub_title)) {
            viewHolder.title.setVisibility(View.VISIBLE);
            // Visibility is set on both branches because holders are reused: a view hidden for one
            // item must be made visible again for the next.
            viewHolder.title.setText(gameCollectionTextVo.sub_title);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }

        // Same rule as above for description, which is shown in subTitle; the two checks are
        // independent, so both views can be gone and leave an empty row.
        if (!TextUtils.isEmpty(gameCollectionTextVo.description)) {
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setText(gameCollectionTextVo.description);
        } else {
            viewHolder.subTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pager_game_collection_text;
    }

    public class ViewHolder extends AbsHolder {
        private TextView title;
        private TextView subTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            title = findViewById(com.quavizo.app.core.R.id.tv_title);
            subTitle = findViewById(R.id.tv_sub_title);
        }
    }
}
