/*
 * Builds a "load more" row whose only job is navigation: a tap pushes a new
 * AuditInformationListFragment through the host fragment's start method. Binding only attaches
 * that click listener to the row's root layout.
 */
package com.quavizo.app.audit.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.recommended.LoadMoreVo;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.newproject.R;

public class LoadMoreItemHolder extends AbsItemHolder<LoadMoreVo, LoadMoreItemHolder.ViewHolder> {

    public LoadMoreItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadMoreVo data) {

        holder.rootView.setOnClickListener(this::openInformationList);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_load_more;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    private void openInformationList(View view) {
        // Without a host fragment the tap is ignored.
        if(_mFragment != null) {

            // Each tap creates a new list fragment instance, so repeated taps can stack several of
            // them.
            _mFragment.start(new AuditInformationListFragment());
        }
    }

    public class ViewHolder extends AbsHolder {

        private LinearLayout rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = findViewById(R.id.ll_rootview);
        }
    }
}
