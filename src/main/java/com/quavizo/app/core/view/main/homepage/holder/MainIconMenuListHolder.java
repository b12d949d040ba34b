/*
 * Binds a home-page menu section into a three-column grid whose cells are ImageDataBean items
 * drawn by NewIconMenuItemHolder. Each bind builds a new layout manager and adapter and passes
 * this holder's fragment to the child items through both fragment tags.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.homepage.holderbean.MainIconMenuHolderBean;
import com.quavizo.app.newproject.R;

public class MainIconMenuListHolder extends BaseItemHolder<MainIconMenuHolderBean, MainIconMenuListHolder.ViewHolder> {
    public MainIconMenuListHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull MainIconMenuHolderBean data) {
        final MainHomePageDataVo.DateBean dateBean = data.getDateBean();

        // A fresh manager and adapter replace any left from the row's previous bind.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // tag_sub_fragment also receives _mFragment, so child holders see the same fragment under
        // both keys.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter
                .Builder()
                .bind(MainHomePageDataVo.ImageDataBean.class, new NewIconMenuItemHolder(mContext))
                .build()
                .setTag(R.id.tag_fragment, _mFragment)
                .setTag(R.id.tag_sub_fragment, _mFragment);
        holder.recyclerView.setAdapter(adapter);
        // getDateBean() must not return null here.
        adapter.setDatas(dateBean.getData());

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_icon_menu;
    }

    public class ViewHolder extends AbsHolder {
        /**
         * Java runs this initializer right after super(itemView) returns, so the lookup happens
         * once the holder has its view.
         */
        private RecyclerView recyclerView = findViewById(R.id.recycler_view);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
