/*
 * Shows a module with an optional colored title and at most one game. The game's card is drawn by
 * a GameNormalItemHolder bound straight onto the fl_item_game_container view, so no adapter is
 * involved. When the module has no game, the container is hidden.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainJingXuanDataVo;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.newproject.R;

import java.util.HashMap;

public class MainTuiJianDanTuiItemHolder extends BaseItemHolder<MainJingXuanDataVo.DanTuiItemDataBeanVo, MainTuiJianDanTuiItemHolder.ViewHolder> {

    public MainTuiJianDanTuiItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainJingXuanDataVo.DanTuiItemDataBeanVo data) {
        // The title is shown only when it is non-empty. A color string that cannot be parsed is
        // logged and leaves the current text color.
        if (!TextUtils.isEmpty(data.module_title)) {
            holder.titleText.setText(data.module_title);
            holder.titleText.setVisibility(View.VISIBLE);
            try {
                holder.titleText.setTextColor(Color.parseColor(data.module_title_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (data.mGameInfoVo != null) {
            holder.gameContainer.setVisibility(View.VISIBLE);
            // A new delegate holder and its ViewHolder are created on every bind, wrapping the
            // existing container rather than inflating a new layout.
            GameNormalItemHolder gamePageItemHolder = new GameNormalItemHolder(mContext, true);
            GameNormalItemHolder.ViewHolder viewHolder = new GameNormalItemHolder.ViewHolder(holder.gameContainer);
            HashMap<Integer, Object> tags = new HashMap<>();
            // The fragment is passed under R.id.tag_fragment. bindTags runs before the delegate's
            // onBindViewHolder so that the fragment is already available when the game is bound.
            tags.put(R.id.tag_fragment, _mFragment);
            gamePageItemHolder.bindTags(viewHolder, tags);
            gamePageItemHolder.onBindViewHolder(viewHolder, data.mGameInfoVo);
        } else {
            holder.gameContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_page_tj_dantui;
    }

    /**
     * gameContainer is the view that the delegate GameNormalItemHolder binds into.
     */
    public class ViewHolder extends AbsHolder {
        private TextView titleText;
        private FrameLayout gameContainer;

        public ViewHolder(View view) {
            super(view);
            titleText = findViewById(com.quavizo.app.core.R.id.tv_title);
            gameContainer = findViewById(R.id.fl_item_game_container);
        }
    }
}
