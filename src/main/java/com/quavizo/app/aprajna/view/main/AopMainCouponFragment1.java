/*
 * A fragment with three lists: a vertical header list filled from getCoupon648, a horizontal genre
 * selector, and a paged coupon list with pull-to-refresh and load-more. lazyLoad starts all the
 * loading: it seeds genre_list with a preselected entry that has no genre id, then requests the
 * genres and the first coupon page. Genre taps, refresh and load-more change the shared page and
 * gid fields and then call getCouponList. getCouponList numbers each request, so only the newest
 * response can change the list or roll back the page counter. Tapping a coupon opens the game
 * detail screen for that coupon's game id.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.data.AopCouponListVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopCoupon1topItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon1GenreHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon1ListItemHolder;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameNavigationVo;
import com.quavizo.app.core.data.model.mainpage.navigation.NewGameNavigationListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class AopMainCouponFragment1 extends BaseFragment<AopMainGetAccountViewModel> {

    private AppBarLayout appBarLayout;
    private int tab_id;
    public static AopMainCouponFragment1 newInstance() {
        AopMainCouponFragment1 fragment = new AopMainCouponFragment1();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();

    }

    @Override
    public int getContentResId() {
        return R.id.swipe_refresh_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_main_coupon1;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindViews();
        showSuccess();
    }

    private XRecyclerView recycler_hot;
    private BaseRecyclerAdapter mAdapter_hot;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private BaseRecyclerAdapter mAdapter1;
    private BaseRecyclerAdapter mAdapter2;

    private void bindViews() {
        recycler_hot = findViewById(R.id.recycler_hot);
        appBarLayout = findViewById(R.id.appBarLayout);
        // The to-top button jumps the coupon list to its first row and expands the app bar without
        // animation, so the header lists show again.
        findViewById(R.id.to_top).setOnClickListener(v->{
            recycler_hot.scrollToPosition(0);
            appBarLayout.setExpanded(true,false);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_hot.setLayoutManager(linearLayoutManager);
        // The coupon adapter maps each AopCouponInfoVo row and the EmptyDataVo placeholder to
        // their holders; both tags carry this fragment.
        mAdapter_hot = new BaseRecyclerAdapter.Builder<>()
                .bind(AopCouponInfoVo.class, new AopMainCoupon1ListItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this)
                ;
        recycler_hot.setAdapter(mAdapter_hot);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView2 = findViewById(R.id.recycler_view2);

        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(_mActivity);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager1.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager1);

        // After each successful getCoupon648 load, mAdapter1 holds a single AopGameListVo item
        // that wraps the whole header game list.
        mAdapter1 = new BaseRecyclerAdapter.Builder<>()
                .bind(AopGameListVo.class, new AopCoupon1topItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this)
                ;
        mRecyclerView.setAdapter(mAdapter1);

        mRecyclerView2.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(_mActivity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager2.setSmoothScrollbarEnabled(true);



        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        mAdapter2 = new BaseRecyclerAdapter.Builder<>()
                .bind(AopSelectVo.class, new AopMainCoupon1GenreHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this)
                ;
        mRecyclerView2.setAdapter(mAdapter2);

        // On a genre tap, every entry's click flag is cleared and the tapped one is set, then the
        // adapter is refilled so the highlight redraws. The coupon list restarts at page 1.
        // Example: tapping position 3 whose genre_id is 7 sends genre_id "7"; tapping position 0
        // sends no genre_id.
        mAdapter2.setOnItemClickListener((v, position, data) -> {
            if (data instanceof AopSelectVo) {
                for (int m = 0;m<genre_list.size();m++){
                    genre_list.get(m).setClick(false);
                }
                genre_list.get(position).setClick(true);
                mAdapter2.clear();
                mAdapter2.addAllData(genre_list);
                mAdapter2.notifyDataSetChanged();
                page=1;
                // the first entry lists all games without a genre filter
                if (position!=0){
                    gid =  ((AopSelectVo) data).getGenre_id()+"" ;
                } else {
                    gid = null;
                }
                getCouponList();
            }
        });


        recycler_hot.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getCouponList();
            }

            @Override
            public void onLoadMore() {
                // A negative page stops any further load-more requests.
                if (page<0){
                    return;
                }
                // The page moves forward before the request; if no state-OK response arrives,
                // onAfter moves it back.
                page++;
                getCouponList();
            }
        });
        mAdapter_hot.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AopCouponInfoVo) {
                AopCouponInfoVo vo = (AopCouponInfoVo) data;
                // Integer.parseInt throws NumberFormatException if the game id is not a plain
                // integer.
                _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(vo.getGameid()), 1, 1));
            }
        });
    }

    /**
     * Always asks for page 1 with 15 items. An empty or null result leaves the header list as it
     * was.
     */
    private void getCoupon648() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(15));

        mViewModel.getCoupon648(params, new OnBaseCallback<AopGameListVo>() {
            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }

            @Override
            public void onSuccess(AopGameListVo data) {
                showSuccess();

                if (data.getData() != null && data.getData().size() > 0) {
                    // The list is wrapped in a fresh AopGameListVo so the adapter holds exactly
                    // one item.
                    AopGameListVo dataVo=new AopGameListVo();
                    dataVo.setData(data.getData());
                    mAdapter1.clear();
                    mAdapter1.addData(dataVo);
                    mAdapter1.notifyDataSetChanged();
                }
            }
        });
    }

