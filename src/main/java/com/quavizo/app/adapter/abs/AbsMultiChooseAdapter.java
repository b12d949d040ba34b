/*
 * Adds multi-row selection to AbsAdapter by keeping chosen row indexes as keys of
 * selectedPositions. Clicking a bound row toggles its key, rebinds every row, then reports the
 * click to onItemClickListener with the row's item. selectAll and clearSelection fill or empty the
 * map and also rebind.
 */
package com.quavizo.app.adapter.abs;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbsMultiChooseAdapter<T> extends AbsAdapter<T> {

    /**
     * A TreeMap keeps its keys sorted, so getSelectedItems returns items in list order; the value
     * 1 marks a chosen row.
     */
    protected Map<Integer, Integer> selectedPositions = new TreeMap<>();

    public AbsMultiChooseAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public List<T> getSelectedItems() {
        if (selectedPositions == null) {
            return null;
        }

        List<T> selectedList = new ArrayList<>();

        Iterator<Integer> iterator = selectedPositions.keySet().iterator();
        while (iterator.hasNext()) {
            int position = iterator.next();
            // Only entries whose value is 1 are collected: with keys 0 and 3 both set to 1, the
            // result is items 0 and 3 of mLabels, in that order.
            if (selectedPositions.get(position) == 1) {
                selectedList.add(mLabels.get(position));
            }
        }
        return selectedList;
    }

    /**
     * Tests key presence only and ignores the stored value.
     */
    protected boolean isPositionSelected(int position) {
        Iterator<Integer> iterator = selectedPositions.keySet().iterator();
        while (iterator.hasNext()) {
            int p = iterator.next();
            if (p == position) {
                return true;
            }
        }
        return false;
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        int size = mLabels.size();
        for (int i = 0; i < size; i++) {
            // Fills keys 0 to size-1, so on an empty mLabels nothing is added but the rows still
            // rebind.
            selectedPositions.put(i, 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (selectedPositions.containsKey(position)) {
                selectedPositions.remove(position);
            } else {
                selectedPositions.put(position, 1);
            }
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, mLabels.get(position));
            }
        });
    }
}
