/*
 * Renders an empty-state row from an EmptyDataVo. The holder finds an icon and a description view
 * in R.layout.empty_data_view, and each bind hides the description and shows the image resource id
 * supplied by the data object.
 */
package com.quavizo.app.adapter.abs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.newproject.R;

import java.util.List;

public class EmptyAdapter extends AbsAdapter<EmptyDataVo> {

    public EmptyAdapter(Context mContext, List<EmptyDataVo> mLabels) {
        super(mContext, mLabels);
    }

    @Override
    public AbsViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.empty_data_view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, EmptyDataVo data, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        // Hidden on every bind, so the description text never shows through this adapter.
        mViewHolder.desc.setVisibility(View.GONE);
        // A failure while setting the image, such as an unknown resource id, is printed and the
        // row keeps its previous icon instead of crashing the list.
        try {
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
            icon = findViewById(R.id.iv_error_icon);
            desc = findViewById(R.id.tv_error_desc);
        }
    }
}
