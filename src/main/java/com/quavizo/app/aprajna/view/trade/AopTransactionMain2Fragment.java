/*
 * Fragment that shows a two-column, paged list of trade goods under a banner, four entry blocks
 * and a row of filter controls. The shared fields scene, orderby, gameid and page hold the current
 * query, and every filter change writes them and then calls getTradeGoodList, which builds the
 * request from them. setTradeGoodList fills the adapter and records the first page's msg as
 * listTag, which later pages send back as r_time. initView must read the arguments, bind views and
 * build the adapter before doDefault sends the first list request; getIndexData then loads the
 * banner once. start and startForResult go through the parent fragment when it is a
 * SupportFragment.
 */
package com.quavizo.app.aprajna.view.trade;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.view.trade.holder.AopTradeItemHolder2;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionDynamicFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionNoticeFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionSearchFragment;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.app.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AopTransactionMain2Fragment extends BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {

    /**
     * Price-order states. A click on the price control cycles them normal, up, down, normal, and
     * setPriceType maps each one to an orderby value.
     */
    private final int Transaction_Price_Normal = 0;
    private final int Transaction_Price_Up = 1;
    private final int Transaction_Price_Down = 2;

    /**
     * Set to -1 after the down state so the next increment lands back on normal (0).
     */
    private int currentPrice = Transaction_Price_Normal;

    private TextView mTabTransactionNew,
            mTabTransactiondeal,
            mTabTransactionScreening,
            mTabTransactionScreeningPrice;

    private XRecyclerView mXrecyclerView;
    BaseRecyclerAdapter mTransactionListAdapter;

    /**
     * Request codes passed to startForResult and matched in onFragmentResult.
     */
    private final int action_transaction_goods = 1350;
    private final int action_transaction_record = 1366;
    private final int action_transaction_good_detail = 1382;

    private LinearLayout banner_layout;


    /**
     * 1-based page sent with each list request. setTradeGoodList sets it to -1 once a later page
     * returns no data, and onLoadMore then stops asking.
     */
    private int page = 1;
    private int pageCount = 12;



    /**
     * List scene sent as "scene". setTradeGoodList flags each item as 1 for "normal" and 2 for
     * "trends".
     */
    private String scene = "trends";
    private String orderby;
    private String gameid;
    private String gamename;
    /**
     * Holds the msg of the last first-page response, sent as r_time on pages after the first.
     */
    private String listTag = "";


    /**
     * The game name and id travel as arguments and are read in initView, so the first list request
     * can be limited to that game.
     */
    public static AopTransactionMain2Fragment newInstance(String gamename, String gameid) {
        AopTransactionMain2Fragment fragment = new AopTransactionMain2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("gamename", gamename);
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.xrecyclerView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_2;
    }

    @Override
    public void initView(Bundle state) {

        // Read before super.initView and doDefault, because the first request built in doDefault
        // uses gameid.
        if (getArguments() != null) {
            gamename = getArguments().getString("gamename");
            gameid = getArguments().getString("gameid");
        }
        super.initView(state);
        bindView();
        initList();

        doDefault();
        getIndexData();
    }

    /**
     * Opens on the "normal" tab. scene is set first because newTabClick only falls back to
     * "trends" when scene is empty. newTabClick keeps gameid, so the first list request
     * carries the gameid from the arguments.
     */
    private void doDefault() {
        scene = "normal";
        newTabClick(1);
    }

    @Override
    protected void onStateRefresh() {

    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected boolean isHiddenStatusBar() {
        return true;
    }

    private void bindView() {
        View block1 = findViewById(R.id.block1);
        View block2 = findViewById(R.id.block2);
        View block3 = findViewById(R.id.block3);
        View block4 = findViewById(R.id.block4);

        mXrecyclerView = findViewById(R.id.xrecyclerView);

        banner_layout = findViewById(R.id.banner_layout);

        block1.setOnClickListener(this);
        block2.setOnClickListener(this);
        block3.setOnClickListener(this);
        block4.setOnClickListener(this);

        mTabTransactionNew = findViewById(R.id.new_deal);
        mTabTransactiondeal = findViewById(R.id.new_sell);
        mTabTransactionScreening = findViewById(R.id.search);
        mTabTransactionScreeningPrice = findViewById(R.id.price);


        mTabTransactiondeal.setOnClickListener(this);
        mTabTransactionNew.setOnClickListener(this);
        mTabTransactionScreening.setOnClickListener(this);
        mTabTransactionScreeningPrice.setOnClickListener(this);

        // When the setting is on, the search control is hidden and the search page cannot be
        // opened from here.
        if (Setting.HIDE_SEARCH) {
            mTabTransactionScreening.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.block1:
                start(new AuditTransactionDynamicFragment());
                break;

            case R.id.block2:
                // The sell entry first needs a login and then a passing server check in
                // checkTransaction before the sell page opens.
                if(checkAuditLogin()){
                    checkTransaction();
                }
                break;

            case R.id.block3:
                if(checkAuditLogin()){
                    startForResult(new AuditTransactionRecordFragment(),action_transaction_record);
                }
                break;

            case R.id.block4:
                start(new AuditTransactionNoticeFragment());
                break;

            // Each tab clears the game filter that a search result set, then reloads page 1 of its
            // scene.
            case R.id.new_deal:  //新成交
                scene = "trends";
                gameid = "";
                newTabClick(0);
                break;
            case R.id.new_sell:  //新闲置
                scene = "normal";
                gameid = "";
                newTabClick(1);
                break;
            case R.id.search:
                startForResult(new AuditTransactionSearchFragment(), action_transaction_goods);
                break;
            // Trace from normal (0): the click makes 1 (price_up); the next makes 2 (price_down)
            // and resets the counter to -1; the next makes 0, and setPriceType's normal case
            // clears orderby. setPriceType also sets page to 1, so each click reloads from the
            // first page.
            case R.id.price: //价格
                currentPrice++;
                setPriceType(currentPrice);
                if (currentPrice >= Transaction_Price_Down) {
                    currentPrice = -1;
                }
                getTradeGoodList();
                break;
            default:
                break;
        }
    }

    /**
     * Results are handled only when the result code is RESULT_OK. A search result passes its
     * gamename and gameid as extras; record and detail results reload page 1 with the filters
     * kept.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == action_transaction_goods) {
                String gamename = data.getString("gamename");
                String gameid = data.getString("gameid");
                // Keeps the current scene and applies the returned game id as a filter.
                itemTabClick(gamename, gameid);
            } else if (requestCode == action_transaction_record) {
                initData();
            } else if (requestCode == action_transaction_good_detail) {
                initData();
            }
        }
    }

    private void initList() {
        // Two columns. The empty and no-more rows are bound to their own holders in the same grid.
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
        mXrecyclerView.setLayoutManager(layoutManager);

        mTransactionListAdapter = new BaseRecyclerAdapter.Builder()
                .bind(AuditTradeGoodInfoVo.class, new AopTradeItemHolder2(_mActivity))
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build();
        mXrecyclerView.setAdapter(mTransactionListAdapter);

        // Pull-to-refresh starts again from page 1. Load-more steps the page forward unless a page
        // has already come back empty.
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is -1 after the end of the list was reached, so no request is sent until a
                // refresh or filter change sets it back to 1.
                if (page < 0) return;
                page++;
                getTradeGoodList();
            }
        });

        // Only goods rows open the detail page. The empty and no-more rows also pass through this
        // listener and are ignored. The detail page is opened for a result, so returning from it
        // reloads the list.
        mTransactionListAdapter.setOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo tradeGoodInfoVo = (AuditTradeGoodInfoVo) data;

                startForResult(AuditTransactionGoodDetailFragment.newInstance(((AuditTradeGoodInfoVo) data).getGid(), tradeGoodInfoVo.getGameid(),tradeGoodInfoVo.getGoods_pic()), action_transaction_good_detail);
            }
        });
    }


    /**
     * Reloads from page 1 and keeps scene, orderby and gameid as they are.
     */
    private void initData() {
        page = 1;
        getTradeGoodList();
    }

    /**
     * The gamename parameter is not read here; only gameid changes the query.
     */
    private void itemTabClick(String gamename, String gameid) {
        page = 1;
        this.gameid = gameid;
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    /**
     * 0 selects the "new deal" tab and any other value the "new sell" tab; the caller sets scene
     * first. The selected tab gets bold text and the darker color, and the other one normal text
     * and the lighter color.
     */
    private void newTabClick(int scene_type) {
        if (scene_type == 0) {
            mTabTransactionNew.setTypeface(null, Typeface.BOLD);
            mTabTransactiondeal.setTypeface(null, Typeface.NORMAL);

            mTabTransactionNew.setTextColor(ResCompat.getColor(R.color.color_232323));
            mTabTransactiondeal.setTextColor(ResCompat.getColor(R.color.color_818181));
        } else {
            mTabTransactionNew.setTypeface(null, Typeface.NORMAL);
            mTabTransactiondeal.setTypeface(null, Typeface.BOLD);

            mTabTransactionNew.setTextColor(ResCompat.getColor(R.color.color_818181));
            mTabTransactiondeal.setTextColor(ResCompat.getColor(R.color.color_232323));
        }

        // A tab switch resets the price icon and orderby, and reloads from page 1. The tab clicks
        // clear the game filter before calling this.
        page = 1;
        if (TextUtils.isEmpty(scene)) {
            scene = "trends";
        }
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    /**
     * Sets the icon on the price control and the orderby value. Only the normal case also resets
     * currentPrice, which lets a tab switch or search result drop the cycle back to its start.
     * Values outside 0..2 change only the page.
     */
    private void setPriceType(int price_type) {
        switch (price_type) {
            case Transaction_Price_Normal:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order), null);
                orderby = "";
                currentPrice = Transaction_Price_Normal;
                break;
            case Transaction_Price_Up:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up), null);
                orderby = "price_up";
                break;
            case Transaction_Price_Down:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down), null);
                orderby = "price_down";
                break;
            default:
                break;
        }
        // Any change of order starts the list over at page 1.
        page = 1;
    }

    /**
     * Requests the index data only to build the banner from its slider list. A response whose
     * state is not OK shows its msg as a toast.
     */
    private void getIndexData(){
        mViewModel.loadTransactionPage(2, 1, new OnBaseCallback<AuditHomeGameIndexVo>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onSuccess(AuditHomeGameIndexVo vo) {
                if (vo != null) {
                    if (vo.isStateOK()) {
                        AuditHomeGameIndexVo.DataBean data = vo.getData();
                        if(data != null){
                            makeBanner(data.getSlider_list());
                        }
                    } else {
                        ToastT.showToast(_mActivity, vo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Empty filters are left out of the request. For example, scene "normal", orderby "price_up"
     * and an empty gameid on the first page give {orderby=price_up, page=1, pagecount=12,
     * scene=normal}, in key order because the map is a TreeMap.
     */
    private void getTradeGoodList() {
        Map<String, String> map = new TreeMap<>();
        map.clear();
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderby)) {
            map.put("orderby", orderby);
        }
        if (!TextUtils.isEmpty(gameid)) {
            map.put("gameid", gameid);
        }
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        // The first page turns load-more back on in case an earlier empty page turned it off.
        // Later pages send listTag as r_time.
        if (page == 1) {
            mXrecyclerView.setNoMore(false);
        } else {
            if (!TextUtils.isEmpty(listTag)) {
                map.put("r_time", listTag);
            }
        }

        if (mViewModel != null) {
            mViewModel.submitTransactionOrder(map, new OnBaseCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    // Runs on success and failure alike, so the header and footer loading
                    // indicators always stop.
                    super.onAfter();
                    mXrecyclerView.loadMoreComplete();
                    mXrecyclerView.refreshComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again. A failed first page leaves page at 1.
                    if (page > 1) {
                        page--;
                    }
                    showErrorTag1();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo vo) {
                    // The success callback only means a response arrived. setTradeGoodList still
                    // checks the server state and shows its msg as a toast when the state is not
                    // OK.
                    showSuccess();
                    setTradeGoodList(vo);
                }
            });
        }
    }

    /**
     * Page 1 replaces the adapter contents and later pages append. A non-null but empty list takes
     * the data branch, appends nothing and leaves load-more on.
     */
    private void setTradeGoodList(AuditTradeGoodInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null) {
                    if (page == 1) {
                        mTransactionListAdapter.clear();
                    }

                    // Each item is flagged by scene: 1 for "normal", 2 for "trends". A different
                    // scene leaves the flag unchanged.
                    for (AuditTradeGoodInfoVo item : vo.getData()) {
                        if (scene.equals("normal")) {
                            item.setIsSelled(1);
                        } else if (scene.equals("trends")) {
                            item.setIsSelled(2);
                        }
                    }

                    mTransactionListAdapter.addAllData(vo.getData());
                    mTransactionListAdapter.notifyDataSetChanged();

                } else {
                    if (page == 1) {
                        mTransactionListAdapter.clear();
                        mTransactionListAdapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        showEmptyData("1");
                    } else {
                        page = -1;
                        mTransactionListAdapter.addData(new NoMoreDataVo());
                    }
                    mTransactionListAdapter.notifyDataSetChanged();
                    mXrecyclerView.setNoMore(true);
                }
                // Only a first-page response sets listTag and scrolls back to the top. Once page
                // is -1 this check fails, so the tag from page 1 is kept.
                if (page == 1) {
                    this.listTag = vo.getMsg();
                    mXrecyclerView.smoothScrollToPosition(0);
                }
            } else {
                ToastT.show(vo.getMsg());
            }
        }
    }

    /**
     * Inflates one banner view and adds it to banner_layout. Nothing is added when the slider list
     * is empty, and the view is still added when the wrapped list turns out to have no data.
     */
    private void makeBanner(List<AuditBannerVo> sliderList){
        if (!sliderList.isEmpty()) {
            View banner_ad_view = View.inflate(_mActivity, R.layout.common_audit_banner_view, null);
            BannerView mBannerView = banner_ad_view.findViewById(R.id.banner);
            int w = ScreenUtil.getScreenWidth(_mActivity);
            // The banner height is the screen width divided by 2.3, cut to an int. A
            // 1080-pixel-wide screen gives 469, and the width is MATCH_PARENT (-1).
            int h = (int) (w / 2.3F);
            mBannerView.setLayoutParams(new ViewGroup.LayoutParams(-1, h));

            // The wrapped list is copied field by field into BannerVo items for setData. The image
            // views and the click handler read the AuditBannerVo list directly, so positions line
            // up by index.
            AuditBannerListVo bannerListVo = new AuditBannerListVo(sliderList);
            if (bannerListVo.getData() != null && !bannerListVo.getData().isEmpty()) {
                List<BannerVo> mBannerVoList = new ArrayList<>();
                for (AuditBannerVo item : bannerListVo.getData()) {
                    BannerVo v = new BannerVo();
                    v.setGame_type(item.getGame_type());
                    v.setJump_target(item.getJump_target());
                    v.setType(item.getType());
                    v.setPic(item.getPic());
                    v.setPage_type(item.getPage_type());
                    v.setParam(item.getParam());
                    mBannerVoList.add(v);
                }
                // Builds one full-size ImageView per slide. Glide loads each picture as a bitmap
                // with a placeholder and without the fade animation.
                mBannerView
                        .setInterval(5)
                        .setOnBindView(() -> {
                            List<View> imageViewList = new ArrayList<>();
                            if (bannerListVo.getData() != null) {
                                for (int i = 0; i < bannerListVo.getData().size(); i++) {
                                    AuditBannerVo currVo = bannerListVo.getData().get(i);
                                    ImageView imageView = new ImageView(_mActivity);
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

                                    imageViewList.add(imageView);
                                    Glide.with(_mActivity)
                                            .asBitmap()
                                            .load(currVo.getPic())
                                            .placeholder(R.mipmap.img_placeholder_v_2)
                                            .dontAnimate()
                                            .into(imageView);
                                }
                            }
                            return imageViewList;
                        })
                        .setData(mBannerVoList);

                // Maps the clicked position back to its slide and jumps with that slide's jump
                // info. Any exception, such as a position outside the list, is caught and printed
                // so that a banner click cannot crash the page.
                mBannerView.setOnBannerItemClickListener(position -> {
                    try {
                        AuditBannerVo currVo = bannerListVo.getData().get(position);
                        if(currVo != null){
                            new AppJumpAction(_mActivity).jump(currVo.getJumpInfo());
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                });
            }

            banner_layout.addView(banner_ad_view);

        }
    }


    /**
     * While the check request runs, the loading indicator is shown and then cleared in onAfter
     * whatever the outcome. A response that is not OK shows its msg as a toast instead of opening
     * the sell page.
     */
    private void checkTransaction() {
        if (mViewModel != null) {
            mViewModel.checkTransaction(new OnBaseCallback() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            // Login is checked again after the response before the sell page is
                            // pushed.
                            if(checkAuditLogin()){
                                start(AuditTransactionSellFragment.newInstance());
                            }
                        } else {
                            ToastT.show(vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * When hosted inside a SupportFragment parent, the new fragment is started by the parent, so
     * it is pushed on the parent's stack. Otherwise this fragment starts it.
     */
    @Override
    public void start(ISupportFragment toFragment) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).start(toFragment);
        } else {
            super.start(toFragment);
        }
    }

    /**
     * Uses the same routing as start, so the request code is passed to the parent's startForResult
     * when a SupportFragment parent exists.
     */
    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).startForResult(toFragment, requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }
}
