/*
 * A game row that extends `GameNormalItemHolder` with a tag image. A single `showTag` flag, fixed
 * at construction, decides both the value passed to the parent constructor and the tag's
 * visibility on every bind. All rows bound by one instance therefore look the same.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.newproject.R;

public class TagGameItemHolder extends GameNormalItemHolder {

    boolean showTag;

    public TagGameItemHolder(Context context, boolean showTag) {
        // The value handed to the parent constructor is 38 when the tag is shown and 0 otherwise,
        // so the choice is fixed for this instance's lifetime.
        super(context, showTag ? 38 : 0);
        this.showTag = showTag;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_normal_tag;
    }

    @Override
    public void onBindViewHolder(@NonNull GameNormalItemHolder.ViewHolder holder, @NonNull GameInfoVo data) {
        // The parent binds the common game fields first. The cast is valid only because
        // `createViewHolder` below always returns this class's `ViewHolder`.
        super.onBindViewHolder(holder, data);
        ((TagGameItemHolder.ViewHolder) holder).tagImage.setVisibility(showTag?View.VISIBLE:View.GONE);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }
    /**
     * Adds the tag image to the parent's views, using the `iv_tag` id from this class's layout.
     */
    public class ViewHolder extends GameNormalItemHolder.ViewHolder {
        private ImageView tagImage;

        public ViewHolder(View itemView) {
            super(itemView);

            tagImage = findViewById(R.id.iv_tag);
        }
    }
}
