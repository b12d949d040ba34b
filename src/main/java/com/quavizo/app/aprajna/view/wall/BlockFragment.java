/*
 * Shows a paged two-column staggered grid of pictures and loads further pages as the list scrolls.
 * initView wires the grid and its listener in init, then requests page 1. AopMainRequest delivers
 * each page to loadData's callback, which picks the empty or success state and hands non-empty
 * pages to setData. The page field is shared by the listener, the error callback and setData: it
 * advances before a request, steps back when a later page fails, and decides in setData whether
 * results are appended or replace the list. A tap on an item goes to JumpActivity.jumpDetail with
 * the tapped PicData.
 */
package com.quavizo.app.aprajna.view.wall;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lihang.R;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.mvvm.base.AbsViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BlockFragment extends BaseFragment<AbsViewModel> {

    CustomRecyclerView content;

    private List<PicData> gameList = new ArrayList<>();

    private PicShowAdapter adapter;

    private AopMainRequest mainRequest;

    /**
     * Number of the last page requested, starting at 1; loadMore raises it before the request, so
     * a failed load must lower it again.
     */
    private int page = 1;

    /**
     * A page of 0 means reload: the counter resets to 1 and page 1 is fetched again; any other
     * value is fetched as given.
     */
    private void getData(int page) {
        if (page == 0) {
            this.page = 1;
            loadData(1);
        } else {
            loadData(page);
        }
    }

    private void init() {
        content=findViewById(R.id.content);
        mainRequest = new AopMainRequest();
        initTitle();
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no item animator, rows added by notifyItemRangeInserted appear without the default
        // animation.
        content.getRecyclerView().setItemAnimator(null);
        content.getRecyclerView().addItemDecoration(new CustomRecyclerView.StaggeredDividerItemDecoration(activity, 5));
        adapter=new PicShowAdapter(activity,gameList);
        content.setAdapter(adapter,manager);
        content.setListener(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void reload() {
                getData(0);
            }

            @Override
            public void loadMore() {
                page++;
                getData(page);
            }

            @Override
            public void onItemClick(int position) {
                JumpActivity.jumpDetail(BlockFragment.this,gameList.get(position));
            }
        });
    }

    private void initTitle() {
        if (getArguments() != null) {
            initActionBackBarAndTitle(getArguments().getString("title"));
        }
    }

    private void loadData(int page) {
        mainRequest.getPicListData(page, new AopMainRequest.OnPicListDataCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<PicData> data) {
                // The empty state shows only when nothing is on screen yet and the server sent an
                // empty, non-null list; a null list still shows success but adds nothing.
                if(gameList.size()==0 &&data!=null && data.size()==0){
                    showEmptyData();
                }else showSuccess();

                if(data!=null && data.size()!=0){
                    setData(data);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Here page is the requested page, not the field: after a failed page 3 the field
                // goes back to 2, so the next loadMore asks for 3 again. A failed page 1 leaves
                // the field as it is.
                if (page > 1) {
                    BlockFragment.this.page = page - 1;
                }
                showErrorTag1();
            }
        });
    }

    private void setData(List<PicData> list){
        // Reads the field, not a parameter: after a loadMore it is above 1 and the page is
        // appended. For example, 40 shown items plus 20 new ones notify an insert of 20 rows at
        // position 40.
        if (page>1) {
            int originSize = gameList.size();
            gameList.addAll(list);
            int size=gameList.size();
            adapter.notifyItemRangeInserted(originSize,size-originSize);
        }else {
            // Page 1 replaces the list object itself, so a new adapter and listener are built
            // around it; the previous adapter still holds the old list reference.
            gameList=list;
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            adapter=new PicShowAdapter(activity,gameList);
            content.setAdapter(adapter,manager);
            content.setListener(new CustomRecyclerView.OnRecyclerListener() {
                @Override
                public void reload() {
                    getData(0);
                }

                @Override
                public void loadMore() {
                    page++;
                    getData(page);
                }

                @Override
                public void onItemClick(int position) {
                    JumpActivity.jumpDetail(BlockFragment.this,gameList.get(position));
                }
            });
        }
    }

    @Override
    public int getContentResId() {
        return R.id.content;
    }

    @Override
    public int getLayoutResId() {
        return com.quavizo.app.newproject.R.layout.aop_fragment_block;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        init();
        // The first load goes through the reload path, so page is reset to 1.
        getData(0);
    }
}
