/*
 * Row binder that shows one text label for each main-page menu item, taking the text straight from
 * the item's title field. It has no click handling of its own.
 */
package com.quavizo.app.audit.view.transaction.holder2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.view.transaction.AuditTransactionMainNo2Fragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.newproject.R;

public class MainItemHolder extends BaseItemHolder<AuditTransactionMainNo2Fragment.MainItem, MainItemHolder.ViewHolder> {
    public MainItemHolder(Context context) {
        super(context);
    }


    public class ViewHolder extends BaseHolder {
        private TextView label;

        /**
         * Looks the label up by id tv, so the layout from getLayoutResId must contain a TextView
         * with that id.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            label = findViewById(R.id.tv);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTransactionMainNo2Fragment.MainItem data) {
        holder.label.setText(data.title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_layout_item_holder_main_item;
    }


}
