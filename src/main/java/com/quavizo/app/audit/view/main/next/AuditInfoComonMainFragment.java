/*
 * Shows a paged list of InfoNew items in a vertical list and opens the tapped item's url in
 * BrowserActivity. The type passed to newInstance sets the spacing, goes to InfoCustomAdapter and
 * is sent with every getNewsList call. initView loads page 1. The list's reload callback restarts
 * from page 1, and its loadMore callback raises the shared page field before asking for the next
 * page. Each response passes through loadData's callback, which then calls setData to replace or
 * extend the list.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.holder.InfoCustomAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.AuditRequest;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoComonMainFragment extends BaseFragment {
    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_info_new;
    }

    /**
     * Stores type in the arguments Bundle under "type". A fragment built without arguments leaves
     * init reading the default 0.
     */
    public static AuditInfoComonMainFragment newInstance(int type) {
        AuditInfoComonMainFragment auditInfoComonMainFragment = new AuditInfoComonMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        auditInfoComonMainFragment.setArguments(bundle);
        return auditInfoComonMainFragment;
    }
    private AuditRequest request;
    private List<InfoNew> items = new ArrayList<>();
    private InfoCustomAdapter adapter;
    private CustomRecyclerView recyclerView;

    /**
     * Highest page requested so far. loadMore raises it, a reset sets it to 1, and a failed later
     * page lowers it by one.
     */
    private int page = 1;
    private int type = 0;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // The request has to exist before getData runs, and init has to find recyclerView first,
        // because loadData's callbacks write to it.
        this.request = new AuditRequest();
        init();
        getData(0);
    }

    /**
     * A page of 0 means start over: the field is reset to 1 and page 1 is loaded. Any other value
     * is loaded as given, for example 3 after loadMore has raised the field from 2.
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
        if (getArguments() != null){
            this.type = getArguments().getInt("type",0);
        }

        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        // Type 1 gets a different spacing argument than every other type.
        if (type == 1){
            recyclerView.addSpaceDecoration(5,false);
        }else{
            recyclerView.addSpaceDecoration(1,false);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        adapter = new InfoCustomAdapter(type,activity,items);
        recyclerView.setAdapter(adapter,layoutManager);
        recyclerView.setListener(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void reload() {
                getData(0);
            }

            @Override
            public void loadMore() {
                // The field is raised before the request, so onSuccess accepts the answer and
                // setData takes the append branch.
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
        request.getNewsList(page,type, new AuditRequest.OnQueryListCallBack() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<InfoNew> newList) {
                // Drops an answer for a page above the field. For example, if page 3 is still in
                // flight when reload resets the field to 1, that page 3 answer is ignored.
                if (page > AuditInfoComonMainFragment.this.page) {
                    return;
                }
                // The empty view appears only when nothing is loaded yet and an empty list
                // arrives. A null list goes to showSuccess.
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
                // Only the newest later page rolls back. A failed page 3 with the field at 3 sets
                // the field to 2, so the next loadMore asks for 3 again. A failed page 1 leaves
                // the field unchanged.
                if (page > 1 && page == AuditInfoComonMainFragment.this.page) {
                    AuditInfoComonMainFragment.this.page = page - 1;
                }

                recyclerView.setLoadState(2);

            }
        });
    }

    /**
     * After the first page, results are appended. Otherwise the received list replaces items and a
     * new adapter is bound. For example, with 10 items and 10 new ones, the notify call gets start
     * 10 and count 10.
     */
    private void setData(List<InfoNew> newdatas) {
        // Branches on the field rather than the answer's page. onSuccess has already checked that
        // the answer's page is no higher than the field.
        if (page > 1){
            int initialSize = items.size();
            items.addAll(newdatas);
            int currentSize = items.size();
            adapter.notifyItemRangeInserted(initialSize, currentSize - initialSize);

        }else{
            // The received list itself becomes items, so later appends go into that list and item
            // taps read from it.
            items = newdatas;

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            adapter = new InfoCustomAdapter(type,activity,items);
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
