package com.quavizo.app.widget.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pull down calls reload(), reaching the end calls
 * loadMore(), and the adapter's footer row shows the load state (0 loading, 1 done, 2 failed).
 */
public class CustomRecyclerView extends FrameLayout {

    public interface OnRecyclerListener {
        void reload();

        void loadMore();

        void onItemClick(int position);
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private BaseCustomAdapter adapter;
    private OnRecyclerListener listener;
    private boolean horizontal;
    private int loadState = 1;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(-1, -1));
        addView(refreshLayout, new LayoutParams(-1, -1));
        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.reload();
            } else {
                refreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                boolean atEnd = horizontal ? dx > 0 && !rv.canScrollHorizontally(1)
                        : dy > 0 && !rv.canScrollVertically(1);
                if (atEnd) {
                    // Posted: the footer row may not change inside a scroll callback.
                    rv.post(() -> requestMore());
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(BaseCustomAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        adapter.owner = this;
        adapter.listener = listener;
        // New rows arriving end a pending load, for callers that never report a load state.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loaded();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loaded();
            }
        });
        loaded();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnRecyclerListener listener) {
        setListener2(listener, false);
    }

    /**
     * @param horizontal load more when the list reaches its right end instead of its bottom
     */
    public void setListener2(OnRecyclerListener listener, boolean horizontal) {
        this.listener = listener;
        this.horizontal = horizontal;
        if (adapter != null) {
            adapter.listener = listener;
        }
    }

    /** 0: loading, 1: loaded, 2: failed. */
    public void setLoadState(int state) {
        loadState = state;
        if (state != 0) {
            refreshLayout.setRefreshing(false);
        }
        int last = adapter == null ? -1 : adapter.getItemCount() - 1;
        if (last >= 0 && adapter.getItemViewType(last) == BaseCustomAdapter.TYPE_FOOTER) {
            adapter.notifyItemChanged(last);
        }
    }

    /** Even spacing of dp between items (and at the edges of a horizontal list). */
    public void addSpaceDecoration(int dp, boolean horizontal) {
        int space = dp2px(getContext(), dp);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                if (horizontal) {
                    outRect.set(space, space, space, space);
                } else {
                    outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? 0 : space, 0, 0);
                }
            }
        });
    }

    private void requestMore() {
        if (listener != null && loadState != 0) {
            setLoadState(0);
            listener.loadMore();
        }
    }

    private void loaded() {
        if (loadState == 0) {
            setLoadState(1);
        }
        refreshLayout.setRefreshing(false);
    }

    static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Base adapter: subclasses create and bind their rows; the last row is the load-more footer when
     * isFootViewShow is set and getItemViewType gives it the base type (TYPE_FOOTER).
     */
    public abstract static class BaseCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_FOOTER = Integer.MIN_VALUE;

        protected boolean isFootViewShow = true;
        protected OnRecyclerListener listener;
        private CustomRecyclerView owner;

        public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

        public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public int getItemViewType(int position) {
            if (isFootViewShow && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return onCreateItemViewHolder(parent, viewType);
            }
            TextView foot = new TextView(parent.getContext());
            foot.setGravity(Gravity.CENTER);
            int pad = dp2px(parent.getContext(), 12);
            foot.setPadding(pad, pad, pad, pad);
            foot.setTextColor(0xff999999);
            foot.setTextSize(12);
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
            lp.setFullSpan(true);
            foot.setLayoutParams(lp);
            foot.setOnClickListener(v -> {
                if (owner != null && owner.loadState == 2) {
                    owner.requestMore();
                }
            });
            return new RecyclerView.ViewHolder(foot) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                bindItemViewHolder(holder, position);
                return;
            }
            int state = owner == null ? 1 : owner.loadState;
            ((TextView) holder.itemView).setText(state == 0 ? "加载中..." : state == 2 ? "加载失败，点击重试" : "上拉加载更多");
        }
    }

    /** Equal gaps of dp around the cells of a staggered (or any) grid. */
    public static class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public StaggeredDividerItemDecoration(Context context, int dp) {
            space = dp2px(context, dp);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            outRect.set(space / 2, space / 2, space / 2, space / 2);
        }
    }
}