/**
 * page is the 1-based coupon page being requested; gid is the genre filter as text, or null for no
 * filter.
 */
int page=1;
    String gid=null;
    /**
     * Bumped on every getCouponList call; each callback compares its captured number against it.
     */
    private int couponRequestSeq;
    private void getCouponList() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        // Only the latest request may change the list or the page counter.
        final int requestSeq = ++couponRequestSeq;
        // A one-element array lets the anonymous callback record success, since captured locals
        // must be effectively final.
        final boolean[] pageLoaded = {false};
        // Coupon pages hold 12 items.
        params.put("pagecount", String.valueOf(12));
      if (gid!=null){
          params.put("genre_id", gid);
      }

        mViewModel.getCouponList(params, new OnBaseCallback<AopCouponListVo>() {
            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                // If the newest request got no state-OK response past page 1, page steps back so
                // the next load-more asks for the same page again. Example: the load of page 3
                // fails, page returns to 2, and the next load-more requests 3.
                if (requestSeq == couponRequestSeq && !pageLoaded[0] && page > 1) {
                    page--;
                }
                // Both spinners are stopped whichever gesture started the request.
                if (recycler_hot != null) {
                    recycler_hot.loadMoreComplete();
                    recycler_hot.refreshComplete();
                }
            }

            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (requestSeq != couponRequestSeq) {
                    return;
                }
                if (data.isStateOK()) {
                    pageLoaded[0] = true;
                    if (data.getData() != null) {
                        // Page 1 replaces the list, so a refresh or genre change clears old rows;
                        // later pages append.
                        if (page == 1) {
                            mAdapter_hot.clear();
                        }

                        mAdapter_hot.addAllData(data.getData());
                        mAdapter_hot.notifyDataSetChanged();
                    } else {
                        // A null list on page 1 shows the empty-data placeholder; on any page it
                        // also marks the list as having no more pages.
                        if (page == 1) {
                            mAdapter_hot.clear();
                            mAdapter_hot.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));

                        }
                        recycler_hot.setNoMore(true);

                        mAdapter_hot.notifyDataSetChanged();
                    }
                } else {
                    // A non-OK state only shows the server message; pageLoaded stays false, so
                    // onAfter rolls the page back.
                    ToastT.error(_mActivity, data.getMsg());
                }
            }
        });
    }
ArrayList<AopSelectVo> genres;
    private void getTradeSearchPage() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getGameHallList(new OnBaseCallback<NewGameNavigationListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(NewGameNavigationListVo data) {
                // Each success builds a new genres list; every fetched genre starts unselected.
                genres =new ArrayList<>();
                if (data != null && data.isStateOK() && data.getData() != null) {
                     for (GameNavigationVo v:data.getData().getGenre_list()){
                         AopSelectVo baseTable=new AopSelectVo();
                         baseTable.setGenre_name(v.getGenre_name());
                         baseTable.setGenre_id(v.getGenre_id());
                         baseTable.setClick(false);

                         genres.add(baseTable);
                     }
                     // Genres are appended after the local first entry, so adapter positions match
                     // genre_list indexes, which the tap handler relies on.
                     genre_list.addAll(genres);
                    mAdapter2.addAllData(genre_list);
                    mAdapter2.notifyDataSetChanged();
                }
            }

        });

    }

    /**
     * Loads the header list; lazyLoad calls it first.
     */
    private void initData() {

        getCoupon648();

    }

    /**
     * Null until lazyLoad creates it; both the tap handler and the genre response use it.
     */
    ArrayList<AopSelectVo> genre_list=null;
    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        initData();
        // genre_list is created before getTradeSearchPage runs, so the genre response always has a
        // list to append to.
        genre_list=new ArrayList<>();
        {
            // The first entry is selected and has no genre id; the tap handler maps position 0 to
            // gid null.
            AopSelectVo vo=new AopSelectVo();
            vo.setGenre_name("新游");
            vo.setClick(true);
            genre_list.add(vo);
        }
        getTradeSearchPage();
        // The first coupon request uses page 1 and no genre filter.
        getCouponList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
