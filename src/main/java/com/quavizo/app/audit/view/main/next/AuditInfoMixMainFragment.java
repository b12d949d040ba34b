/*
 * Shows paged InfoNew items in a vertical list through InfoMixAdapter and opens the tapped item's
 * url in BrowserActivity. initView creates the request, binds the list and loads page 1. The
 * reload callback returns to page 1. The loadMore callback raises the shared page field and
 * fetches that page with a fixed second argument of 2. Answers go through loadData's callback,
 * which filters stale pages and hands non-empty lists to setData for replacing or appending.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.holder.InfoMixAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.AuditRequest;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoMixMainFragment extends BaseFragment {
    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_info_new;
    }

    public static AuditInfoMixMainFragment newInstance() {
        return new AuditInfoMixMainFragment();
    }
    private AuditRequest request;
    /**
     * Starts empty so the first adapter has a list to bind. It is swapped for the received list
     * when page 1 arrives.
     */
    private List<InfoNew> items = new ArrayList<>();
    private InfoMixAdapter adapter;
    private CustomRecyclerView recyclerView;

    /**
     * Highest page requested. It is raised before each loadMore request, reset to 1 on reload, and
     * lowered after the newest later page fails.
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
     * Zero means a fresh start at page 1 with the field reset. Any other value, for example 5, is
     * requested unchanged.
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

        recyclerView.addSpaceDecoration(5,false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        adapter = new InfoMixAdapter(activity,items);
        recyclerView.setAdapter(adapter,layoutManager);
        recyclerView.setListener(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void reload() {
                getData(0);
            }

            @Override
            public void loadMore() {
                // The increment comes before the request, so the answer passes onSuccess's stale
                // check and takes setData's append branch.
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




    private void loadData(int page) {
        request.getNewsList(page,2, new AuditRequest.OnQueryListCallBack() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<InfoNew> newList) {
                // Ignores an answer for a page above the field. For example, a page 2 answer
                // arriving after reload reset the field to 1 is dropped.
                if (page > AuditInfoMixMainFragment.this.page) {
                    return;
                }
                // Empty view only when nothing is shown yet and the answer is a non-null empty
                // list. A null answer still calls showSuccess.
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

                // A failed page 3 while the field is 3 lowers the field to 2, so the next loadMore
                // requests 3 again. Failures of page 1 or of older pages leave it alone.
                if (page > 1 && page == AuditInfoMixMainFragment.this.page) {
                    AuditInfoMixMainFragment.this.page = page - 1;
                }
                recyclerView.setLoadState(2);

            }
        });
    }

    /**
     * Page 1 swaps in the received list with a fresh adapter and layout manager. Later pages
     * append. For example, 20 existing and 10 new items give start 20 and count 10.
     */
    private void setData(List<InfoNew> newdatas) {
        // Tests the field, not the answer's page. onSuccess has already checked that the answer's
        // page is no higher.
        if (page > 1){
            int initialSize = items.size();
            items.addAll(newdatas);
            int currentSize = items.size();
            adapter.notifyItemRangeInserted(initialSize, currentSize - initialSize);

        }else{
            // items now refers to the received list, so appends and item taps use that list.
            items = newdatas;

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            adapter = new InfoMixAdapter(activity,items);
            recyclerView.setAdapter(adapter,layoutManager);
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
