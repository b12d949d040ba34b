/*
 * Binds a game-collection text row made of an optional description line and a grid of subtitle
 * characters. The description row is shown only when `description` is non-empty. `sub_title` is
 * split into one-character `GameCollectionTextVo` items that copy the parent's `title_color` and
 * `title_border_color`. The inner `MyAdapter` then draws each character as a framed cell. A new
 * layout manager and adapter are installed on every bind, so nothing from the previous item
 * carries over into the grid.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.adapter.abs.AbsAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.GameCollectionTextVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The holder's generic types tie it to `GameCollectionTextVo` items and to the three views that
 * `ViewHolder` looks up.
 */
public class NewGameCollectionTextItemHolder extends BaseItemHolder<GameCollectionTextVo, NewGameCollectionTextItemHolder.ViewHolder> {

    public NewGameCollectionTextItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameCollectionTextVo data) {
        // `TextUtils.isEmpty` treats both null and "" as empty, so either hides the whole
        // description row, not just its text.
        if (!TextUtils.isEmpty(data.description)) {
            holder.subTitleLayout.setVisibility(View.VISIBLE);
            holder.subTitle.setText(data.description);
        } else {
            holder.subTitleLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.sub_title)) {

            // one grid cell per character of the subtitle
            List<GameCollectionTextVo> titleInfoList = new ArrayList<>();
            // `substring(i, i+1)` takes one `char` at a time, so "ABC" becomes three items titled
            // "A", "B" and "C", each carrying the same two colour strings.
            for (int i = 0; i < data.sub_title.length(); i++) {
                GameCollectionTextVo vo = new GameCollectionTextVo();
                vo.title = data.sub_title.substring(i,i+1);
                vo.title_border_color = data.title_border_color;
                vo.title_color = data.title_color;
                titleInfoList.add(vo);
            }
            // The column count equals the character count, capped at 8. For example, 12 characters
            // give 8 columns and two rows (8 + 4), while 5 characters give 5 columns in one row.
            if (titleInfoList.size() > 8) {
                holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 8));
            } else {
                // The ternary keeps the span count at least 1, which `GridLayoutManager` requires.
                holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, titleInfoList.size() == 0 ? 1 : titleInfoList.size()));
            }

            holder.recyclerView.setAdapter(new MyAdapter(mContext, titleInfoList));
        } else {
            // Removing the adapter clears the characters a recycled row may still show from an
            // earlier item with a subtitle.
            holder.recyclerView.setAdapter(null);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pager_game_collection_text_new;
    }

    /**
     * Renders one subtitle character per cell. The text is drawn in `title_color` on a white box
     * with rounded corners and a 1-pixel border in `title_border_color`.
     */
    class MyAdapter extends AbsAdapter<GameCollectionTextVo> {

        public MyAdapter(Context context, List<GameCollectionTextVo> list) {
            super(context, list);
        }

        @Override
        public AbsViewHolder createViewHolder(View itemView) {
            return new Holder(itemView);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_game_figure_push_title_item;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, GameCollectionTextVo data, int position) {
            Holder holder1 = (Holder) holder;
            holder1.title.setText(data.title);
            // `parseColor` throws on a null or malformed colour string. Because the text colour is
            // parsed first, a bad `title_color` also skips the background. A bad
            // `title_border_color` keeps the new text colour but leaves the previous background.
            try {
                holder1.title.setTextColor(Color.parseColor(data.title_color));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ScreenUtil.dp2px(mContext,5.0F));
                gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
                gradientDrawable.setStroke(1,Color.parseColor(data.title_border_color));
                holder1.title.setBackground(gradientDrawable);
            } catch (Exception ignored) {
            }

            // Cells at positions 1–6, 8–13 and so on get 5dp right and bottom margins. Positions
            // 0, 7 and 14 keep whatever margins their params already hold. The cast requires the
            // title's parent in the cell layout to be a `FrameLayout`.
            if(position % 7 != 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder1.title.getLayoutParams();
                layoutParams.setMargins(0,0, ScreenUtil.dp2px(mContext,5.0F), ScreenUtil.dp2px(mContext,5.0F));
                holder1.title.setLayoutParams(layoutParams);
            }
        }

        /**
         * Looks up the character `TextView` once per inflated cell.
         */
        class Holder extends AbsViewHolder {

            private TextView title;

            public Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            }
        }
    }

    /**
     * Caches the description text, its container row and the character grid so that bind does no
     * view lookups.
     */
    public class ViewHolder extends AbsHolder {

        private TextView subTitle;
        private LinearLayout subTitleLayout;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            subTitle = findViewById(R.id.tv_sub_title);
            subTitleLayout = findViewById(R.id.ll_sub_title);
            recyclerView = findViewById(R.id.recycler_view);
        }
    }
}
