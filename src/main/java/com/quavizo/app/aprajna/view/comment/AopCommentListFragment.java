/*
 * Lists comments through AopRequest in a CustomRecyclerView, one page per request. Reload resets
 * page, isEnd and both lists before fetching again, and load-more advances page unless isEnd is
 * set. Each response's list goes straight to the adapter, while dataList keeps the items that item
 * clicks index into to open AopCommentDetailFragment with the clicked comment's cid.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavizo.app.aprajna.request.AopRequest;
import com.quavizo.app.aprajna.view.comment.holder.AopCommentAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AopCommentListFragment extends BaseFragment {

    private AopCommentAdapter aopCommentAdapter;
    private AopRequest aopRequest;
    private CustomRecyclerView recyclerView;
    /**
     * Items accumulated across pages; onItemClick reads the cid at the clicked position from this
     * list.
     */
    private List<CommentInfoVo.DataBean> dataList = new ArrayList<>();
    /**
     * Starts at 1, is reset to 1 by reload and is incremented by loadMore before each request.
     */
    private int page =1;
    /**
     * Read from the "type" argument (default 1) and passed only to the adapter, not to the
     * request.
     */
    private int type =1;
    /**
     * Set when a later page comes back empty; it blocks loadMore until reload clears it.
     */
    private boolean isEnd=false;

    public static AopCommentListFragment newInstance(int type){
        AopCommentListFragment aopCommentFragment = new AopCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        aopCommentFragment.setArguments(bundle);
        return aopCommentFragment;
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
    protected void onStateRefresh() {
        super.onStateRefresh();
        getData();
    }
    @Override
    public int getContentResId() {
        return R.id.recycler_view;
    }


    @Override
    public void initView(Bundle state) {
        super.initView(state);
        aopRequest=new AopRequest();
        if (getArguments()!=null){
            type = getArguments().getInt("type",1) ;
        }
        init();
        getData();
    }
    private void getData() {
        // The request carries only the current page. On error the fragment shows its error state
        // and toasts the message.
        aopRequest.getCommentList(page, new AopRequest.OnCommentListGet() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
                ToastT.error(msg);
            }

            @Override
            public void onSuccess(UserCommentInfoVo.DataBean commentInfoVoList) {

                showSuccess();

                // An empty dataList means this is the first page: a non-empty result replaces
                // dataList, and an empty one shows the empty-data view.
                if (dataList.size()==0){
                    if (commentInfoVoList != null && commentInfoVoList.getList() != null&&commentInfoVoList.getList().size() > 0) {
                        dataList=commentInfoVoList.getList();
                    }else {
                        showEmptyData("1");
                    }
                }else  {
                    // For later pages, results are appended, and an empty result marks the end.
                    if (commentInfoVoList != null && commentInfoVoList.getList() != null&&commentInfoVoList.getList().size() > 0) {
                        dataList.addAll(commentInfoVoList.getList());
                    }else {
                        isEnd=true;
                    }
                }
                // The adapter is given only this response's list, not the accumulated dataList.
                if (commentInfoVoList!=null){
                    aopCommentAdapter.setData(commentInfoVoList.getList());
                        recyclerView.setLoadState(1);


                }
            }
        });
    }

    private void init() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        aopCommentAdapter = new AopCommentAdapter(type);
        recyclerView.setAdapter(aopCommentAdapter, new LinearLayoutManager(activity));
        recyclerView.setListener(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void reload() {
                // Both the backing list and the adapter are cleared so that page 1 is not appended
                // to old items.
                isEnd=false;
                page = 1;
                dataList.clear();
                aopCommentAdapter.clear();
                getData();
            }

            @Override
            public void loadMore() {
                if (!isEnd) {
                    page++;
                    getData();
                }
            }

            @Override
            public void onItemClick(int position) {
                // The position is looked up in dataList, so it must match the adapter's order.
                int cid = dataList.get(position).getCid();
                startFragment(AopCommentDetailFragment.newInstance(String.valueOf(cid)));
            }


        });

    }

}
