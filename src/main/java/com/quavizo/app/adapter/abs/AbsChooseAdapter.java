/*
 * Adds single-row selection to AbsAdapter. selectedPosition holds the chosen index, or -1 for
 * none. Every change calls notifyDataSetChanged, so all rows rebind and can redraw their state. A
 * click on a bound row records its position and rebinds, then passes the view, that position and
 * its item from mLabels to onItemClickListener when one is set.
 */
package com.quavizo.app.adapter.abs;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbsChooseAdapter<T> extends AbsAdapter<T> {

    /**
     * -1 is the "nothing chosen" value, which getSelectedItem turns into null.
     */
    protected int selectedPosition = -1;

    public AbsChooseAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public T getSelectedItem() {
        if (selectedPosition == -1) {
            return null;
        }
        return mLabels.get(selectedPosition);
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, selectedPosition, mLabels.get(selectedPosition));
            }
        });
    }
}
