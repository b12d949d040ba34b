/*
 * Shows paged InfoNew items in a two-column vertical staggered grid and opens the tapped item's
 * url in BrowserActivity. initView loads page 1 through getData(0). The reload callback restarts
 * at page 1, and the loadMore callback raises the shared page field and requests that page with a
 * fixed second argument of 2. loadData's callback discards answers for pages above the field,
 * rolls the field back on failure, and passes non-empty lists to setData to replace or append.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.holder.InfoMainAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.AuditRequest;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoNewMainFragment extends BaseFragment {
    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_info_new;
    }

    private AuditRequest request;
    /**
     * Begins empty for the first adapter. setData replaces it with the page 1 answer.
     */
    private List<InfoNew> items = new ArrayList<>();
    private InfoMainAdapter adapter;
    private CustomRecyclerView recyclerView;

    /**
     * Highest page requested. loadMore raises it, reload resets it to 1, and a failed newest page
     * lowers it by one.
     */
    private int page = 1;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        this.request = new AuditRequest();
        init();
        getData(0);
    }

    /**
     * Zero resets the field to 1 and loads page 1. Other values are loaded as given, for example 2
     * after the first loadMore.
     */
    private void getData(int page) {
        if (page == 0) {
            this.page = 1;
            int mPage = this.page;
            loadData(mPage);
        } else {
            loadData(page);
        }
    }

    private void init() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // The item animator and the staggered divider are set only here on the inner RecyclerView.
        // setData changes the adapter and manager but does not repeat these two calls.
        recyclerView.getRecyclerView().setItemAnimator(null);
        recyclerView.getRecyclerView().addItemDecoration(new CustomRecyclerView.StaggeredDividerItemDecoration(activity,5));
        adapter = new InfoMainAdapter(activity,items);
        recyclerView.setAdapter(adapter,layoutManager1);
        recyclerView.setListener(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void reload() {
                getData(0);
            }

            @Override
            public void loadMore() {
                // The field is raised before the request so the answer is accepted and appended
                // rather than treated as page 1.
                page += 1;
                getData(page);
            }

            @Override
            public void onItemClick(int i) {
                BrowserActivity.start(activity, items.get(i).url);
            }
        });

    }

    @Override
    public Object getStateEventKey() {
        return null;
    }




    private void loadData(final int page) {
        request.getNewsList(page,2, new AuditRequest.OnQueryListCallBack() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<InfoNew> newList) {
                // An answer for a page above the field is dropped. For example, a page 3 answer
                // arriving after reload reset the field to 1 is ignored.
                if (page > AuditInfoNewMainFragment.this.page) {
                    return;
                }
                // Empty view only when items is empty and a non-null empty list arrives. A null
                // answer still calls showSuccess.
                if (items.size() == 0 && newList != null && newList.size() == 0){
                    //暂无数据
                    showEmptyData();
                }else{
                    showSuccess();
                }
                if (newList!= null && newList.size() != 0){
                    setData(newList);
                }
                recyclerView.setLoadState(1);

            }

            @Override
            public void onError(String msg) {
                // A failed later page steps the field back so the next scroll asks for it again.
                if (page > 1 && AuditInfoNewMainFragment.this.page == page) {
                    // For example, page 4 failing with the field at 4 leaves the field at 3. A
                    // failure of page 1, or of a page older than the field, changes nothing.
                    AuditInfoNewMainFragment.this.page = page - 1;
                }
                recyclerView.setLoadState(2);

            }
        });
    }

    /**
     * Page 1 replaces the list and rebinds a new adapter and staggered manager. Later pages
     * append. For example, 8 existing and 8 new items give start 8 and count 8.
     */
    private void setData(List<InfoNew> newdatas) {
        // Uses the field, which onSuccess has checked is no lower than the answer's page.
        if (page > 1){
            int initialSize = items.size();
            items.addAll(newdatas);
            int currentSize = items.size();
            adapter.notifyItemRangeInserted(initialSize, currentSize - initialSize);

        }else{
            // The answer list becomes items by reference, so later appends and item taps use it.
            items = newdatas;

            StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            adapter = new InfoMainAdapter(activity,items);
            recyclerView.setAdapter(adapter,layoutManager1);
            recyclerView.setListener(new CustomRecyclerView.OnRecyclerListener() {
                @Override
                public void reload() {
                    getData(0);
                }

                @Override
                public void loadMore() {
                    page += 1;
                    getData(page);
                }

                @Override
                public void onItemClick(int i) {
                    BrowserActivity.start(activity, items.get(i).url);
                }
            });
        }

    }
}
