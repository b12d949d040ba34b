package com.quavizo.app.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView for pages made of nested lists, reporting its scroll position to a listener.
 */
public class RecyclerScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY);
    }

    private OnScrollListener onScrollListener;

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t);
        }
    }
}
