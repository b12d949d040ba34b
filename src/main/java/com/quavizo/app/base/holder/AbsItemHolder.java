package com.quavizo.app.base.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;

/**
 * Binds one data class to one row layout for BaseRecyclerAdapter: the adapter inflates
 * getLayoutResId(), hands the row to initView, wraps it with createViewHolder and binds each
 * item with onBindViewHolder. _mFragment is the page the adapter was tagged with
 * (setTag(R.id.tag_fragment, fragment)).
 */
public abstract class AbsItemHolder<T, VH extends AbsHolder> {

    protected Context mContext;
    protected BaseFragment _mFragment;

    public AbsItemHolder(Context context) {
        this.mContext = context;
    }

    public abstract int getLayoutResId();

    public abstract VH createViewHolder(View view);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T data);

    /** Called with each new row view, after the adapter's tags were put on it. */
    protected void initView(View view) {
        Object fragment = view.getTag(R.id.tag_fragment);
        if (fragment instanceof BaseFragment) {
            _mFragment = (BaseFragment) fragment;
        }
    }

    /** For BaseRecyclerAdapter, which lives in another package. */
    public final void dispatchInitView(View view) {
        initView(view);
    }

    /** For BaseRecyclerAdapter, which lives in another package. */
    public final void dispatchBind(VH holder, T data) {
        onBindViewHolder(holder, data);
    }

    public void onViewAttachedToWindow(@NonNull VH holder) {
    }

    public void onViewDetachedFromWindow(@NonNull VH holder) {
    }
}
