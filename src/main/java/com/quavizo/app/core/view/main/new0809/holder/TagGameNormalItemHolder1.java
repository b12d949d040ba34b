/*
 * Binds a home-page module using the alternative layout: an optional coloured title, optional
 * clickable additional text, and a vertical list of games rendered by `TagGameItemHolder1`.
 * `initView` picks the sub-fragment from the view tags. Every bind creates an adapter that
 * forwards that sub-fragment and `_mFragment` as tags. The title container is visible whenever the
 * title or the additional text is shown.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.item.MainPageItemVo;
import com.quavizo.app.newproject.R;

public class TagGameNormalItemHolder1 extends BaseItemHolder<MainPageItemVo, TagGameNormalItemHolder1.ViewHolder> {

    /**
     * Filled by `initView` from the `tag_sub_fragment` tag. It stays null if no such tag exists
     * and is passed on unchanged to the nested game rows.
     */
    private BaseFragment fragment;

    public TagGameNormalItemHolder1(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainPageItemVo data) {
        // A fresh adapter is created per bind because the nested holder takes this module's
        // `has_tag` value in its constructor.
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(GameInfoVo.class, new TagGameItemHolder1(mContext,data.has_tag))
                .build()
                .setTag(R.id.tag_fragment, _mFragment)
                .setTag(R.id.tag_sub_fragment, fragment);
        holder.recyclerView.setAdapter(adapter);
        adapter.clear();
        // The adapter is attached and reset before the games are added, so the list shows only
        // `data.data` from this module.
        adapter.addAllData(data.data);
        boolean titleContainerShow = false;
        if (!TextUtils.isEmpty(data.module_title)) {
            titleContainerShow = true;
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(data.module_title);
            // An unparseable or null `module_title_color` is ignored, leaving the title in
            // whatever colour it already had.
            try {
                holder.title.setTextColor(Color.parseColor(data.module_title_color));
            } catch (Exception ignored) {
            }
        } else {
            holder.title.setVisibility(View.GONE);
        }
        // Having `additional` alone is enough to show the title container, even with no module
        // title.
        if(data.additional != null){
            titleContainerShow = true;
            holder.additionalText.setVisibility(View.VISIBLE);
            holder.additionalText.setText(data.additional.text);
            try {
                holder.additionalText.setTextColor(Color.parseColor(data.additional.textcolor));
            } catch (Exception e){
                e.printStackTrace();
            }
            // Each bind installs a new listener bound to this item's data, replacing the previous
            // one.
            holder.additionalText.setOnClickListener(view -> jumpAdditional(data,view));
        } else {
            holder.additionalText.setVisibility(View.GONE);
        }
        // The container is gone only when the title is empty and `additional` is null.
        if(titleContainerShow) {
            holder.titleContainer.setVisibility(View.VISIBLE);
        } else {
            holder.titleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_tag_game1;
    }

    public class ViewHolder extends AbsHolder {
        private TextView title;
        private RecyclerView recyclerView;

        private FrameLayout titleContainer;
        private TextView additionalText;

        public ViewHolder(View itemView) {
            super(itemView);

            titleContainer = findViewById(R.id.fl_title_container);
            title = findViewById(com.quavizo.app.core.R.id.title);
            recyclerView = findViewById(R.id.recycler_view);
            additionalText = findViewById(R.id.tv_text);

            // The layout manager is created once in the view holder, while the adapter changes per
            // bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(TagGameNormalItemHolder1.this.mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Runs after the parent's setup and expects the sub-fragment tag to be set on the view before
     * this point.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        fragment = (BaseFragment) view.getTag(R.id.tag_sub_fragment);
    }

    /**
     * Ignores the view argument and passes `data.additional` to `appJump`.
     */
    private void jumpAdditional(MainPageItemVo data,View v) {
        appJump(data.additional);
    }
}
