package com.quavizo.app.audit2.view.community.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit2.data.circle.AuditCircleTitleVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

/**
 * A section title of the circle list.
 */
public class AuditCircleTitleItemHolder extends AbsItemHolder<AuditCircleTitleVo, AbsHolder> {

    public AuditCircleTitleItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_circle_title;
    }

    @Override
    public AbsHolder createViewHolder(View view) {
        return new AbsHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AbsHolder holder, @NonNull AuditCircleTitleVo data) {
        ((TextView) holder.itemView).setText(data.getTitle());
    }
}
