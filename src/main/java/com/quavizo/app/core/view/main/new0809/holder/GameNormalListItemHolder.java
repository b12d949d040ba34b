/*
 * Shows a GameListVo as a vertical RecyclerView nested inside one row of an outer list, with each
 * GameInfoVo drawn by GameNormalItemHolder. initView picks up the sub-fragment from the item
 * view's tag. The first bind of a row builds that row's inner adapter, and every bind then swaps
 * in the new game list and refreshes it.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.newproject.R;

public class GameNormalListItemHolder extends BaseItemHolder<GameListVo, GameNormalListItemHolder.ViewHolder> {

    /**
     * Read from the R.id.tag_sub_fragment tag in initView and handed on to each inner adapter. It
     * is null if the outer list set no such tag.
     */
    private BaseFragment fragment;
    /**
     * Shared by all rows this holder binds and reassigned on every bind, so it only refers to the
     * adapter of the row bound last.
     */
    private BaseRecyclerAdapter adapter;

    public GameNormalListItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        fragment = (BaseFragment) itemView.getTag(R.id.tag_sub_fragment);
    }

    private void initRecyclerView(ViewHolder holder) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(layoutManager);

        // Tags both the outer holder's _mFragment and the sub-fragment on the inner adapter, so
        // the nested GameNormalItemHolder rows can reach them.
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(GameInfoVo.class, new GameNormalItemHolder(mContext))
                .build()
                .setTag(R.id.tag_fragment, _mFragment)
                .setTag(R.id.tag_sub_fragment, fragment);

        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameListVo data) {
        // Each row's inner adapter is built only on that row's first bind. Later binds reuse it and
        // only swap its data.
        if (null == holder.recyclerView.getAdapter()) {
            initRecyclerView(holder);
        }
        // Reads the adapter back from this row's RecyclerView instead of trusting the field, which
        // may still point at another row's adapter.
        adapter = (BaseRecyclerAdapter) holder.recyclerView.getAdapter();
        adapter.setDatas(data.getData());
        // A full refresh is used because the whole list is replaced and no per-item change is
        // tracked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycler_view;
    }

    public class ViewHolder extends AbsHolder {
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            recyclerView = findViewById(R.id.recycler_view);
        }
    }
}
