package com.quavizo.app.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter for mixed rows: each data class is bound to the item holder that draws it
 * (Builder().bind(Class, holder)). The row of an item is picked by the item's class. Tags set on
 * the adapter are put on every row view, where holders read them (R.id.tag_fragment: the page).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<AbsHolder> {

    public interface OnItemClickListener<T> {
        void onItemClickListener(View itemView, int position, T data);
    }

    private final List<Class<?>> classes;
    private final List<AbsItemHolder> itemHolders;
    private final SparseArray<Object> tags = new SparseArray<>();
    private List<T> mDatas = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    BaseRecyclerAdapter(Map<Class<?>, AbsItemHolder> binders) {
        classes = new ArrayList<>(binders.keySet());
        itemHolders = new ArrayList<>(binders.values());
    }

    public static class Builder<T> {
        private final Map<Class<?>, AbsItemHolder> binders = new LinkedHashMap<>();

        public Builder<T> bind(Class<?> dataClass, AbsItemHolder itemHolder) {
            binders.put(dataClass, itemHolder);
            return this;
        }

        public Builder<T> register(Class<?> dataClass, AbsItemHolder itemHolder) {
            return bind(dataClass, itemHolder);
        }

        public BaseRecyclerAdapter<T> build() {
            return new BaseRecyclerAdapter<>(binders);
        }
    }

    /** Puts the value on every row view under key (rows made later get it too). */
    public BaseRecyclerAdapter<T> setTag(int key, Object value) {
        tags.put(key, value);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<? extends T> datas) {
        mDatas = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public List<T> getItems() {
        return mDatas;
    }

    public void addData(T data) {
        mDatas.add(data);
    }

    /** Inserts the row at position and shows it at once. */
    public void addData(int position, T data) {
        mDatas.add(position, data);
        notifyItemInserted(position);
    }

    public void addAllData(List<? extends T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void clear() {
        mDatas.clear();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mDatas.get(position);
        int index = classes.indexOf(item.getClass());
        if (index < 0) {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).isInstance(item)) {
                    return i;
                }
            }
            throw new IllegalStateException("no item holder bound for " + item.getClass().getName());
        }
        return index;
    }

    @NonNull
    @Override
    public AbsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbsItemHolder itemHolder = itemHolders.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(itemHolder.getLayoutResId(), parent, false);
        for (int i = 0; i < tags.size(); i++) {
            view.setTag(tags.keyAt(i), tags.valueAt(i));
        }
        itemHolder.dispatchInitView(view);
        return itemHolder.createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsHolder holder, int position) {
        T data = mDatas.get(position);
        itemHolders.get(getItemViewType(position)).dispatchBind(holder, data);
        if (onItemClickListener != null) {
            // The row's place among this adapter's rows: a list view that wraps the adapter
            // (headers, pull header) counts its own rows in getAdapterPosition.
            holder.itemView.setOnClickListener(v -> {
                int pos = mDatas.indexOf(data);
                if (pos >= 0) {
                    onItemClickListener.onItemClickListener(v, pos, data);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull AbsHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (type >= 0 && type < itemHolders.size()) {
            itemHolders.get(type).onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AbsHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int type = holder.getItemViewType();
        if (type >= 0 && type < itemHolders.size()) {
            itemHolders.get(type).onViewDetachedFromWindow(holder);
        }
    }
}
