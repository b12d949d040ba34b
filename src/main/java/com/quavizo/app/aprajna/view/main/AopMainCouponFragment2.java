/*
 * Builds a coupon page as one vertically scrolling list. A header is inflated into the
 * XRecyclerView; it holds an ad banner, a horizontal strip of games that have coupons, a detail
 * panel for the chosen game and a featured first game. Below the header is a two-column grid of
 * games, followed by coupon entries. initView binds the views first, and lazyLoad then starts
 * three requests that fill them: the banner, the game-and-coupon grid, and the strip. The fields
 * data1 and gameid are shared by the strip, its coupon lookup and the "more" button. Tapping a
 * game or a coupon opens AopGameDetailInfoFragment.
 */
package com.quavizo.app.aprajna.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.data.AopCouponListVo;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.data.AopNewGameCouponItemVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopCoupon2ImgHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon2List648temHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCoupon2List648temHolder1;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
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

public class AopMainCouponFragment2 extends BaseFragment<AopMainGetAccountViewModel> {

    /**
     * Must run before any request is made, because every callback writes into the views and
     * adapters assigned here.
     */
    private void bindViews() {
        recycler_648 = findViewById(R.id.recycler_648);

        findViewById(R.id.to_top).setOnClickListener(view -> recycler_648.scrollToPosition(0));

        recycler_648.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only closes the refresh indicator. It does not reload any of the
                // requests started in lazyLoad.
                recycler_648.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });
        //是否可以上拉加载
        recycler_648.setLoadingMoreEnabled(false);

        // The header is inflated with no parent and added as an XRecyclerView header, so it
        // scrolls with the grid. All header views are then looked up on this view rather than on
        // the fragment.
        inflate = View.inflate(_mActivity, R.layout.audit_fragment_main_coupon2_top, null);
        recycler_648.addHeaderView(inflate);

        mBanner = inflate.findViewById(R.id.banner);
        recycler_img = inflate.findViewById(R.id.recycler_img);
        big_image = inflate.findViewById(R.id.big_image);
        game_name = inflate.findViewById(R.id.game_name);

        tv_price1 = inflate.findViewById(R.id.tv_price1);
        tv_price3 = inflate.findViewById(R.id.tv_price3);
        tv_price = inflate.findViewById(R.id.tv_price);

        first_game_name = inflate.findViewById(R.id.first_game_name);
        first_game_price = inflate.findViewById(R.id.first_game_price);
        first_game_price1 = inflate.findViewById(R.id.first_game_price1);
        first_game_content = inflate.findViewById(R.id.first_game_content);
        first_game_icon = inflate.findViewById(R.id.first_game_icon);
        tv_game_brief = inflate.findViewById(R.id.tv_game_brief);


        inflate.findViewById(R.id.ll_more).setOnClickListener(view -> {
            // A gameid of 0 means getGameList has not yet selected a game, so taps on "more" do
            // nothing until then.
            if (gameid != 0) {
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameid, 1, 1));
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        // The strip scrolls horizontally, unlike the two-column grid it sits above.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_img.setLayoutManager(linearLayoutManager);

        imgAdapter = new BaseRecyclerAdapter.Builder()
                .bind(AopGameInfoVo.class, new AopCoupon2ImgHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        recycler_img.setAdapter(imgAdapter);

        // Works on the shared data1 list, so position indexes the same list the strip was filled
        // from. The adapter is cleared and refilled after the select flags change so that the
        // holders redraw the highlight. The coupon texts are blanked first, and a later reply from
        // gameinfoPartCoupon fills them again.
        imgAdapter.setOnItemClickListener((view, position, viewType) -> {
            imgAdapter.clear();
            tv_price.setText("");
            tv_price1.setText("");
            tv_price3.setText("满使用");

            // The gameid field is only updated a few lines below, and gameinfoPartCoupon compares
            // its argument with that field when the reply comes back.
            gameinfoPartCoupon(data1.get(position).getGameid());

            for (AopGameInfoVo infoVo : data1) {
                infoVo.setSelect(false);
            }
            setGameDate(data1.get(position));
            gameid = data1.get(position).getGameid();

            data1.get(position).setSelect(true);
            imgAdapter.addAllData(data1);
            imgAdapter.notifyDataSetChanged();
        });

        // The grid holds two item types, each bound to its own holder: AopGameInfoVo from
        // getCoupon648 and AopCouponInfoVo from the coupon pages.
        recycler_648.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mAdapter1 = new BaseRecyclerAdapter.Builder()
                .bind(AopGameInfoVo.class, new AopMainCoupon2List648temHolder(_mActivity))
                .bind(AopCouponInfoVo.class, new AopMainCoupon2List648temHolder1(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);


        recycler_648.setAdapter(mAdapter1);

        mAdapter1.setOnItemClickListener((view, position, viewType) -> {
            // The third listener argument is the clicked item itself, so it is matched by type
            // with instanceof.
            if (viewType instanceof AopGameInfoVo) {
                AopGameInfoVo vo = (AopGameInfoVo) viewType;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(vo.getGameid(), 1, 1));
            }
            if (viewType instanceof AopCouponInfoVo) {
                AopCouponInfoVo vo = (AopCouponInfoVo) viewType;
                // The coupon's game id is a string and is parsed here. A non-numeric value throws
                // NumberFormatException from Integer.parseInt.
                _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(vo.getGameid()), 1, 1));
            }
        });
    }

    /**
     * Asks the view model for the coupon data of one game and shows the first entry in the detail
     * panel.
     */
    private void gameinfoPartCoupon(int gameid) {
        if (mViewModel == null) {
            return;
        }

        mViewModel.gameinfoPartCoupon(gameid, new OnBaseCallback<AopNewGameCouponItemVo>() {
            @Override
            public void onSuccess(AopNewGameCouponItemVo data) {
                // Drops a reply for a game that is no longer the one held in the gameid field.
                // Without this, a slow answer for an earlier pick could overwrite the panel of the
                // current one.
                if (gameid != AopMainCouponFragment2.this.gameid) {
                    return;
                }
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            // Only the first entry of a non-empty reply is shown; an empty list
                            // leaves the panel as it was.
                            setGameDate(data.getData().get(0));
                        }
                    } else {
                        ToastT.error(AopMainCouponFragment2.this._mActivity, data.getMsg());
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // showSuccess runs in onAfter whatever the outcome, so a failed lookup does not
                // leave the page stuck in another state.
                showSuccess();
            }
        });
    }

    /**
     * Game strip entries that have a positive coupon amount. This list is filled by getGameList
     * and read by the strip's click listener. It is never cleared here, so a second getGameList
     * success would add to it.
     */
    List<AopGameInfoVo> data1 = new ArrayList<>();

    /**
     * Loads the first 15 games. The first one goes into the header's featured slot and the rest
     * into the grid. On success it chains the four coupon page requests.
     */
    private void getCoupon648() {
        if (mViewModel == null) return;

        Map<String, String> data = new TreeMap<>();
        data.put("page", String.valueOf(1));
        data.put("pagecount", String.valueOf(15));

        mViewModel.getCoupon648(data, new OnBaseCallback<AopGameListVo>() {
            @Override
            public void onSuccess(AopGameListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    // 第一个游戏单独展示，其余进入列表
                    List<AopGameInfoVo> data1 = new ArrayList<>();
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (i != 0) {
                            data1.add(data.getData().get(i));
                        }
                    }

                    // The grid is cleared before the coupon pages are requested, so their coupons
                    // are appended after these games and not before them.
                    mAdapter1.clear();
                    mAdapter1.addAllData(data1);
                    mAdapter1.notifyDataSetChanged();

                    AopGameInfoVo zkGameBean = data.getData().get(0);
                    setFirstGameDate(zkGameBean);

                    // The four pages are requested one after another without waiting, so the grid
                    // shows them in the order the replies arrive, which need not be page order.
                    getCouponList1();
                    getCouponList2();
                    getCouponList3();
                    getCouponList4();
                }
            }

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
        });
    }

    /**
     * Collects the coupons of every page as they arrive, alongside what is added to the grid.
     */
    List<AopCouponInfoVo> couponInfoVos = new ArrayList<>();

    /**
     * Requests coupon page 1 with 12 per page. getCouponList2 to getCouponList4 are identical
     * apart from the page number, so together the four cover coupons 1 to 48.
     */
    private void getCouponList1() {
        if (mViewModel == null) return;

        Map<String, String> data = new TreeMap<>();
        data.put("page", String.valueOf(1));
        data.put("pagecount", String.valueOf(12));

        mViewModel.getCouponList(data, new OnBaseCallback<AopCouponListVo>() {
            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    // An empty or missing page adds nothing and leaves the grid unchanged.
                    couponInfoVos.addAll(data.getData());
                    // Each page adds only its own coupons as it arrives.
                    mAdapter1.addAllData(data.getData());
                    mAdapter1.notifyDataSetChanged();
                }
            }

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
        });
    }

    /**
     * Page 2, coupons 13 to 24 with a page size of 12.
     */
    private void getCouponList2() {
        if (mViewModel == null) return;

        Map<String, String> data = new TreeMap<>();
        data.put("page", String.valueOf(2));
        data.put("pagecount", String.valueOf(12));

        mViewModel.getCouponList(data, new OnBaseCallback<AopCouponListVo>() {
            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    couponInfoVos.addAll(data.getData());
                    // Each page adds only its own coupons as it arrives.
                    mAdapter1.addAllData(data.getData());
                    mAdapter1.notifyDataSetChanged();
                }
            }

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
        });
    }

    /**
     * Page 3, coupons 25 to 36. The page number is written as a string literal here, which gives
     * the same parameter value as String.valueOf(3).
     */
    private void getCouponList3() {
        if (mViewModel == null) return;

        Map<String, String> data = new TreeMap<>();
        data.put("page", "3");
        data.put("pagecount", String.valueOf(12));

        mViewModel.getCouponList(data, new OnBaseCallback<AopCouponListVo>() {
            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    couponInfoVos.addAll(data.getData());
                    // Each page adds only its own coupons as it arrives.
                    mAdapter1.addAllData(data.getData());
                    mAdapter1.notifyDataSetChanged();
                }
            }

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
        });
    }

    /**
     * Page 4, coupons 37 to 48.
     */
    private void getCouponList4() {
        if (mViewModel == null) return;

        Map<String, String> data = new TreeMap<>();
        data.put("page", String.valueOf(4));
        data.put("pagecount", String.valueOf(12));

        mViewModel.getCouponList(data, new OnBaseCallback<AopCouponListVo>() {
            @Override
            public void onSuccess(AopCouponListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    couponInfoVos.addAll(data.getData());
                    // Each page adds only its own coupons as it arrives.
                    mAdapter1.addAllData(data.getData());
                    mAdapter1.notifyDataSetChanged();
                }
            }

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
        });
    }

    /**
     * Fills the featured game slot in the header. The click listener captures this gameInfo, so a
     * later call replaces both the texts and the target of the tap.
     */
    private void setFirstGameDate(AopGameInfoVo gameInfo) {
        first_game_name.setText(gameInfo.getGamename());
        // The text wraps the game's full name in 《》 after the character 限.
        first_game_content.setText("限《" + gameInfo.getAllGamename() + "》");

        inflate.findViewById(R.id.first_item)
                .setOnClickListener(v -> {
                    _mActivity.start(AopGameDetailInfoFragment.newInstance(gameInfo.getGameid(), 1, 1));
                });

        Glide.with(_mActivity)
                .asBitmap()
                .load(gameInfo.getGameicon())
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .centerCrop()
                .into(first_game_icon);
    }

    /**
     * This overload fills the game part of the detail panel: name, brief and background image. The
     * overload below fills the coupon amounts.
     */
    private void setGameDate(AopGameInfoVo gameInfo) {
        game_name.setText(gameInfo.getGamename());


        tv_game_brief.setText(gameInfo.getOtherGameName());

        Glide.with(_mActivity)
                .asBitmap()
                .load(gameInfo.getBg_pic())
                .placeholder(R.mipmap.img_placeholder_v_2)
                .error(R.mipmap.img_placeholder_v_2)
                .centerCrop()
                .into(big_image);
    }

    /**
     * The int cast drops any fractional part of the amount. The same whole number is written into
     * both price views and into the 满…使用 threshold text.
     */
    private void setGameDate(GameInfoVo.CouponListBean gameInfo) {
        tv_price.setText("" + (int) gameInfo.getAmount());
        tv_price1.setText("" + (int) gameInfo.getAmount());
        tv_price3.setText("满" + (int) gameInfo.getAmount() + "使用");
    }

    private TextView first_game_name;
    private TextView first_game_price;
    private TextView first_game_price1;
    private TextView first_game_content;
    private ShapeableImageView first_game_icon;

    private ShapeableImageView big_image;
    private TextView game_name;

    private TextView tv_price1;
    private TextView tv_price;
    private TextView tv_price3;

    private XRecyclerView recycler_648;
    private BaseRecyclerAdapter mAdapter1;

    private TextView tv_game_brief;
    private RecyclerView recycler_img;
    private Banner mBanner;

    private BaseRecyclerAdapter imgAdapter;

    /**
     * The inflated header, kept so that setFirstGameDate can find first_item in it later.
     */
    View inflate;

    /**
     * The game currently selected in the strip. It stays 0 until getGameList picks the first game.
     */
    int gameid;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        // Returns a view id rather than a layout, for the base class to use as its content area.
        return R.id.swipe_refresh_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_main_coupon2;
    }

    public static AopMainCouponFragment2 newInstance() {
        AopMainCouponFragment2 fragment = new AopMainCouponFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // The views are bound before showSuccess, so the page shows its empty header and grid
        // right away, before any data arrives.
        bindViews();

        showSuccess();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The three requests are independent. The banner, the grid with its chained coupon pages,
        // and the strip may each finish in any order.
        initData();
        getCoupon648();
        getGameList();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }


    /**
     * Loads the ad list for the fixed key "185". An empty or missing list hides the banner
     * entirely.
     */
    private void initData() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getAdSwiperList("185", new OnBaseCallback<AdSwiperListVo>() {
            @Override
            public void onSuccess(AdSwiperListVo data) {
                if (data.getData() == null || data.getData().size() == 0) {
                    mBanner.setVisibility(View.GONE);
                } else {
                    mBanner.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp = mBanner.getLayoutParams();
                    if (lp != null) {
                        // The height keeps a 317:151 ratio to the width left after 28dp of side
                        // space, using integer math that multiplies before dividing. For example,
                        // with a 1080px screen at density 3 the space is 84px: (1080 − 84) × 151 /
                        // 317 = 150396 / 317 = 474px.
                        lp.height = (ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 28)) * 151 / 317;

                        mBanner.setLayoutParams(lp);
                    }

                    mBanner.setBannerStyle(1);
                    mBanner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // Each image object passed to setImages arrives here as path, which is
                            // why it is cast back to the ad bean.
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
                    mBanner.setDelayTime(2000);
                    mBanner.setIndicatorGravity(6);
                    mBanner.setOnBannerListener(position -> {
                        // Looks up the ad bean in the same reply that was passed to setImages, so
                        // the banner position matches the list index.
                        AdSwiperListVo.AdSwiperBean bean = data.getData().get(position);
                        if (bean == null || _mActivity == null) {
                            return;
                        }

                        // Each ad carries a page type and a parameter, and AppJumpAction decides
                        // where the tap leads.
                        AppBaseJumpInfoBean t = new AppBaseJumpInfoBean(bean.getPage_type(), bean.getParam());
                        new AppJumpAction(_mActivity).jump(t);
                    });
                    //banner设置方法全部调用完毕时最后调用
                    mBanner.start();
                }

            }
        });

    }

    /**
     * Loads 15 hot games for the horizontal strip. Games with a coupon amount of 0 or less are
     * left out. The first remaining game is selected, shown in the detail panel, and its coupons
     * are requested.
     */
    private void getGameList() {
        if (mViewModel == null) return;

        Map<String, String> data = new TreeMap<>();
        data.put("page", String.valueOf(1));
        data.put("pagecount", String.valueOf(15));
        data.put("list_type", "game_list");
        data.put("order", "hot");

        mViewModel.getGameList1(data, new OnBaseCallback<AopGameListVo>() {
            @Override
            public void onSuccess(AopGameListVo data) {
                showSuccess();
                if (data.getData() != null && data.getData().size() > 0) {
                    imgAdapter.clear();

                    // 只保留有优惠券金额的游戏
                    for (AopGameInfoVo infoVo : data.getData()) {
                        if (infoVo.getCoupon_amount() > 0) {
                            data1.add(infoVo);
                        }
                    }

                    // If no game has a coupon, the strip stays empty and gameid stays 0, which
                    // keeps the "more" button inactive.
                    if (data1.isEmpty()) {
                        return;
                    }

                    // gameid is set before gameinfoPartCoupon is called, so the check in its
                    // callback accepts this first reply.
                    gameid = data1.get(0).getGameid();
                    data1.get(0).setSelect(true);

                    setGameDate(data1.get(0));

                    gameinfoPartCoupon(gameid);

                    imgAdapter.addAllData(data1);
                    imgAdapter.notifyDataSetChanged();
                }
            }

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
        });
    }
}
