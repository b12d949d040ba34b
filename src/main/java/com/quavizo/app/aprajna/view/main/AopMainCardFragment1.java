/*
 * Builds a gift-card home screen with an ad banner, a horizontal strip of games, and a vertical
 * list of the selected game's cards. bindViews wires the views, adapters and click handlers, and
 * lazyLoad later calls initData, which requests the banner and four pages of the game list. Page 1
 * fills the strip and selects its first game, while every page's items are appended to allData for
 * the all-cards grid dialog. The selected game's id sits in gameid and is shared by the more link,
 * the card-list clicks and the strip's selection handler, and setGameDate redraws the header and
 * card list for a game.
 */
package com.quavizo.app.aprajna.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard1AllItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard1DetailItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainCard1ItemHolder;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AopMainCardFragment1 extends BaseFragment<AopMainGetAccountViewModel> {
    /**
     * Horizontal strip of games driven by mAdapter1; a tap here changes the selected game.
     */
    private RecyclerView recycler_dis;
    /**
     * Vertical list driven by mAdapter2, showing the cardlist of whichever game setGameDate last
     * received.
     */
    private RecyclerView recycler_new;
    private BaseRecyclerAdapter mAdapter1;
    private BaseRecyclerAdapter mAdapter2;
    /**
     * Replaced by the page-1 response list itself in its callback rather than filled, so the
     * initial empty list is only a placeholder.
     */
    List<AopGameInfoVo> mData1 = new ArrayList<>();
    /**
     * Collects the items of pages 1 to 4 in the order their callbacks arrive; nothing in this
     * class clears it, so each run of initData appends again.
     */
    List<AopGameInfoVo> allData = new ArrayList<>();
    private TextView game_name;
    private TextView card_count;
    private ShapeableImageView big_image;

    /**
     * Stays 0 until a game is selected, and the more link and card-list clicks do nothing while it
     * is 0.
     */
    int gameid ;
    private Banner mBanner;


    private void bindViews() {
        mBanner = findViewById(R.id.banner);
        recycler_dis = findViewById(R.id.recycler_dis);
        game_name = findViewById(R.id.game_name);
        card_count = findViewById(R.id.card_count);
        recycler_new = findViewById(R.id.recycler_new);
        big_image = findViewById(R.id.big_image);

        // Opens the detail screen for the currently selected game, not for any particular card.
        findViewById(R.id.ll_more).setOnClickListener(v -> {
            if(gameid != 0){
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameid,1,2));
            }
        });

        // The dialog is only built once at least one page has added items, so an empty grid is
        // never shown.
        findViewById(R.id.all_card).setOnClickListener(v -> {
            if(allData.size() > 0){
                showSignInDialog();
            }
        });



        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_dis.setLayoutManager(manager);
        mAdapter1 = new BaseRecyclerAdapter.Builder()
                .bind(AopGameInfoVo.class, new AopMainCard1ItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_dis.setAdapter(mAdapter1);
        // Clears the select flag on every game in the adapter before marking the tapped one, so
        // exactly one item is flagged; for example, tapping position 2 after position 0 unflags 0
        // and flags 2. notifyDataSetChanged then rebinds every row so the old highlight disappears
        // as well.
        mAdapter1.setOnItemClickListener((view, position, data) -> {
            List<Object> all = mAdapter1.getDatas();
            for (Object item:
                 all) {
                if( item instanceof AopGameInfoVo){
                    AopGameInfoVo itemVo = (AopGameInfoVo) item;
                    itemVo.setSelect(false);
                }
            }

            // The cast relies on the adapter holding only AopGameInfoVo items, which is the only
            // type bound to it and the only data added to it here.
            AopGameInfoVo selected = (AopGameInfoVo) all.get(position);
            selected.setSelect(true);
            gameid = selected.getGameid();
            // Updates the header, count and card list to the tapped game before the strip is
            // redrawn.
            setGameDate(selected);
            mAdapter1.notifyDataSetChanged();
        });

        LinearLayoutManager manager1 = new LinearLayoutManager(_mActivity);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_new.setLayoutManager(manager1);
        mAdapter2 = new BaseRecyclerAdapter.Builder()
                .bind(GameInfoVo.CardlistBean.class, new AopMainCard1DetailItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_new.setAdapter(mAdapter2);
        // Every card row leads to the selected game's detail screen; the clicked position and data
        // are not used.
        mAdapter2.setOnItemClickListener((view, position, data) -> {
            if(gameid != 0){
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameid,1,2));
            }
        });


    }

    private void initData() {

        if (mViewModel != null) {
            mViewModel.getAdSwiperList("186", new OnBaseCallback<AdSwiperListVo>() {
                @Override
                public void onSuccess(AdSwiperListVo data) {
                    // A null or empty ad list hides the banner entirely instead of showing an
                    // empty carousel.
                    if (data.getData() == null || data.getData().size() == 0) {
                        mBanner.setVisibility(View.GONE);
                    } else {
                        mBanner.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                        if (layoutParams != null) {
                            // Keeps a 317:151 width-to-height ratio across the screen width minus
                            // 28dp. For example, a 1080px screen with 28dp = 84px gives (1080 −
                            // 84) × 151 / 317 = 150396 / 317 = 474px, truncated by integer
                            // division; multiplying before dividing avoids losing precision.
                            layoutParams.height = (ScreenUtil.getScreenWidth(_mActivity) - ScreenUtil.dp2px(_mActivity, 28)) * 151 / 317;
                            mBanner.setLayoutParams(layoutParams);
                        }

                        //设置banner样式
                        mBanner.setBannerStyle(1);
                        //设置图片加载器
                        mBanner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Each path is an element of the list passed to setImages, so it
                                // is always an AdSwiperBean here.
                                AdSwiperListVo.AdSwiperBean bean = (AdSwiperListVo.AdSwiperBean) path;
                                Glide.with(_mActivity).asBitmap()
                                        .load(bean.getPic())
                                        .placeholder(R.mipmap.img_placeholder_v_1)
                                        .error(R.mipmap.img_placeholder_v_1)
                                        .transform(new GlideRoundTransformNew(_mActivity, 10))
                                        .into(imageView);
                            }
                        });
                        //设置图片集合
                        mBanner.setImages(data.getData());
                        //设置banner动画效果
                        mBanner.setBannerAnimation(Transformer.Default);
                        //设置自动轮播
                        mBanner.isAutoPlay(true);
                        //设置轮播时间
                        mBanner.setDelayTime(2000);
                        //设置指示器位置（当banner模式中有指示器时）
                        mBanner.setIndicatorGravity(6);
                        // The position indexes the same list given to setImages, so it maps
                        // directly to the tapped ad; null entries and a detached activity are
                        // skipped before jumping.
                        mBanner.setOnBannerListener(position -> {
                            AdSwiperListVo.AdSwiperBean adSwiperBean = data.getData().get(position);
                            if (adSwiperBean != null) {
                                if (_mActivity != null) {
                                    AppBaseJumpInfoBean appJumpInfoBean = new AppBaseJumpInfoBean(adSwiperBean.getPage_type(), adSwiperBean.getParam());
                                    AppJumpAction action = new AppJumpAction(_mActivity);
                                    action.jump(appJumpInfoBean);
                                }
                            }
                        });
                        //banner设置方法全部调用完毕时最后调用
                        mBanner.start();
                    }
                }
            });

        }

        if (mViewModel != null) {
            // Pages 1 to 4 are requested with identical parameters except page, each with 12 items
            // per page.
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");
            map.put("kw", "0.1");
            map.put("page", String.valueOf(1));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new OnBaseCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    // A null or empty first page leaves the strip empty, gameid at 0 and the card
                    // list unchanged.
                    if(data.getData() != null && data.getData().size() > 0){
                        allData.addAll(data.getData());
                        // allData received the same element references through addAll, so flagging
                        // the first game here also flags that object inside allData.
                        mData1 = data.getData();
                        mData1.get(0).setSelect(true);
                        // The first game is shown and its id stored before the strip is refilled,
                        // so the header and more link are ready as soon as the list appears.
                        setGameDate(mData1.get(0));
                        gameid = mData1.get(0).getGameid();
                        mAdapter1.clear();
                        mAdapter1.addAllData(mData1);
                        mAdapter1.notifyDataSetChanged();
                    }
                }
            });
        }
        // Pages 2 to 4 only feed the all-cards dialog and never touch the strip; because the
        // requests run independently, their order in allData follows arrival, not page number.
        if (mViewModel != null) {
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");
            map.put("kw", "0.1");
            map.put("page", String.valueOf(2));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new OnBaseCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if(data.getData() != null && data.getData().size() > 0){
                        allData.addAll(data.getData());
                    }
                }
            });
        }
        if (mViewModel != null) {
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");
            map.put("kw", "0.1");
            map.put("page", String.valueOf(3));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new OnBaseCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if(data.getData() != null && data.getData().size() > 0){
                        allData.addAll(data.getData());
                    }
                }
            });
        }
        if (mViewModel != null) {
            Map<String, String> map = new TreeMap<>();
            map.put("order", "new");
            map.put("kw", "0.1");
            map.put("page", String.valueOf(4));
            map.put("pagecount", String.valueOf(12));
            map.put("list_type", "game_list");
            map.put("need_list", "1");
            mViewModel.getGameCardList(map, new OnBaseCallback<AopGameListVo>() {
                @Override
                public void onSuccess(AopGameListVo data) {
                    if(data.getData() != null && data.getData().size() > 0){
                        allData.addAll(data.getData());
                    }
                }
            });
        }


    }
    /**
     * Shows the game summary as the title and counts its cards, e.g. three cards give "共3个礼包待领取".
     * A null or empty cardlist shows 0 and hides the list with INVISIBLE, which keeps its space in
     * the layout; the adapter keeps its previous data in that case.
     */
    private void setGameDate(AopGameInfoVo date){
        game_name.setText(date.getGame_summary());
        if(date.getCardlist() != null && date.getCardlist().size() > 0){
            card_count.setText("共"+date.getCardlist().size()+"个礼包待领取");
            // Looks up the same view already held in recycler_new.
            findViewById(R.id.recycler_new).setVisibility(View.VISIBLE);
            mAdapter2.setDatas(date.getCardlist());
            mAdapter2.notifyDataSetChanged();
        }else {
            card_count.setText("共0个礼包待领取");
            findViewById(R.id.recycler_new).setVisibility(View.INVISIBLE);
        }

        // Background art is center-cropped into the large header image, with the same placeholder
        // used while loading and on error.
        Glide.with(_mActivity).asBitmap()
                .load(date.getBg_pic())
                .placeholder(R.mipmap.img_placeholder_v_2)
                .error(R.mipmap.img_placeholder_v_2)
                .centerCrop()
                .into(big_image);
    }
    /**
     * Builds a new dialog on each call with a four-column grid over allData. The confirm button
     * only closes it, while tapping a game closes it and opens that game's own detail screen,
     * unlike the card list, which always uses gameid.
     */
    private void showSignInDialog() {
        CustomDialog customDialog = new CustomDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(
                R.layout.audit_layout_dialog_all_card, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        customDialog.findViewById(com.library.R.id.tv_confirm).setOnClickListener(v -> {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        });
        RecyclerView recycler = customDialog.findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(_mActivity,4);
        recycler.setLayoutManager(manager);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder()
                .bind(AopGameInfoVo.class, new AopMainCard1AllItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler.setAdapter(adapter);
        // The grid shows allData as it stands when the dialog opens; pages that arrive later are
        // not pushed into an open dialog here.
        adapter.setDatas(allData);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((view, position, data) -> {
            // The type check guards the cast before the tapped game's id is read.
            if (data instanceof AopGameInfoVo) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                _mActivity.start(AopGameDetailInfoFragment.newInstance(((AopGameInfoVo) data).getGameid(),1,2));

            }
        });
        customDialog.show();
    }
    /**
     * Attaches an empty Bundle; this class reads no arguments.
     */
    public static AopMainCardFragment1 newInstance() {
        AopMainCardFragment1 fragment = new AopMainCardFragment1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResId() {
        // Returns a view id, not a layout id, naming the swipe-refresh container inside the layout
        // below.
        return R.id.swipe_refresh_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_main_card1;
    }

    /**
     * Returns null, so no state event key is supplied.
     */
    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * bindViews must run before initData's callbacks, since they use game_name, mBanner, mAdapter1
     * and mAdapter2. showSuccess is then called straight away rather than after the data loads.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindViews();
        showSuccess();
    }

    /**
     * Network loading is deferred to lazyLoad, so the requests start from there instead of at view
     * creation.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
    }

    /**
     * Only calls super; this override does not reload the banner or the game pages.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }
}
