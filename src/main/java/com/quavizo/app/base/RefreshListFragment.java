package com.quavizo.app.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

import java.util.List;

/**
 * A whole list loaded at once, pulled down to load again (fragment_main_page_collection_new).
 * Subclasses register their rows' holders and ask for the list; the reply goes to replyOk, then
 * showRows.
 */
public abstract class RefreshListFragment<T extends AbsViewModel> extends BaseFragment<T> {

    protected BaseRecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /** The holders of this page's rows; the empty placeholder's holder is added to them. */
    protected abstract BaseRecyclerAdapter.Builder<?> registerRows(BaseRecyclerAdapter.Builder<?> builder);

    /** Asks for the list (only called with a view model). */
    protected abstract void loadList();

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main_page_collection_new;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = registerRows(new BaseRecyclerAdapter.Builder<>())
                .register(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        if (mViewModel != null) {
            loadList();
        }
    }

    /** Ends the refresh. An OK reply clears the list and gives true; a failed one shows its message. */
    protected boolean replyOk(BaseVo data) {
        showSuccess();
        swipeRefreshLayout.setRefreshing(false);
        if (data == null) {
            return false;
        }
        if (!data.isStateOK()) {
            ToastT.show(data.getMsg());
            return false;
        }
        adapter.clear();
        return true;
    }

    /**
     * Shows the rows, after head (if any) and followed by the no-more footer when footer is set; with
     * no rows, the empty placeholder alone.
     */
    protected void showRows(Object head, List<?> rows, boolean footer) {
        if (rows == null || rows.isEmpty()) {
            adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
        } else {
            if (head != null) {
                adapter.addData(head);
            }
            adapter.addAllData(rows);
            if (footer) {
                adapter.addData(new NoMoreDataVo());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
