/*
 * Stand-in for com.youth.banner2.adapter.BannerAdapter (the app's renamed copy of Banner 2.x, not
 * served here): the base of a banner's page adapter. It holds the data list; a subclass makes the
 * holders (onCreateViewHolder, pages must match_parent) and fills them in onBindView. A tap on a
 * page goes to the banner's OnBannerListener with that page's data and position.
 */
package com.youth.banner2.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner2.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDatas = new ArrayList<>();
    private OnBannerListener<T> listener;

    public BannerAdapter(List<T> datas) {
        if (datas != null) {
            mDatas = datas;
        }
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T data = mDatas.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnBannerClick(data, position);
            }
        });
        onBindView(holder, data, position, getItemCount());
    }

    public abstract void onBindView(VH holder, T data, int position, int size);
}
