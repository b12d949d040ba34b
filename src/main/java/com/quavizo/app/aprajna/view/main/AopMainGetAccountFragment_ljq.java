/*
 * Builds a screen of game rows, filled from view-model requests: an ad banner, a short top list, a
 * four-item discount row, a three-item ranking row, and a hot list chosen through a horizontal tag
 * bar. bindViews, run from initView, gives every RecyclerView its adapter and click handler.
 * lazyLoad then starts one request per row. Each success callback clears its adapter, skips a
 * fixed set of game ids and refills it. The tag bar and its click handler share genre_list, and
 * getHotList uses the sign of the tapped tag's genre id to pick which of three requests refills
 * the hot list. lazyLoad writes to mAdapter2 and the callbacks write to the other adapters, so
 * bindViews must have run first.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopGetAcc1topItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccDiscountItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccGenreHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccHotItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccRankingItemHolder_ljq;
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
 * The fragment is typed on AopMainGetAccountViewModel and reaches it through mViewModel. Each
 * method here that calls mViewModel first checks it for null and then does nothing.
 */
public class AopMainGetAccountFragment_ljq extends BaseFragment<AopMainGetAccountViewModel> {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutCompat lin_2;
    private TextView lin2_tv_description;
    private TextView mTvMoreTitle;
    private TextView mTvHotTitle;

    /**
     * mRecyclerView is the vertical top list, recycler_discount the horizontal discount row,
     * recycler_getacc the horizontal ranking row, mRecyclerView2 the horizontal tag bar and
     * recycler_hot the vertical hot list.
     */
    private RecyclerView mRecyclerView, recycler_discount, recycler_getacc, mRecyclerView2, recycler_hot;

    private Banner mBanner;

    /**
     * Each adapter pairs with one list: mAdapter1 with mRecyclerView, mAdapter_ranking with
     * recycler_getacc, mAdapter_dis with recycler_discount, mAdapter_hot with recycler_hot and
     * mAdapter2 with mRecyclerView2.
     */
    private BaseRecyclerAdapter mAdapter1, mAdapter_ranking, mAdapter_dis, mAdapter_hot, mAdapter2;

    /**
     * The tag bar's backing list. The tag click handler indexes it by adapter position, so it must
     * stay in the same order as mAdapter2's data.
     */
    ArrayList<AopSelectVo> genre_list = null; //标签
    /**
     * Filled only by getTradeSearchPage, which rebuilds it on every success and then appends it to
     * genre_list.
     */
    ArrayList<AopSelectVo> genres;

    /**
     * getTradeGoodList sends this as the scene parameter whenever it is non-empty. Nothing in this
     * class changes it from its initial value.
     */
    private String scene = "normal";
    private int tab_id;

    public static AopMainGetAccountFragment_ljq newInstance() {

        // The arguments bundle stays empty, so the fragment takes no parameters.
        Bundle args = new Bundle();
        AopMainGetAccountFragment_ljq fragment = new AopMainGetAccountFragment_ljq();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_main_getacc_ljq;
    }

    @Override
    public int getContentResId() {
        return R.id.swipe_refresh_layout;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Views and adapters are bound before showSuccess, so the content area is shown at once,
        // before any request has answered.
        bindViews();
        showSuccess();

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Starts the banner request first. The rows below each send their own request, and their
        // callbacks can arrive in any order because each one touches only its own adapter.
        initData();
        //第一部分数据
        gettopdata();

        //标签数据
        genre_list = new ArrayList<AopSelectVo>();
        // Seeds the tag bar with a single preselected tag. Its negative genre id (-10) makes
        // getHotList route it to getjx.
        AopSelectVo element = new AopSelectVo();
        element.setGenre_name("精品游戏");
        element.setGenre_id(-10);
        element.setClick(true);
        genre_list.add(element);

        // The seed tag goes into the adapter as the same object held in genre_list, so later
        // changes to its click flag are seen by the adapter.
        mAdapter2.addAllData(genre_list);
        mAdapter2.notifyDataSetChanged();
        // Loads the hot list for the seed tag. With genre id -10 this goes to getjx.
        getHotList(element);

        get01GameList();
        getGameRankingList();
    }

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

