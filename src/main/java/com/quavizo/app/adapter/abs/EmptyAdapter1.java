/*
 * Renders an empty-state row from an EmptyDataVo. Each bind hides the description view and sets
 * the icon to the data's image resource id; any exception from that step is printed rather than
 * thrown.
 */
package com.quavizo.app.adapter.abs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

import java.util.List;

import trecyclerview.com.mvvm.R;

/**
 * Same behaviour as EmptyAdapter, but the layout comes from trecyclerview.com.mvvm.R and the view
 * ids come from com.quavizo.app.newproject.R.
 */
public class EmptyAdapter1 extends AbsAdapter<EmptyDataVo> {

    public EmptyAdapter1(Context mContext, List<EmptyDataVo> mLabels) {
        super(mContext, mLabels);
    }

    @Override
    public AbsViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.empty_data_view1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, EmptyDataVo data, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        // Hidden on every bind, so the description text is never shown by this adapter.
        mViewHolder.desc.setVisibility(View.GONE);
        try {
            // An image id that cannot be loaded is caught below, so a bad EmptyDataVo leaves the
            // icon unchanged rather than stopping the bind.
            mViewHolder.icon.setImageResource(data.getEmptyResourceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder extends AbsViewHolder {
        private ImageView icon;
        private TextView desc;

        public ViewHolder(View view) {
            super(view);
            // These ids must exist in the views inflated from empty_data_view1; the fully
            // qualified R keeps them apart from the imported R used for the layout.
            icon = findViewById(com.quavizo.app.newproject.R.id.iv_error_icon);
            desc = findViewById(com.quavizo.app.newproject.R.id.tv_error_desc);
        }
    }
}
