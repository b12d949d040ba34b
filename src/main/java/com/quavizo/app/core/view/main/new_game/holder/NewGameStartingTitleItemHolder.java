/*
 * Binds a section title row: it inflates item_new_game_starting_title, and the only bound value is
 * the item's title text.
 */
package com.quavizo.app.core.view.main.new_game.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.new_game.NewGameTitleVo;
import com.quavizo.app.newproject.R;

public class NewGameStartingTitleItemHolder extends AbsItemHolder<NewGameTitleVo,NewGameStartingTitleItemHolder.ViewHolder> {

    public NewGameStartingTitleItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewGameTitleVo item) {
        holder.titleText.setText(item.getTitle());
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_new_game_starting_title;
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to its item holder; it finds
     * the title through AbsHolder's findViewById, using the core module's resource id.
     */
    public class ViewHolder extends AbsHolder {

        private TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText =  findViewById(com.quavizo.app.core.R.id.tv_title);
        }
    }
}