        // Setting.rentAccountMode only picks which set of titles the header, the more link and the hot list use.
        // Nothing else in this class reads it.
        if (Setting.rentAccountMode) {
            lin2_tv_description.setText("好游租号");
            mTvMoreTitle.setText("我的租号");
            mTvHotTitle.setText("热门租号榜");
            ((TextView) findViewById(R.id.tv_item_title_1)).setText("超值特惠租号");
        } else {
            lin2_tv_description.setText("好游领号");
            mTvMoreTitle.setText("我的领号");
            mTvHotTitle.setText("热门领号榜");
            ((TextView) findViewById(R.id.tv_item_title_1)).setText("白嫖0.1折福利");
        }

        // Opens AopMyAccountFragment only when checkAuditLogin returns true. Otherwise the tap
        // does nothing here.
        findViewById(R.id.ll_more).setOnClickListener(v -> {
            if (checkAuditLogin()) {
                _mActivity.start(new AopMyAccountFragment());
            }
        });

        // Both the discount header and the ranking header open the same AopMoreGamelFragment.
        findViewById(R.id.con_discount).setOnClickListener(v -> {
            _mActivity.start(new AopMoreGamelFragment());
        });
        findViewById(R.id.con_getacc).setOnClickListener(v -> {
            _mActivity.start(new AopMoreGamelFragment());
        });
        mBanner = findViewById(R.id.banner);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_3478f6, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pulling to refresh only stops the spinner. No request is sent again.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (this.mSwipeRefreshLayout != null && this.mSwipeRefreshLayout.isRefreshing()) {
                this.mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // With nested scrolling off, this list does not take part in nested scrolling with a
        // scrolling parent. The same holds for mRecyclerView2 and recycler_hot.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);

        // This adapter gets one GameListVo item that wraps the whole filtered list (see
        // gettopdata). A single AopGetAcc1topItemHolder_ljq view therefore receives all of those
        // games.
        mAdapter1 = new BaseRecyclerAdapter.Builder<>()
                .bind(GameListVo.class, new AopGetAcc1topItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        mRecyclerView.setAdapter(mAdapter1);

        mRecyclerView2.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(_mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager2.setSmoothScrollbarEnabled(true);
        mRecyclerView2.setLayoutManager(layoutManager2);

        AopMainGetAccGenreHolder_ljq genreItemHolder = new AopMainGetAccGenreHolder_ljq(_mActivity);
        mAdapter2 = new BaseRecyclerAdapter.Builder<>()
                .bind(AopSelectVo.class, genreItemHolder)
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        mRecyclerView2.setAdapter(mAdapter2);
        // Selection is single-choice. Every tag's click flag is cleared, then the tapped
        // position's flag is set. For example, tapping position 2 leaves only genre_list.get(2)
        // marked. The adapter is then refilled and the hot list reloads for that tag.
        mAdapter2.setOnItemClickListener((View view, int position, Object data) -> {
            if (data instanceof AopSelectVo) {
                for (int i = 0; i < genre_list.size(); i++) {
                    genre_list.get(i).setClick(false);
                }
                genre_list.get(position).setClick(true);
                // The adapter is cleared before refilling because genre_list holds the same items
                // the adapter already has. Adding them without clearing would show each tag twice.
                mAdapter2.clear();
                mAdapter2.addAllData(genre_list);
                mAdapter2.notifyDataSetChanged();
                getHotList((AopSelectVo) data);
            }
        });

        LinearLayoutManager manager0 = new LinearLayoutManager(_mActivity);
        manager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_discount.setLayoutManager(manager0);
        AopMainGetAccDiscountItemHolder_ljq holder_discount = new AopMainGetAccDiscountItemHolder_ljq(_mActivity);
        mAdapter_dis = new BaseRecyclerAdapter.Builder<>()
                .bind(AopTradeGoodInfoVo1.class, holder_discount)
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_discount.setAdapter(mAdapter_dis);
        mAdapter_dis.setOnItemClickListener((View view, int position, Object data) -> {
            if (data instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 item = (AopTradeGoodInfoVo1) data;
                // AopTradeGoodInfoVo1 carries the game id as a String, so it is parsed to int for
                // the detail screen. The second argument is always 1 from this screen.
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(Integer.parseInt(item.getGameid()), 1));
            }
        });

        LinearLayoutManager layoutManager5 = new LinearLayoutManager(_mActivity);
        layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager5.setSmoothScrollbarEnabled(true);
        recycler_getacc.setLayoutManager(layoutManager5);
        AopMainGetAccRankingItemHolder_ljq holder_ranking = new AopMainGetAccRankingItemHolder_ljq(_mActivity);
        mAdapter_ranking = new BaseRecyclerAdapter.Builder<>()
                .bind(GameInfoVo.class, holder_ranking)
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_getacc.setAdapter(mAdapter_ranking);
        mAdapter_ranking.setOnItemClickListener((View view, int position, Object data) -> {
            if (data instanceof GameInfoVo) {
                GameInfoVo item = (GameInfoVo) data;
                // GameInfoVo already gives an int game id, so no parsing is needed, unlike the
                // discount and hot rows.
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(item.getGameid(), 1));
            }
        });


        recycler_hot.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(_mActivity);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager3.setSmoothScrollbarEnabled(true);
        recycler_hot.setLayoutManager(layoutManager3);
        AopMainGetAccHotItemHolder_ljq holder2 = new AopMainGetAccHotItemHolder_ljq(_mActivity);
        mAdapter_hot = new BaseRecyclerAdapter.Builder<>()
                .bind(AopTradeGoodInfoVo1.class, holder2)
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_hot.setAdapter(mAdapter_hot);
        mAdapter_hot.setOnItemClickListener((View view, int position, Object data) -> {
            if (data instanceof AopTradeGoodInfoVo1) {
                AopTradeGoodInfoVo1 item = (AopTradeGoodInfoVo1) data;
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(Integer.parseInt(item.getGameid()), 1));
            }
        });
    }


    /**
     * Turns the navigation response into extra tags. Search-list entries get genre id 0 and keep
     * their search word, so getHotList sends them to getGameList. Genre-list entries keep their
     * genre id, so a positive id goes to getTradeGoodList.
     */
    private void getTradeSearchPage() {
        if (mViewModel != null) {
            mViewModel.getGameHallList(new OnBaseCallback<NewGameNavigationListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onSuccess(NewGameNavigationListVo data) {
                    // genres is replaced before the state check, so a response that fails the
                    // check still leaves it empty.
                    genres = new ArrayList<>();
                    if (data != null && data.isStateOK() && data.getData() != null) {
                        for (NewGameNavigationListVo.SearchListBean searchListBean : data.getData().getSearch_list()) {
                            AopSelectVo element = new AopSelectVo();
                            element.setGenre_name(searchListBean.getVisible_word());
                            element.setSearch_word(searchListBean.getSearch_word());
                            element.setGenre_id(0);
                            element.setClick(false);
                            genres.add(element);
                        }
                        for (GameNavigationVo gameNavigationVo : data.getData().getGenre_list()) {
                            AopSelectVo element = new AopSelectVo();
                            element.setGenre_name(gameNavigationVo.getGenre_name());
                            element.setGenre_id(gameNavigationVo.getGenre_id());
                            element.setClick(false);
                            genres.add(element);
                        }
                        // The new tags are appended after any already in genre_list, such as the
                        // seed tag.
                        genre_list.addAll(genres);
                        mAdapter2.addAllData(genre_list);
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * The banner is hidden outright when Setting.HIDE_PROMOTIONS is set. Otherwise it is hidden until the ad
     * list arrives, and stays hidden if that list is null or empty.
     */
    private void initData() {
        if (mViewModel != null) {
            if (Setting.HIDE_PROMOTIONS) {
                mBanner.setVisibility(View.GONE);
            } else {
                // The banner stays in its layout state until this callback sets it to shown or
                // hidden.
                mViewModel.getAdSwiperList("184", new OnBaseCallback<AdSwiperListVo>() {
                    @Override
                    public void onSuccess(AdSwiperListVo data) {
                        // A null or empty ad list hides the banner and skips the whole setup
                        // below.
                        if (data.getData() == null || data.getData().size() == 0) {
                            mBanner.setVisibility(View.GONE);
                            return;
                        }
                        mBanner.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                        if (layoutParams != null) {
                            // The banner height follows the width left after subtracting 28dp,
                            // times 151/317. For example, a 1080px-wide screen at density 3 gives
                            // (1080 - 84) * 151 / 317 = 150396 / 317 = 474px. The multiplication
                            // comes first so that integer division does not turn 151/317 into 0.
                            layoutParams.height = (ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 28f)) * 151 / 317;
                            mBanner.setLayoutParams(layoutParams);
                        }

                        // circle indicator
                        mBanner.setBannerStyle(1);
                        mBanner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Each path is an element of the list passed to setImages below,
                                // so the cast to AdSwiperBean holds. The image gets a
                                // rounded-corner transform with radius 10.
                                AdSwiperListVo.AdSwiperBean bean = (AdSwiperListVo.AdSwiperBean) path;
                                Glide.with(_mActivity)
                                        .asBitmap()
                                        .load(bean.getPic())
                                        .placeholder(R.mipmap.img_placeholder_v_1)
                                        .error(R.mipmap.img_placeholder_v_1)
                                        .transform(new GlideRoundTransformNew(_mActivity, 10))
                                        .into(imageView);
                            }
                        });
                        mBanner.setImages(data.getData());
                        mBanner.setBannerAnimation(Transformer.Default);
                        mBanner.isAutoPlay(true);
                        // Pages turn every 2000 ms while auto-play is on.
                        mBanner.setDelayTime(2000);
                        // indicator centered
                        mBanner.setIndicatorGravity(6);
                        mBanner.setOnBannerListener(position -> {
                            // The position indexes the same list given to setImages. Its page_type
                            // and param become the jump target handled by AppJumpAction.
                            AdSwiperListVo.AdSwiperBean bean = data.getData().get(position);
                            if (bean != null && _mActivity != null) {
                                AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bean.getPage_type(), bean.getParam());
                                new AppJumpAction(_mActivity)
                                        .jump(jumpInfoBean);
                            }
                        });
                        // start is called last because the banner builds its pages from the
                        // settings made above.
                        mBanner.start();
                    }
                });
            }

        }
    }

    /**
     * Asks for page 1 of five games sorted by hot, skips four fixed game ids and keeps at most
     * five. When any of the five returned games is skipped, fewer than five are shown: one skipped
     * game leaves four.
     */
    private void gettopdata() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(5));
        map.put("list_type", "game_list");
        map.put("order", "hot");
        mViewModel.getGameListVo(map, new OnBaseCallback<GameListVo>() {
            // onBefore, onAfter and onSuccess all call showSuccess, so the start and end of the
            // request leave the content view shown rather than a loading state. The other row
            // loaders do the same, except getTradeGoodList.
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
            public void onSuccess(GameListVo data) {
                showSuccess();
                // A null or empty response returns before the adapter is cleared, so whatever the
                // list showed before stays.
                if (data.getData() == null || data.getData().size() <= 0) {
                    return;
                }
                GameListVo gameListVo = new GameListVo();
                List<GameInfoVo> game_list_0 = data.getData();
                List<GameInfoVo> game_list_1 = new ArrayList<>();
                for (GameInfoVo gameb : game_list_0) {
                    if (gameb.getGameid() == 14792 ||
                            gameb.getGameid() == 14817 ||
                            gameb.getGameid() == 15025 ||
                            gameb.getGameid() == 15042
                    ) {
                        continue;
                    }
                    game_list_1.add(gameb);

                    // This cap keeps the list at five even if the server returns more than
                    // pagecount.
                    if(game_list_1.size() >= 5){
                        break;
                    }
                }
                gameListVo.setData(game_list_1);
                mAdapter1.clear();
                // addData is given one wrapper object rather than the list, matching the
                // GameListVo binding on mAdapter1.
                mAdapter1.addData(gameListVo);
                mAdapter1.notifyDataSetChanged();
            }


        });
    }

    /**
     * Discount row, using page 1 sorted by newest. The keyword filter is sent only when Setting.HIDE_PROMOTIONS
     * is false.
     */
    private void get01GameList() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(4));
        map.put("list_type", "game_list"); //游戏搜索
        if (!Setting.HIDE_PROMOTIONS) {
            map.put("kw", "0.1");//搜索关键字
        }
        map.put("order", "new");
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
            public void onSuccess(AopTradeGoodInfoListVo1 data) {
                showSuccess();
                // A null or empty response keeps the previous row. A response of one to three
                // items falls through with list1 empty, so the row is cleared.
                if (data.getData() == null || data.getData().size() <= 0) {
                    return;
                }
                List<AopTradeGoodInfoVo1> list = data.getData();
                List<AopTradeGoodInfoVo1> list1 = new ArrayList<AopTradeGoodInfoVo1>();
                // The row shows exactly the four items asked for, or nothing.
                if (list.size() >= 4) {
                    list1.add(list.get(0));
                    list1.add(list.get(1));
                    list1.add(list.get(2));
                    list1.add(list.get(3));
                }
                mAdapter_dis.clear();
                mAdapter_dis.addAllData(list1);
                mAdapter_dis.notifyDataSetChanged();
            }
        });
    }

    /**
     * Routes by the sign of the genre id. A positive id goes to getTradeGoodList as a string ("7"
     * for 7), a negative id such as the seed tag's -10 goes to getjx, and 0 marks a search-word
     * tag handled by getGameList.
     */
    private void getHotList(AopSelectVo element) {
        if (element.getGenre_id() > 0) {
            getTradeGoodList(element.getGenre_id() + "");
        } else if (element.getGenre_id() < 0) {
            getjx();
        } else {
            getGameList(element.getSearch_word());
        }

    }


    /**
     * Fills the hot list with up to 30 games for the keyword, sorted by hot. Two fixed game ids
     * are skipped.
     */
    private void getGameList(String search_word) {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(30));
        map.put("list_type", "game_list");
        map.put("kw", search_word);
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
            public void onSuccess(AopTradeGoodInfoListVo1 data) {
                showSuccess();
                // The adapter is cleared only after the response is known to be non-empty. A null
                // or empty result therefore leaves the previous tag's items on screen.
                if (data.getData() != null && data.getData().size() > 0) {

                    mAdapter_hot.clear();

                    List<AopTradeGoodInfoVo1> list = data.getData();
                    List<AopTradeGoodInfoVo1> datas = new ArrayList<AopTradeGoodInfoVo1>();

                    for (AopTradeGoodInfoVo1 aopts : list) {
                        // Game ids here are Strings, so they are compared with equals. The String
                        // constant is placed first so that a null id simply fails the match.
                        if ("14792".equals(aopts.getGameid()) || "14364".equals(aopts.getGameid())) {
                            continue;
                        }
                        datas.add(aopts);

                    }

                    mAdapter_hot.addAllData(datas);
                    mAdapter_hot.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The search_word parameter holds the genre id string that getHotList builds. The request asks
     * for page 1 of 30 trade goods.
     */
    private void getTradeGoodList(String search_word) {
        Map<String, String> map = new TreeMap<>();
        map.clear();

        // scene and genre_id are added only when non-empty, so an empty id sends the request
        // without a genre filter.
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }
        if (!TextUtils.isEmpty(search_word)) {
            map.put("genre_id", search_word);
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

                // This is the only request here that handles failure itself. It shows the content
                // and a toast, and leaves the hot list as it was.
                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showSuccess();
                    ToastT.error("请求数据失败!");
                }

                @Override
                public void onSuccess(AopTradeGoodInfoListVo1 data) {
                    showSuccess();
                    // As in getGameList, an empty result keeps the previous items, and the same
                    // two game ids are skipped before refilling.
                    if (data.getData() != null && data.getData().size() > 0) {

                        mAdapter_hot.clear();

                        List<AopTradeGoodInfoVo1> list = data.getData();
                        List<AopTradeGoodInfoVo1> datas = new ArrayList<AopTradeGoodInfoVo1>();

                        for (AopTradeGoodInfoVo1 aopts : list) {
                            if ("14792".equals(aopts.getGameid()) || "14364".equals(aopts.getGameid())) {
                                continue;
                            }
                            datas.add(aopts);

                        }

                        mAdapter_hot.addAllData(datas);
                        mAdapter_hot.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 游戏排行接口
     */
    private void getGameRankingList() {
        if (mViewModel == null) {
            return;
        }
        // Skips three fixed game ids. This set differs from gettopdata's by one id.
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
            public void onSuccess(GameListVo data) {
                showSuccess();
                if (data.getData() == null || data.getData().size() <= 0) {
                    return;
                }
                List<GameInfoVo> game_list = data.getData();
                List<GameInfoVo> game_list1 = new ArrayList<GameInfoVo>();

                List<GameInfoVo> game_list_0 = new ArrayList<GameInfoVo>();
                for (GameInfoVo aopgameb : game_list) {
                    if(aopgameb.getGameid() == 14792
                            || aopgameb.getGameid() == 14817
                            || aopgameb.getGameid() == 15042
                    ){
                        continue;
                    }
                    game_list_0.add(aopgameb);
                }

                // The ranking row shows exactly the three games asked for, or none.
                if (game_list_0.size() >= 3) {
                    game_list1.add(game_list_0.get(0));
                    game_list1.add(game_list_0.get(1));
                    game_list1.add(game_list_0.get(2));
                }
                // The adapter is cleared even when fewer than three games remain, so the ranking
                // row empties instead of showing a partial set.
                mAdapter_ranking.clear();
                mAdapter_ranking.addAllData(game_list1);
                mAdapter_ranking.notifyDataSetChanged();
            }

        });
    }

    //精选
    private void getjx() {
        // Sends the same query as getGameList without a keyword, through getGameListJx. It fills
        // the hot list for the seed tag.
        if (mViewModel == null) {
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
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
            public void onSuccess(AopTradeGoodInfoListVo1 data) {
                showSuccess();
                // Like the other hot-list loaders, it replaces the list only on a non-empty result
                // and skips the same two game ids.
                if (data.getData() != null && data.getData().size() > 0) {

                    mAdapter_hot.clear();

                    List<AopTradeGoodInfoVo1> list = data.getData();
                    List<AopTradeGoodInfoVo1> datas = new ArrayList<AopTradeGoodInfoVo1>();

                    for (AopTradeGoodInfoVo1 aopts : list) {
                        if ("14792".equals(aopts.getGameid()) || "14364".equals(aopts.getGameid())) {
                            continue;
                        }
                        datas.add(aopts);

                    }

                    mAdapter_hot.addAllData(datas);
                    mAdapter_hot.notifyDataSetChanged();
                }
            }
        });
    }


    //loading
    private void loadingDataComplete() {
        // Stops the spinner only when it is running, matching the refresh listener in bindViews.
        if (this.mSwipeRefreshLayout != null && this.mSwipeRefreshLayout.isRefreshing()) {
            this.mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
