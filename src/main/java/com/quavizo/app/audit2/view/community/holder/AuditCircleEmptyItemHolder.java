package com.quavizo.app.audit2.view.community.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavizo.app.audit2.data.circle.AuditCircleEmptyVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

/**
 * The row saying the user has joined no circle.
 */
public class AuditCircleEmptyItemHolder extends AbsItemHolder<AuditCircleEmptyVo, AbsHolder> {

    public AuditCircleEmptyItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_circle_empty;
    }

    @Override
    public AbsHolder createViewHolder(View view) {
        return new AbsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AbsHolder holder, @NonNull AuditCircleEmptyVo data) {
    }
}
