/*
 * Builds a home-card screen with an ad banner, a horizontal strip of "hot" games and a vertical
 * list of "new" games, each filled by one of three view-model requests started from lazyLoad after
 * initView has created the adapters. Each list drops a fixed set of game ids from its reply before
 * display, and its own layout, item holders and detail fragment are used. Banner slides go through
 * the app's jump handler with their page type and parameter, and list taps open the detail
 * fragment for the tapped game's id.
 */
package com.quavizo.app.aprajna.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard2DisItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard2NewItemHolder_ljq;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AopMainCardFragment_ljq extends BaseFragment<AopMainGetAccountViewModel> {
    private Banner mBanner;
    private RecyclerView recycler_dis;
    private RecyclerView recycler_new;
    /**
     * mAdapter1 backs the horizontal strip ("hot" order), and mAdapter2 backs the vertical list
     * ("new" order).
     */
    private BaseRecyclerAdapter mAdapter1;
    private BaseRecyclerAdapter mAdapter2;

    /**
     * Both lists get their own layout manager and adapter. Each adapter binds only AopGameInfoVo
     * items to its _ljq holder and carries this fragment under both tag ids.
     */
    private void bindViews() {
        mBanner = findViewById(R.id.banner);
        recycler_dis = findViewById(R.id.recycler_dis);
        recycler_new = findViewById(R.id.recycler_new);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(_mActivity);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        recycler_dis.setLayoutManager(layoutManager1);
        mAdapter1 = new BaseRecyclerAdapter.Builder<>()
                .bind(AopGameInfoVo.class, new AopMainCard2DisItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_dis.setAdapter(mAdapter1);
        // Clicks on anything other than an AopGameInfoVo are ignored. Both lists open the detail
        // fragment with the same two trailing arguments.
        mAdapter1.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AopGameInfoVo) {
                GameInfoVo gameInfoVo = (AopGameInfoVo) data;
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(gameInfoVo.getGameid(), 1, 2));
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(_mActivity);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        recycler_new.setLayoutManager(layoutManager2);
        mAdapter2 = new BaseRecyclerAdapter.Builder<>()
                .bind(AopGameInfoVo.class, new AopMainCard2NewItemHolder_ljq(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_new.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AopGameInfoVo) {
                GameInfoVo gameInfoVo = (AopGameInfoVo) data;
                _mActivity.start(AopGameDetailInfoFragment_ljq.newInstance(gameInfoVo.getGameid(), 1, 2));
            }
        });
    }

    /**
     * The three requests are independent and their callbacks may run in any order, since each
     * writes only its own view. When mViewModel is null, nothing is requested.
     */
    private void initData() {
        if (mViewModel != null) {
            mViewModel.getAdSwiperList("186", new OnBaseCallback<AdSwiperListVo>() {
                @Override
                public void onSuccess(AdSwiperListVo data) {
                    // A null or empty slide list hides the banner entirely.
                    if (null != data.getData() && data.getData().size() != 0) {
                        mBanner.setVisibility(View.VISIBLE);

                        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
                        if (null != params) {
                            // The width minus 28dp of margin is scaled by 151/317, multiplying
                            // first so integer division does not zero the ratio. For example,
                            // 1080px wide with 28dp = 84px gives 996 * 151 / 317 = 474px.
                            params.height = (ScreenUtil.getScreenWidth(_mActivity)
                                    - ScreenUtil.dp2px(_mActivity, 28))
                                    * 151 / 317;
                            mBanner.setLayoutParams(params);
                        }
                        mBanner.setBannerStyle(1);
                        // Each object handed to the loader comes from the bean list given to
                        // setImages, so the cast to AdSwiperBean holds. Glide rounds the corners
                        // and shows the placeholder both while loading and on error.
                        mBanner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object o, ImageView imageView) {
                                AdSwiperListVo.AdSwiperBean item = (AdSwiperListVo.AdSwiperBean) o;
                                Glide.with(_mActivity).asBitmap()
                                        .load(item.getPic())
                                        .placeholder(R.mipmap.img_placeholder_v_load)
                                        .error(R.mipmap.img_placeholder_v_load)
                                        .transform(new GlideRoundTransformNew(_mActivity,
                                                10))
                                        .into(imageView);
                            }
                        });
                        mBanner.setImages(data.getData());
                        mBanner.setBannerAnimation(Transformer.Default);
                        mBanner.isAutoPlay(true);
                        mBanner.setDelayTime(2000);
                        mBanner.setIndicatorGravity(6);
                        // The banner position indexes the same list that was passed to setImages,
                        // so each tap maps to the bean for that slide.
                        mBanner.setOnBannerListener(position -> {
                            AdSwiperListVo.AdSwiperBean item = data.getData().get(position);
                            if (null != item && null != _mActivity) {
                                AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(item.getPage_type(), item.getParam());
                                new AppJumpAction(_mActivity).jump(jumpInfoBean);
                            }
                        });
                        // start() comes after every setting so that images, style, delay and
                        // listener are all in place when autoplay begins.
                        mBanner.start();
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (mViewModel != null) {
            // The key-sorted TreeMap requests page 1 of 12 games in "hot" order, plus the kw entry
            // that the "new" request below omits.
            Map<String, String> map = new TreeMap<>();
            map.put("order", "hot");
            map.put("page", String.valueOf(1));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("kw", "0.1");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new OnBaseCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // Clearing happens as soon as the reply is non-empty, before filtering. If
                        // every returned game is an excluded id, the strip ends up empty rather
                        // than keeping its old items.
                        mAdapter1.clear();

                        List<AopGameInfoVo> result = data.getData();
                        List<AopGameInfoVo> result2=new ArrayList<>();
                        // Copies every game except ids 14792 and 15042 into a new list, leaving
                        // the reply's own list unchanged. For example, a 12-item reply containing
                        // one of them shows 11 items.
                        for (AopGameInfoVo vo : result){
                            if(vo.getGameid()!=14792&&vo.getGameid()!=15042){
                                result2.add(vo);
                            }
                        }
                        // Adding the filtered copy and then calling notifyDataSetChanged redraws
                        // the whole strip at once.
                        mAdapter1.addAllData(result2);
                        mAdapter1.notifyDataSetChanged();

                    }
                }
            });
        }

        if (mViewModel != null) {
            // The same page 1 of 12 request in "new" order, without kw, feeds the vertical list.
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");
            map.put("page", String.valueOf(1));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new OnBaseCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        mAdapter2.clear();
                        List<AopGameInfoVo> result = data.getData();
                        List<AopGameInfoVo> result2=new ArrayList<>();
                        // Only id 15464 is left out here. Because clear already ran, a reply
                        // holding just that game leaves the vertical list empty.
                        for (AopGameInfoVo vo : result){
                            if(vo.getGameid()!=15464){
                                result2.add(vo);
                            }
                        }
                        mAdapter2.addAllData(result2);
                        mAdapter2.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public static AopMainCardFragment_ljq newInstance() {
        Bundle args = new Bundle();
        AopMainCardFragment_ljq fragment = new AopMainCardFragment_ljq();
        // The arguments Bundle is empty, so the fragment takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        // The swipe-refresh layout id is given to the base class as the content view.
        return R.id.swipe_refresh_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_main_card2_ljq;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // bindViews must run here so both adapters exist before initData's callbacks use them.
        // showSuccess is shown immediately, without waiting for data.
        super.initView(savedInstanceState);
        bindViews();
        showSuccess();
    }

    @Override
    protected void lazyLoad() {
        // Requests start only when the base class triggers the lazy load, not when the view is
        // created.
        super.lazyLoad();
        initData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }

}
