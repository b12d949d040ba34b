/*
 * Builds a page that shows a banner of ads and four game lists: a top strip, a discount grid, a
 * ranking list, and a hot list that can be filtered by a row of genre chips. initView calls
 * bindViews to set up every RecyclerView and its BaseRecyclerAdapter. lazyLoad then fires one
 * request per section through the view model, and each asynchronous callback replaces that
 * section's adapter contents. The genre row is backed by genre_list, which lazyLoad creates with a
 * built-in featured entry and getTradeSearchPage later extends. Tapping a chip routes through
 * getHotList to one of three requests, and all three write into the same hot adapter.
 */
package com.quavizo.app.aprajna.view.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopGetAcc1topItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccDiscountItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccGenreHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccHotItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccRankingItemHolder;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.GameNavigationVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.mainpage.navigation.NewGameNavigationListVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fragment owns all adapters and view references. Each section is refreshed only when its own
 * callback returns, so the sections may fill in any order.
 */
public class AopMainGetAccountFragment1 extends BaseFragment<AopMainGetAccountViewModel> {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutCompat lin_2;
    private TextView lin2_tv_description;
    private TextView mTvMoreTitle;
    private TextView mTvHotTitle;
    private Banner mBanner;
    private RecyclerView mRecyclerView;
    private RecyclerView recycler_discount;
    private RecyclerView recycler_getacc;
    private RecyclerView mRecyclerView2;
    private RecyclerView recycler_hot;
    private BaseRecyclerAdapter mAdapter1;
    private BaseRecyclerAdapter mAdapter2;
    private BaseRecyclerAdapter mAdapter_dis;
    private BaseRecyclerAdapter mAdapter_ranking;
    private BaseRecyclerAdapter mAdapter_hot;

    /**
     * A scratch list that getTradeSearchPage rebuilds on each response before its entries are
     * appended to genre_list.
     */
    ArrayList<AopSelectVo> genres;
    /**
     * The model behind the genre row. The chip click handler indexes it by adapter position, so
     * its order must match what mAdapter2 holds. It is null until lazyLoad assigns it.
     */
    ArrayList<AopSelectVo> genre_list=null;

    private int tab_id;
    /**
     * Sent as the scene parameter by getTradeGoodList. Because it is never empty here, that key is
     * always included.
     */
    private String scene = "normal";

