package com.quavizo.app.adapter.abs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of labels, one layout for every row. Subclasses give the
 * layout, the view holder and the bind of one item.
 */
public abstract class AbsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mLabels;
    protected OnItemClickListener<T> onItemClickListener;

    public AbsAdapter(Context context, List<T> labels) {
        this.mContext = context;
        this.mLabels = labels;
    }

    public abstract AbsViewHolder createViewHolder(View view);

    public abstract int getLayoutResId();

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int position);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(mContext).inflate(getLayoutResId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, mLabels.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mLabels == null ? 0 : mLabels.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    public static class AbsViewHolder extends RecyclerView.ViewHolder {

        public AbsViewHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
