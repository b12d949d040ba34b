/*
 * Fills a coupon screen with three lists: a vertical top list holding one filtered game group from
 * getCoupon648, a horizontal genre list from getGameHallList, and a paged coupon list in an
 * XRecyclerView. lazyLoad starts all three requests. The genre reply and genre clicks set gid and
 * reset page before calling getCouponList, while pull-to-refresh and load-more change only page.
 * Every coupon request shares page, gid and listGen, and listGen lets replies to superseded
 * requests be dropped. Tapping a coupon opens a game detail screen for that coupon's game id.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.data.AopCouponListVo;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopCoupon1topItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon1GenreHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon1ListItemHolder_ljq;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AopMainCouponFragment_ljq extends BaseFragment<AopMainGetAccountViewModel> {
    /**
     * Top list adapter; getCoupon648 fills it with a single AopGameListVo that wraps every kept
     * game.
     */
    private BaseRecyclerAdapter mAdapter1;
    private RecyclerView        mRecyclerView;

    private RecyclerView        mRecyclerView2;
    private BaseRecyclerAdapter mAdapter2;

    private BaseRecyclerAdapter mAdapter_hot;
    private XRecyclerView       recycler_hot;
    private AppBarLayout        appBarLayout;

    /**
     * genre_list backs the genre adapter and is created in lazyLoad, so the genre click handler
     * relies on lazyLoad having run; genres holds the filtered genres of the latest reply.
     */
    ArrayList<AopSelectVo> genre_list = null, genres;

    /**
     * Genre filter sent as genre_id; while null, coupon requests carry no genre filter.
     */
    String gid   = null;
    /**
     * Next coupon page to request, starting at 1; load-more raises it and onAfter lowers it again
     * when a later page fails, so it never drops below 1.
     */
    int    page = 1;
    // Raised by every page-1 request; replies from an older generation are ignored.
    int    listGen = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_main_coupon1_ljq;
    }

    @Override
    public int getContentResId() {
        return R.id.swipe_refresh_layout;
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


    /**
     * Sets up the coupon list, top list and genre list with their adapters and listeners; those
     * listeners later drive getCouponList through page and gid.
     */
    private void bindViews() {
        recycler_hot = findViewById(R.id.recycler_hot);
        appBarLayout = findViewById(R.id.appBarLayout);
        // Scrolls the coupon list to its first item and expands the app bar without animation, so
        // both parts of the screen return to the top together.
        findViewById(R.id.to_top).setOnClickListener(v -> {
            recycler_hot.scrollToPosition(0);
            appBarLayout.setExpanded(true,false);
        });
        LinearLayoutManager       manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_hot.setLayoutManager(manager);
        // Coupons use the list item holder, and an EmptyDataVo placeholder is shown when page 1
        // comes back with no data.
        mAdapter_hot = new BaseRecyclerAdapter.Builder<>()
                .bind(AopCouponInfoVo.class, new AopMainCoupon1ListItemHolder_ljq(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_hot.setAdapter(mAdapter_hot);


        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView2 = findViewById(R.id.recycler_view2);
        // Nested scrolling is off for the two header lists, so they do not take part in nested
        // scrolling with the surrounding layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter1 = new BaseRecyclerAdapter.Builder<>()
                .bind(AopGameListVo.class, new AopCoupon1topItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        mRecyclerView.setAdapter(mAdapter1);

        mRecyclerView2.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(_mActivity);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        linearLayoutManager2.setSmoothScrollbarEnabled(true);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        mAdapter2 = new BaseRecyclerAdapter.Builder<>()
                .bind(AopSelectVo.class, new AopMainCoupon1GenreHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        mRecyclerView2.setAdapter(mAdapter2);
        // position indexes genre_list directly, so the adapter's order must match genre_list;
        // every flag is cleared, the tapped one set, and the adapter rebuilt from the list.
        mAdapter2.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AopSelectVo) {
                for (int i = 0; i < genre_list.size(); i++) {
                    genre_list.get(i).setClick(false);
                }
                genre_list.get(position).setClick(true);
                mAdapter2.clear();
                mAdapter2.addAllData(genre_list);
                mAdapter2.notifyDataSetChanged();

                // With page at 1, getCouponList raises listGen, so replies to requests made for
                // the previous genre are ignored.
                page = 1; //当点击了按钮的时候，把页值设置为1
                gid = ((AopSelectVo) data).getGenre_id() + "";
                getCouponList();
            }
        });


        // Refresh restarts at page 1 with the current gid; load-more asks for the next page under
        // the same gid.
        recycler_hot.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                page = 1;    //下拉刷新的时候，把页值设置为1
                getCouponList();
            }

            @Override
            public void onLoadMore() {
                if (page < 0) {
                    return;
                }
                // Example: after page 2 has loaded, load-more sets page to 3 and requests it; if
                // page 3 fails, onAfter puts page back to 2.
                page++;
                getCouponList();
            }
        });


        mAdapter_hot.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AopCouponInfoVo) {
                AopCouponInfoVo vo = (AopCouponInfoVo) data;

                // Integer.parseInt throws NumberFormatException if the coupon's game id string is
                // not a whole number.
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(Integer.parseInt(vo.getGameid()),1,1));
            }
        });




    }



    /**
     * Requests page 1 with 15 games, drops a fixed set of game ids, and replaces the top list with
     * one group of the rest; an empty or missing reply leaves the top list unchanged.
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
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                showSuccess();
            }

            @Override
            public void onSuccess(AopGameListVo vo) {
                showSuccess();
                if (vo.getData() != null && vo.getData().size() > 0) {
                    AopGameListVo game_vo = new AopGameListVo();
                    List<AopGameInfoVo>       temp_data = vo.getData();
                    List<AopGameInfoVo> set_data = new ArrayList<>();
                    // 过滤掉指定的游戏
                    for (AopGameInfoVo game : temp_data) {
                        // Games whose id is in this fixed set are skipped; the others keep their
                        // reply order.
                        if (game.getGameid() != 14792 &&
                                game.getGameid() != 14817 &&
                                game.getGameid() != 14447 &&
                                game.getGameid() != 15042 &&
                                game.getGameid() != 14795 &&
                                game.getGameid() != 15140 &&
                                game.getGameid() != 15464) {
                            set_data.add(game);
                        }
                    }
                    game_vo.setData(set_data);
                    mAdapter1.clear();
                    // Only one item is added; its holder shows the whole filtered group.
                    mAdapter1.addData(game_vo);
                    mAdapter1.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Builds the request from page, a page size of 12 and the optional genre_id; the TreeMap keeps
     * the keys sorted by name.
     */
    private void getCouponList() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(12));
        if (gid != null) {
            params.put("genre_id", gid);
        }
        if (page == 1) {
            listGen++;
        }
        // The generation and page are captured here because page and listGen may change before the
        // reply arrives.
        final int reqGen = listGen;
        final int reqPage = page;
        // A one-element array lets onSuccess record success for onAfter, since captured locals
        // must be effectively final.
        final boolean[] pageLoaded = {false};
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
                // A later page that did not load is asked for again by the next load-more.
                if (reqGen == listGen && !pageLoaded[0] && page > 1) {
                    // Example: page 3 fails with the generation unchanged, so page goes from 3 to
                    // 2; if a newer page-1 request has started, page belongs to it and is left
                    // alone.
                    page--;
                }
                // Both the load-more and refresh indicators are ended, whichever of them started
                // this request.
                if (recycler_hot != null) {
                    recycler_hot.loadMoreComplete();
                    recycler_hot.refreshComplete();
                }
            }

            @Override
            public void onSuccess(AopCouponListVo vo) {
                showSuccess();
                // For example, page 2 of the unfiltered list arriving after a genre click is
                // discarded, so it is not appended to the new genre's list.
                if (reqGen != listGen) {
                    return;
                }
                if (vo.isStateOK()) {
                    pageLoaded[0] = true;
                    if (vo.getData() != null) {
                        // Page 1 replaces the list and later pages append; an empty but non-null
                        // list is appended as-is and does not call setNoMore.
                        if (reqPage == 1) {
                            mAdapter_hot.clear();
                        }
                        mAdapter_hot.addAllData(vo.getData());
                        mAdapter_hot.notifyDataSetChanged();
                    } else {
                        // With no data, page 1 shows the empty placeholder, and any page turns off
                        // further load-more.
                        if (reqPage == 1) {
                            mAdapter_hot.clear();
                            mAdapter_hot.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        }
                        recycler_hot.setNoMore(true);
                        mAdapter_hot.notifyDataSetChanged();
                    }
                } else {
                    // pageLoaded stays false here, so onAfter rolls page back for a failed later
                    // page.
                    ToastT.error(_mActivity, vo.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the genre navigation, keeps only genres whose names contain one of a fixed set of
     * keywords, selects the first kept one and fills the genre list.
     */
    private void getTradeSearchPage() {
        if (mViewModel != null) {
            mViewModel.getGameHallList(new OnBaseCallback<NewGameNavigationListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onSuccess(NewGameNavigationListVo vo) {
                    genres = new ArrayList<>();
                    if (vo != null && vo.isStateOK() && vo.getData() != null) {
                        List<GameNavigationVo> nvos = vo.getData().getGenre_list();
                        for (GameNavigationVo nvo : nvos) {
                            AopSelectVo mSelectVo = new AopSelectVo();
                            // find() matches anywhere in the name, so a genre is kept if any
                            // keyword appears inside it.
                            Pattern number =        Pattern.compile("GM|传奇|卡牌|回合|武侠|动漫|养成|即时|军事|格斗|策略|SLG|体育");

                            mSelectVo.setGenre_name(nvo.getGenre_name());
                            mSelectVo.setGenre_id(nvo.getGenre_id());
                            mSelectVo.setClick(false);
                            Matcher m = number.matcher(nvo.getGenre_name());
                            // 只保留名称匹配上述类型的分类
                            if (m.find()) {
                                genres.add(mSelectVo);
                            }
                        }
                        // The first kept genre starts selected and page 1 is loaded again with
                        // its genre_id; later refresh and load-more requests send it too.
                        if (genres.size() > 0) {
                            genres.get(0).setClick(true);
                            gid = genres.get(0).getGenre_id() + "";
                            page = 1;
                            getCouponList();
                        }
                        // genre_list is appended to rather than replaced; lazyLoad recreates it
                        // before each genre request.
                        genre_list.addAll(genres);

                        mAdapter2.addAllData(genre_list);
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Only the top list is loaded here; lazyLoad starts the genre and coupon requests itself.
     */
    private void initData() {
        getCoupon648();
    }


    /**
     * Builds the fragment with an empty arguments bundle; it reads no arguments.
     */
    public static AopMainCouponFragment_ljq newInstance() {


        Bundle        args     = new Bundle();

        AopMainCouponFragment_ljq fragment = new AopMainCouponFragment_ljq();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The top-list request runs first, independently of the genre and coupon requests that
        // follow.
        initData();

        // Created before getTradeSearchPage so that its reply and later genre clicks have a list
        // to fill.
        genre_list = new ArrayList<>();

        getTradeSearchPage();

        // Runs alongside the genre request, so while gid is still null the first page carries no
        // genre_id filter; a genre reply that selects a genre loads page 1 again.
        getCouponList();
    }

}