    /**
     * Looks up every view, sets the mode-specific titles, and attaches a layout manager, adapter
     * and click listener to each of the five lists. It must run before any request callback
     * touches an adapter.
     */
    private void bindViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        lin_2 = findViewById(R.id.lin_2);
        lin2_tv_description = findViewById(R.id.lin2_tv_description);
        mTvMoreTitle = findViewById(R.id.tv_more_title);
        mTvHotTitle = findViewById(R.id.tv_hot_title);
        mRecyclerView = findViewById(R.id.recycler_view);
        recycler_discount = findViewById(R.id.recycler_discount);
        recycler_getacc = findViewById(R.id.recycler_getacc);
        mRecyclerView2 = findViewById(R.id.recycler_view2);
        recycler_hot = findViewById(R.id.recycler_hot);
        // The rent-account flag picks one of two label sets for the description, the more link,
        // the hot title and the first section title. Both branches set the same four views.
        if (Setting.rentAccountMode) {
            lin2_tv_description.setText("好游租号");
            mTvMoreTitle.setText("我的租号");
            mTvHotTitle.setText("热门租号榜");
            TextView tv_item_title_1 = findViewById(R.id.tv_item_title_1);
            tv_item_title_1.setText("超值特惠租号");
        } else {
            lin2_tv_description.setText("好游领号");
            mTvMoreTitle.setText("我的领号");
            mTvHotTitle.setText("热门领号榜");
            TextView tv_item_title_1 = findViewById(R.id.tv_item_title_1);
            tv_item_title_1.setText("白嫖0.1折福利");
        }
        // Opening the account page is gated by checkAuditLogin. The two section headers below open
        // the same more-games page without that check.
        findViewById(R.id.ll_more).setOnClickListener(v -> {
            if (checkAuditLogin()) {
                _mActivity.start(new AopMyAccountFragment());
            }
        });
        findViewById(R.id.con_discount).setOnClickListener((View v) -> {
            _mActivity.start(new AopMoreGamelFragment());
        });
        findViewById(R.id.con_getacc).setOnClickListener((View v) -> {
            _mActivity.start(new AopMoreGamelFragment());
        });
        mBanner = findViewById(R.id.banner);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_3478f6, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull-to-refresh only clears the spinner. It does not call lazyLoad or any request, so
        // the lists keep their current data.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        //构建你的RecyclerView
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(_mActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        //这里用线性显示 类似于listview
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // This adapter is bound to GameListVo, not to single games. gettopdata therefore adds one
        // GameListVo wrapping up to five games, which produces a single row.
        mAdapter1 =
                new BaseRecyclerAdapter.Builder()
                        .bind(GameListVo.class, new AopGetAcc1topItemHolder(_mActivity))
                        .build()
                        .setTag(R.id.tag_fragment, this)
                        .setTag(R.id.tag_sub_fragment, this);
        mRecyclerView.setAdapter(mAdapter1);

        //构建你的RecyclerView
        mRecyclerView2.setNestedScrollingEnabled(false);
        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(_mActivity);
        // Horizontal orientation lays out the genre chips as a scrolling row.
        mLinearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLinearLayoutManager2.setSmoothScrollbarEnabled(true);
        //这里用线性显示 类似于listview
        mRecyclerView2.setLayoutManager(mLinearLayoutManager2);
        mAdapter2 =
                new BaseRecyclerAdapter.Builder()
                        .bind(AopSelectVo.class, new AopMainGetAccGenreHolder(_mActivity))
                        .build()
                        .setTag(R.id.tag_fragment, this)
                        .setTag(R.id.tag_sub_fragment, this);
        mRecyclerView2.setAdapter(mAdapter2);
        // Runs when a genre chip is tapped. It moves the selection to the tapped chip, redraws the
        // row, and reloads the hot list for that chip.
        mAdapter2.setOnItemClickListener((holder, position, itemData) -> {
            // AopSelectVo
            if (itemData instanceof AopSelectVo) {

                // Every flag is cleared before the tapped one is set, so exactly one chip stays
                // selected. For example, tapping position 2 in a five-chip row leaves only index 2
                // true.
                for (int i = 0; i < genre_list.size(); i++) {
                    genre_list.get(i).setClick(false);
                }
                genre_list.get(position).setClick(true);

                // The row is rebuilt from genre_list so that each holder re-reads the click flags
                // just changed.
                mAdapter2.clear();
                mAdapter2.addAllData(genre_list);
                mAdapter2.notifyDataSetChanged();

                AopSelectVo genreListBean = (AopSelectVo) itemData;
                // getHotList sends the request based on the sign of the chip's genre id.
                getHotList(genreListBean);
            }
        });

        //构建你的RecyclerView
        recycler_discount.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mAdapter_dis =
                new BaseRecyclerAdapter.Builder()
                        .bind(AopTradeGoodInfoVo1.class, new AopMainGetAccDiscountItemHolder(_mActivity))
                        .build()
                        .setTag(R.id.tag_fragment, this)
                        .setTag(R.id.tag_sub_fragment, this);
        recycler_discount.setAdapter(mAdapter_dis);
        mAdapter_dis.setOnItemClickListener((holder, position, itemData) -> {
            if (itemData instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 aopTradeGoodInfoVo = (AopTradeGoodInfoVo1) itemData;
                // Discount and hot items carry the game id as a string, so it is parsed to an int
                // before opening the detail page. Ranking items already hold an int.
                _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(aopTradeGoodInfoVo.getGameid()),1));
            }
        });

        //构建你的RecyclerView
        LinearLayoutManager mLinearLayoutManager3 = new LinearLayoutManager(_mActivity);
        mLinearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager3.setSmoothScrollbarEnabled(true);
        //这里用线性显示 类似于listview
        recycler_getacc.setLayoutManager(mLinearLayoutManager3);
        mAdapter_ranking =
                new BaseRecyclerAdapter.Builder()
                        .bind(GameInfoVo.class, new AopMainGetAccRankingItemHolder(_mActivity))
                        .build()
                        .setTag(R.id.tag_fragment, this)
                        .setTag(R.id.tag_sub_fragment, this);
        recycler_getacc.setAdapter(mAdapter_ranking);
        mAdapter_ranking.setOnItemClickListener((holder, position, itemData) -> {
            if (itemData instanceof GameInfoVo) {
                GameInfoVo aopTradeGoodInfoVo = (GameInfoVo) itemData;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(aopTradeGoodInfoVo.getGameid(),1));
            }
        });

        //构建你的RecyclerView
        recycler_hot.setNestedScrollingEnabled(false);
        LinearLayoutManager mLinearLayoutManager4 = new LinearLayoutManager(_mActivity);
        mLinearLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager4.setSmoothScrollbarEnabled(true);
        //这里用线性显示 类似于listview
        recycler_hot.setLayoutManager(mLinearLayoutManager4);

        // The hot adapter binds AopTradeGoodInfoVo1, which is the type returned by all three
        // requests that fill it (getGameList, getTradeGoodList and getFeaturedGameList).
        AopMainGetAccHotItemHolder aopMainGetAccHotItemHolder=new AopMainGetAccHotItemHolder(_mActivity);
        mAdapter_hot =
                new BaseRecyclerAdapter.Builder()
                        .bind(AopTradeGoodInfoVo1.class,aopMainGetAccHotItemHolder)
                        .build()
                        .setTag(R.id.tag_fragment, this)
                        .setTag(R.id.tag_sub_fragment, this);
        recycler_hot.setAdapter(mAdapter_hot);
        mAdapter_hot.setOnItemClickListener((holder, position, itemData) -> {
            if (itemData instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 aopTradeGoodInfoVo = (AopTradeGoodInfoVo1) itemData;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(aopTradeGoodInfoVo.getGameid()),1));
            }
        });
    }

    /**
     * Fills the discount grid with the newest games, requested four per page. The kw filter of 0.1
     * is added only when promotions are not hidden, so with promotions hidden the grid shows
     * unfiltered new games.
     */
    private void get01GameList() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(4));
        map.put("list_type", "game_list");
        if (!Setting.HIDE_PROMOTIONS) {
            map.put("kw", "0.1");
        }

        map.put("order", "new");
        // showSuccess is called before, after and on success, so each stage leaves the fragment in
        // the same state initView sets. Failure is left to the base callback.
        mViewModel.getGameList(map, new OnBaseCallback<AopTradeGoodInfoListVo1>() {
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
            public void onSuccess(AopTradeGoodInfoListVo1 dataHSListVo) {
                showSuccess();
                // An empty or null result leaves the previous grid untouched. The list is replaced
                // only when at least one item comes back.
                if (dataHSListVo.getData() != null && dataHSListVo.getData().size() > 0) {
                    List<AopTradeGoodInfoVo1> vos=dataHSListVo.getData();
                    // The list is capped at four client-side. A seven-item response becomes items
                    // 0 to 3, while a three-item response is used as is.
                    if(vos.size()>4){
                        vos=new ArrayList<>();
                        vos.add(dataHSListVo.getData().get(0));
                        vos.add(dataHSListVo.getData().get(1));
                        vos.add(dataHSListVo.getData().get(2));
                        vos.add(dataHSListVo.getData().get(3));
                    }

                    mAdapter_dis.clear();
                    mAdapter_dis.addAllData(vos);
                    mAdapter_dis.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Used for search-word chips, whose genre id is 0. It loads up to 30 hot games matching the
     * chip's search word into the hot list.
     */
    private void getGameList(String kw) {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(30));
        map.put("list_type", "game_list");
        map.put("kw", kw);
        map.put("order", "hot");
        mViewModel.getGameList(map, new OnBaseCallback<AopTradeGoodInfoListVo1>() {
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
            public void onSuccess(AopTradeGoodInfoListVo1 dataHSListVo) {
                showSuccess();
                if (dataHSListVo.getData() != null && dataHSListVo.getData().size() > 0) {
                    mAdapter_hot.clear();
                    mAdapter_hot.addAllData(dataHSListVo.getData());
                    mAdapter_hot.notifyDataSetChanged();
                }
            }
        });
    }



    /**
     * Fills the ranking list. The reply is cut to at most three games before display, so a
     * five-game reply shows its first three.
     */
    private void getGameRankingList() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getGameRankingList(0, 1, 3, new OnBaseCallback<GameListVo>() {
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
            public void onSuccess(GameListVo dataHSListVo) {
                showSuccess();
                if (dataHSListVo.getData() != null && dataHSListVo.getData().size() > 0) {
                    List<GameInfoVo> vos=dataHSListVo.getData();
                    if(vos.size()>3){
                        vos=new ArrayList<>();
                        vos.add(dataHSListVo.getData().get(0));
                        vos.add(dataHSListVo.getData().get(1));
                        vos.add(dataHSListVo.getData().get(2));
                    }

                    mAdapter_ranking.clear();
                    mAdapter_ranking.addAllData(vos);
                    mAdapter_ranking.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Picks the source of the hot list from the genre id. A positive id such as 7 loads trade
     * goods for genre 7. A negative id, such as the featured chip's -10, loads the featured list.
     * An id of 0, which every search-word chip has, searches by that chip's search word.
     */
    private void getHotList(AopSelectVo smugglingSelectVo) {
        if (smugglingSelectVo.getGenre_id()>0) {
            getTradeGoodList("" + smugglingSelectVo.getGenre_id());
        } else if (smugglingSelectVo.getGenre_id()<0) {
            getFeaturedGameList();
        } else {
            getGameList( smugglingSelectVo.getSearch_word());
        }
    }

    /**
     * Unlike the other loaders, this one adds genre_id only when it is non-empty and is the only
     * one that toasts an error on failure. getHotList always passes a positive id as text.
     */
    private void getTradeGoodList(String genre_id) {
        Map<String, String> map = new TreeMap<>();
        map.clear();
        // The new TreeMap is already empty, so the clear above has no effect. The map only gains
        // the keys set here.
        if (!TextUtils.isEmpty(this.scene)) {
            map.put("scene", this.scene);
        }
        if (!TextUtils.isEmpty(genre_id)) {
            map.put("genre_id", genre_id);
        }
        map.put("pic", "multiple");
        map.put("page", "1");
        map.put("pagecount", "30");
        if (mViewModel != null) {
            mViewModel.getTradeGoodList1(map, new OnBaseCallback<AopTradeGoodInfoListVo1>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showSuccess();
                    ToastT.error("请求数据失败!");
                }

                @Override
                public void onSuccess(AopTradeGoodInfoListVo1 listVo) {
                    showSuccess();
                    if (listVo.getData() != null && listVo.getData().size() > 0) {
                        mAdapter_hot.clear();
                        mAdapter_hot.addAllData(listVo.getData());
                        mAdapter_hot.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Loads the chip definitions and appends them after the featured chip that lazyLoad placed
     * first. Search words come first with genre id 0, then real genres with their own ids.
     */
    private void getTradeSearchPage() {
        if (mViewModel != null) {
            mViewModel.getGameHallList(new OnBaseCallback<NewGameNavigationListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onSuccess(NewGameNavigationListVo gameOptionListVo) {
                    // genres is recreated on every response, but genre_list is not cleared. Each
                    // call therefore appends another full set of chips.
                    genres=new ArrayList<>();
                    if (gameOptionListVo != null && gameOptionListVo.isStateOK() && gameOptionListVo.getData() != null) {
                        {
                            List<NewGameNavigationListVo.SearchListBean> search_list = gameOptionListVo.getData().getSearch_list();
                            for (NewGameNavigationListVo.SearchListBean searchListBean :search_list) {
                                AopSelectVo vo = new AopSelectVo();
                                vo.setGenre_name(searchListBean.getVisible_word());
                                vo.setSearch_word(searchListBean.getSearch_word());
                                vo.setGenre_id(0);
                                vo.setClick(false);
                                genres.add(vo);
                            }
                        }
                        {
                            List<GameNavigationVo> genres1 = gameOptionListVo.getData().getGenre_list();
                            for (GameNavigationVo navigationVo : genres1) {
                                AopSelectVo vo = new AopSelectVo();
                                vo.setGenre_name(navigationVo.getGenre_name());
                                vo.setGenre_id(navigationVo.getGenre_id());
                                vo.setClick(false);
                                genres.add(vo);
                            }
                        }
                        // genre_list must already exist. lazyLoad creates it before starting this
                        // request.
                        genre_list.addAll(genres);

                        // mAdapter2 is not cleared here. It starts empty, so on the first load it
                        // ends up mirroring genre_list, including the featured chip at index 0.
                        mAdapter2.addAllData(genre_list);
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * This is the default hot list, reached through the featured chip. It requests up to 30 hot
     * games from a separate endpoint without any kw filter.
     */
    private void getFeaturedGameList() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("order", "hot");
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(30));
        map.put("list_type", "game_list");
        mViewModel.getGameListJx(map, new OnBaseCallback<AopTradeGoodInfoListVo1>() {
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
            public void onSuccess(AopTradeGoodInfoListVo1 dataHSListVo) {
                showSuccess();
                if (dataHSListVo.getData() != null && dataHSListVo.getData().size() > 0) {
                    mAdapter_hot.clear();
                    mAdapter_hot.addAllData(dataHSListVo.getData());
                    mAdapter_hot.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the five hottest games and shows them as one grouped item in the top list.
     */
    private void gettopdata() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(5));
        map.put("list_type", "game_list");
        map.put("order", "hot");
        mViewModel.getGameListVo(map, new OnBaseCallback<GameListVo>() {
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
            public void onSuccess(GameListVo dataHSListVo) {
                showSuccess();
                if (dataHSListVo.getData() != null && dataHSListVo.getData().size() > 0) {
                    // A fresh GameListVo carries only the trimmed list, so the holder sees at most
                    // five games even if the server sends more. For example, eight games become
                    // the first five.
                    GameListVo vo=new GameListVo();
                    List<GameInfoVo> vos=dataHSListVo.getData();
                   if(vos.size()>5){
                       vos=new ArrayList<>();
                       vos.add(dataHSListVo.getData().get(0));
                       vos.add(dataHSListVo.getData().get(1));
                       vos.add(dataHSListVo.getData().get(2));
                       vos.add(dataHSListVo.getData().get(3));
                       vos.add(dataHSListVo.getData().get(4));
                   }
                    vo.setData(vos);
                    mAdapter1.clear();
                    // addData adds one item, the wrapper, rather than each game, because the
                    // adapter binds GameListVo.
                    mAdapter1.addData(vo);
                    mAdapter1.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets up the ad banner. When promotions are hidden the banner is removed from layout and no
     * request is made. Otherwise it is shown only if the ad list comes back non-empty.
     */
    private void initData() {
        if (mViewModel != null) {
            if (Setting.HIDE_PROMOTIONS) {
                mBanner.setVisibility(View.GONE);
            } else {
                mViewModel.getAdSwiperList("184", new OnBaseCallback<AdSwiperListVo>() {
                    @Override
                    public void onSuccess(AdSwiperListVo adSwiperListVo) {
                        if (adSwiperListVo.getData() != null && adSwiperListVo.getData().size() != 0) {
                            mBanner.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                            if (layoutParams != null) {
                                // The height keeps a 317:151 aspect ratio for the banner width,
                                // which is screen width minus 28 dp. On a 1080 px screen at
                                // density 3, 28 dp is 84 px, so the height is 996*151/317 = 474 px
                                // after integer division. Multiplying before dividing keeps the
                                // fraction from being truncated to zero.
                                layoutParams.height = (ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 28)) * 151 / 317;
                                mBanner.setLayoutParams(layoutParams);
                            }
                            //设置banner样式
                            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                            //设置图片加载器
                            mBanner.setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    // The banner hands back each element of the list given to
                                    // setImages, so the cast to AdSwiperBean holds only while that
                                    // list is the data source.
                                    AdSwiperListVo.AdSwiperBean data = (AdSwiperListVo.AdSwiperBean) path;
                                    Glide.with(_mActivity)
                                            .asBitmap()
                                            .load(data.getPic())
                                            .placeholder(R.mipmap.img_placeholder_v_1)
                                            .error(R.mipmap.img_placeholder_v_1)
                                            .transform(new GlideRoundTransformNew(_mActivity, 10))
                                            .into(imageView);
                                }
                            });
                            //设置图片集合
                            mBanner.setImages(adSwiperListVo.getData());
                            //设置banner动画效果
                            mBanner.setBannerAnimation(Transformer.Default);
                            //设置自动轮播
                            mBanner.isAutoPlay(true);
                            //设置轮播时间
                            mBanner.setDelayTime(2000);
                            //设置指示器位置（当banner模式中有指示器时）
                            mBanner.setIndicatorGravity(BannerConfig.CENTER);
                            // The position indexes the same list given to setImages. The bean's
                            // page type and parameter are turned into an in-app jump, and the jump
                            // is skipped if the bean or the activity is null.
                            mBanner.setOnBannerListener(position -> {
                                AdSwiperListVo.AdSwiperBean bean = adSwiperListVo.getData().get(position);
                                if (bean != null && _mActivity != null) {
                                    AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bean.getPage_type(), bean.getParam());
                                    AppJumpAction appJumpAction = new AppJumpAction(_mActivity);
                                    appJumpAction.jump(jumpInfoBean);
                                }
                            });
                            //banner设置方法全部调用完毕时最后调用
                            mBanner.start();
                        } else {
                            mBanner.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops the refresh spinner only when it is showing, the same check the refresh listener
     * makes.
     */
    private void loadingDataComplete() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Creates the fragment with an empty argument bundle, so the fragment reads no arguments.
     */
    public static AopMainGetAccountFragment1 newInstance() {
        AopMainGetAccountFragment1 fragment = new AopMainGetAccountFragment1();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }

    /**
     * Runs the first load. The order matters: genre_list must exist before getTradeSearchPage's
     * callback appends to it and before any chip can be tapped.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
        gettopdata();

        // Recreated on each lazy load, so the featured chip is always entry 0 and any fetched
        // chips follow it.
        genre_list=new  ArrayList<>();

        AopSelectVo genreListBean = new AopSelectVo();
        genreListBean.setGenre_name("精品游戏");
        // The negative id makes getHotList route this chip to getFeaturedGameList. Marking it
        // clicked makes it the initially selected chip.
        genreListBean.setGenre_id(-10);
        genreListBean.setClick(true);
        genre_list.add(genreListBean);

        // This request is asynchronous, so the featured hot list below is requested without
        // waiting for the chips to arrive.
        getTradeSearchPage();

        //热门
        getHotList(genreListBean);

        //低价领
        get01GameList();

        //排行榜
        getGameRankingList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindViews();
        showSuccess();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Returns the id of the swipe-refresh layout found by bindViews, which BaseFragment uses as
     * this page's content view.
     */
    @Override
    public int getContentResId() {
        return R.id.swipe_refresh_layout;
    }

    /**
     * This layout must contain every id looked up in bindViews, since each lookup result is used
     * without a null check.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_main_getacc1;
    }

}
