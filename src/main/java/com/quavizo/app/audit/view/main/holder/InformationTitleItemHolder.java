package com.quavizo.app.audit.view.main.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.information.InformationTitleVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

/**
 * The title row above the guides of the recommend page.
 */
public class InformationTitleItemHolder extends AbsItemHolder<InformationTitleVo, AbsHolder> {

    public InformationTitleItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_information_title;
    }

    @Override
    public AbsHolder createViewHolder(View view) {
        return new AbsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AbsHolder holder, @NonNull InformationTitleVo data) {
    }
}
