package com.quavizo.app.core.view.main.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.newproject.R;

/**
 * The footer row at the end of a game list: "no more".
 */
public class GameNoMoreItemHolder extends AbsItemHolder<NoMoreDataVo, AbsHolder> {

    public GameNoMoreItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_item_no_more;
    }

    @Override
    public AbsHolder createViewHolder(View view) {
        return new AbsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AbsHolder holder, @NonNull NoMoreDataVo data) {
    }
}
