package com.quavizo.app.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of one list row; rows look their views up with findViewById.
 */
public class AbsHolder extends RecyclerView.ViewHolder {

    public AbsHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }
}
