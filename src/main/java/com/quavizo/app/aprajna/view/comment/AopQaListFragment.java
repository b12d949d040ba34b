/*
 * Loads the user's questions page by page through AopRequest.getQaList, shows them in a
 * CustomRecyclerView and opens a question's detail on tap. The first non-empty page replaces
 * dataList, and init runs again so a new adapter wraps that list; later pages are appended to it.
 * An empty first page shows the empty state. An empty later page sets isEnd, which stops load-more
 * until reload resets the page, isEnd and the list.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavizo.app.aprajna.request.AopRequest;
import com.quavizo.app.aprajna.view.comment.holder.AopQaAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AopQaListFragment extends BaseFragment {

    private CustomRecyclerView recyclerView;
    /**
     * Shared by reference with the adapter; after the list is replaced, init must build a new
     * adapter around it.
     */
    private List<UserQaCenterInfoVo.QaCenterQuestionVo> dataList = new ArrayList<>();
    private AopQaAdapter aopCommentAdapter;
    /**
     * Page number counting from 1; loadMore increments it before each request.
     */
    private int page = 1;
    private int type = 1;

    private AopRequest aopRequest;

    /**
     * Set when a later page comes back empty; loadMore checks it and reload clears it.
     */
    private boolean isEnd = false;

    private void getData() {
        aopRequest.getQaList(page, new AopRequest.OnQaListGet() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String s) {
                showErrorTag1();
                ToastT.error(s);
            }

            @Override
            public void onSuccess(List<UserQaCenterInfoVo.QaCenterQuestionVo> userQaCenterInfoVos) {
                showSuccess();
                // An empty dataList means this is the first page, including the first page after
                // reload clears the list.
                if (dataList.size() == 0) {
                    if (userQaCenterInfoVos != null && userQaCenterInfoVos.size() > 0) {
                        dataList = userQaCenterInfoVos;
                        init();
                    } else {
                        showEmptyData("1");
                    }
                } else {
                    if (userQaCenterInfoVos != null && userQaCenterInfoVos.size() > 0) {
                        dataList.addAll(userQaCenterInfoVos);
                    } else {
                        isEnd = true;
                    }
                }

                // The adapter is notified and the load state reset only when rows arrived; for an
                // empty page neither happens.
                if (userQaCenterInfoVos != null && userQaCenterInfoVos.size() > 0) {
                    aopCommentAdapter.notifyDataSetChanged();
                    recyclerView.setLoadState(1);
                }
            }
        });
    }

    private void init() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        aopCommentAdapter = new AopQaAdapter(dataList, type);
        recyclerView.setAdapter(aopCommentAdapter, new LinearLayoutManager(activity));
        recyclerView.setListener(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void loadMore() {
                if (!isEnd) {
                    page++;
                    getData();
                }
            }

            @Override
            public void reload() {
                // Clearing dataList here makes the next successful response take the first-page
                // branch and replace the list.
                isEnd = false;
                page = 1;
                dataList.clear();
                getData();
            }

            @Override
            public void onItemClick(int position) {
                // The position indexes dataList, so it relies on the adapter showing this same
                // list; the qid is passed to the detail screen as a string.
                int qid = dataList.get(position).getQid();
                startFragment(AopGameQADetailFragment.newInstance(String.valueOf(qid)));
            }

        });

    }

    @Override
    public int getContentResId() {
        return R.id.recycler_view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_list;
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        aopRequest = new AopRequest();
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }

        // init runs before the first request so recyclerView and the adapter exist when onSuccess
        // notifies them.
        init();

        getData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getData();
    }


    /**
     * Factory that stores the list type under "type", which initView reads with a default of 1 and
     * hands to the adapter.
     */
    public static AopQaListFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        AopQaListFragment fragment = new AopQaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
