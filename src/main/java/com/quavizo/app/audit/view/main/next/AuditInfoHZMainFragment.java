/*
 * Shows paged InfoNew items in a grid of two spans that scrolls horizontally, and opens the tapped
 * item's url in BrowserActivity. initView loads page 1 through getData(0). The reload callback
 * restarts at page 1, and the loadMore callback raises the shared page field and requests the next
 * page with a fixed second argument of 2. loadData's callback drops answers for pages above the
 * field, and setData either rebuilds the grid or appends to it.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.holder.InfoHzAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.AuditRequest;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoHZMainFragment extends BaseFragment {
    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_info_new;
    }

    /**
     * Takes no arguments, unlike the variant that stores a type, because requests here always pass
     * 2.
     */
    public static AuditInfoHZMainFragment newInstance() {
        return new AuditInfoHZMainFragment();
    }
    private AuditRequest request;
    private List<InfoNew> items = new ArrayList<>();
    private InfoHzAdapter adapter;
    private CustomRecyclerView recyclerView;

    /**
     * Highest page requested. It is raised by loadMore, reset to 1 by reload, and lowered by one
     * when the newest later page fails.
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
     * Zero restarts by resetting the field to 1 and loading page 1. Any other page, for example 2
     * after the first loadMore, is loaded unchanged.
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

        recyclerView.addSpaceDecoration(5,true);

        // Two spans laid out horizontally. setData builds the same manager again when page 1
        // arrives.
        GridLayoutManager layoutManager = new GridLayoutManager(activity,2,RecyclerView.HORIZONTAL,false);
        adapter = new InfoHzAdapter(activity,items);
        recyclerView.setAdapter(adapter,layoutManager);
        recyclerView.setListener2(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void reload() {
                getData(0);
            }

            @Override
            public void loadMore() {
                // Raising the field first lets onSuccess accept this page and lets setData append
                // it.
                page += 1;
                getData(page);
            }

            @Override
            public void onItemClick(int i) {
                BrowserActivity.start(activity, items.get(i).url);
            }
        },true);


    }

    @Override
    public Object getStateEventKey() {
        return null;
    }




    private void loadData(int page) {
        request.getNewsList(page,2, new AuditRequest.OnQueryListCallBack() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<InfoNew> newList) {
                // An answer for a page above the field is stale. For example, page 4 returning
                // after reload reset the field to 1 is discarded.
                if (page > AuditInfoHZMainFragment.this.page) {
                    return;
                }
                // The empty view needs both an empty items list and a non-null empty answer. Any
                // other outcome calls showSuccess.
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
                // Rolls back only when the failed page is still the newest. The field at 4 with
                // page 4 failing goes back to 3. A failed page 1 is left as is.
                if (page > 1 && page == AuditInfoHZMainFragment.this.page) {
                    AuditInfoHZMainFragment.this.page = page - 1;
                }

                recyclerView.setLoadState(2);

            }
        });
    }

    /**
     * Page 1 replaces the list and rebuilds the adapter and grid. Later pages append. For example,
     * 6 existing and 4 new items give start 6 and count 4.
     */
    private void setData(List<InfoNew> newdatas) {
        // Uses the field, which onSuccess has checked is at least the answer's page.
        if (page > 1){
            int initialSize = items.size();
            items.addAll(newdatas);
            int currentSize = items.size();
            adapter.notifyItemRangeInserted(initialSize, currentSize - initialSize);

        }else{
            // The answer list becomes items by reference. The new adapter and the listener's taps
            // both work on it.
            items = newdatas;

            GridLayoutManager layoutManager = new GridLayoutManager(activity,2,RecyclerView.HORIZONTAL,false);
            adapter = new InfoHzAdapter(activity,items);
            recyclerView.setAdapter(adapter,layoutManager);
            recyclerView.setListener2(new CustomRecyclerView.OnRecyclerListener() {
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
            },true);
        }

    }
}
