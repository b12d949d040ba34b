/*
 * Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (the XRecyclerView library, not served
 * here): a RecyclerView whose adapter is wrapped with a pull-to-refresh header, the added header
 * views and a load-more footer. Only the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = -100001;
    private static final int TYPE_FOOTER = -100002;
    private static final int TYPE_HEADER = -200000;

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView footer;
    private final int refreshHeight;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private Adapter appAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshTimeVisible;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private long lastRefreshTime;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        wrapAdapter.notifyDataSetChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        wrapAdapter.notifyDataSetChanged();
    }

    /** Shows the time of the last finished refresh under the pull header's text. */
    public void setRefreshTimeVisible(boolean visible) {
        refreshTimeVisible = visible;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (appAdapter != null) {
            appAdapter.unregisterAdapterDataObserver(wrapAdapter.observer);
        }
        super.setAdapter(null);
        appAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(wrapAdapter.observer);
        }
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapAdapter != null) { // null while RecyclerView's constructor sets an XML layoutManager
            wrapAdapter.wrapSpans();
        }
    }

    /** Starts a refresh as a pull past the threshold does: header shown, onRefresh called. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            scrollToPosition(0);
            startRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        setHeight(refreshHeader, 0);
    }

    /** Calls onLoadMore as reaching the end of the list does, unless loading is off or done. */
    public void loadMore() {
        if (loadingListener != null && loadingMoreEnabled && !loadingMore && !noMore && !refreshing) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        loadingMore = false;
        updateFooter();
        setHeight(refreshHeader, refreshHeight);
        refreshHeader.setText(headerText("正在刷新..."));
        loadingListener.onRefresh();
    }

    private String headerText(String state) {
        if (refreshTimeVisible && lastRefreshTime > 0) {
            return state + "\n上次更新 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime));
        }
        return state;
    }

    private void updateFooter() {
        if (loadingMore) {
            footer.setText("正在加载...");
        } else if (noMore) {
            footer.setText("没有更多了");
        } else {
            footer.setText("");
        }
        setHeight(footer, loadingMore || noMore ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state == SCROLL_STATE_IDLE && lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= wrapAdapter.offset() + wrapAdapter.appCount() - 1) {
            loadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : e.getRawY() - lastY;
                lastY = e.getRawY();
                int shown = refreshHeader.getLayoutParams().height;
                boolean atTop = refreshHeader.getParent() == this && refreshHeader.getTop() >= 0;
                if (pullRefreshEnabled && !refreshing && loadingListener != null && atTop && (dy > 0 || shown > 0)) {
                    int h = Math.max(0, shown + (int) (dy / 2));
                    setHeight(refreshHeader, h);
                    refreshHeader.setText(headerText(h >= refreshHeight ? "释放立即刷新" : "下拉刷新"));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeight(refreshHeader, 0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Puts the pull header (when pull-to-refresh is on), the header views and the footer around the app's adapter. */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + offset(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + offset(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + offset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + offset(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        int offset() {
            return (pullRefreshEnabled ? 1 : 0) + headerViews.size();
        }

        int appCount() {
            return appAdapter == null ? 0 : appAdapter.getItemCount();
        }

        boolean isApp(int position) {
            return position >= offset() && position < offset() + appCount();
        }

        @Override
        public int getItemCount() {
            return offset() + appCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int headerStart = pullRefreshEnabled ? 1 : 0;
            if (position < headerStart) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return TYPE_HEADER - (position - headerStart);
            }
            if (isApp(position)) {
                return appAdapter.getItemViewType(position - offset());
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH) {
                view = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = footer;
            } else if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headerViews.size()) {
                view = headerViews.get(TYPE_HEADER - viewType);
            } else {
                return appAdapter.onCreateViewHolder(parent, viewType);
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isApp(position)) {
                appAdapter.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isApp(position)) {
                appAdapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            if (appAdapter != null) {
                appAdapter.onAttachedToRecyclerView(recyclerView);
            }
            wrapSpans();
        }

        void wrapSpans() {
            LayoutManager lm = getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) lm;
                GridLayoutManager.SpanSizeLookup appLookup = grid.getSpanSizeLookup();
                if (appLookup instanceof SpanLookup) {
                    appLookup = ((SpanLookup) appLookup).appLookup;
                }
                grid.setSpanSizeLookup(new SpanLookup(grid, appLookup));
            }
        }

        /** Headers and footer take the whole row; app items keep the app's span sizes. */
        class SpanLookup extends GridLayoutManager.SpanSizeLookup {
            final GridLayoutManager grid;
            final GridLayoutManager.SpanSizeLookup appLookup;

            SpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup appLookup) {
                this.grid = grid;
                this.appLookup = appLookup;
            }

            @Override
            public int getSpanSize(int position) {
                return isApp(position) ? appLookup.getSpanSize(position - offset()) : grid.getSpanCount();
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            if (appAdapter != null) {
                appAdapter.onDetachedFromRecyclerView(recyclerView);
            }
        }

        boolean isAppHolder(ViewHolder holder) {
            int type = holder.getItemViewType();
            return type != TYPE_REFRESH && type != TYPE_FOOTER && (type > TYPE_HEADER || type <= TYPE_HEADER - headerViews.size());
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (isAppHolder(holder)) {
                appAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (isAppHolder(holder)) {
                appAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (isAppHolder(holder)) {
                appAdapter.onViewRecycled(holder);
            }
        }
    }
}
