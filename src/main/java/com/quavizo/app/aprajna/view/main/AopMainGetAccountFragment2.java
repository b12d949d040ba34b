/*
 * Builds the account home screen as a pull-down list. Its header holds a single banner row and a
 * horizontally scrolling ranking grid, and its body mixes banner-derived title entries with traded
 * game items. lazyLoad issues the home-page request and the ranking request. The home-page
 * response puts the first banner entry in the header, stores later entries in listVo as titles,
 * and starts three new-game page requests. Each page response appends to mlist_data and listVo,
 * and once 30 or more items exist the body adapter is rebuilt with titles spread between the
 * items. Taps on game entries open the game detail screen.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopGetAcc2ListVo;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAcc2HotItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAcc2ListItemHolder;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAcc2ListTopItemHolder;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.new0809.MainCommonDataVo;
import com.quavizo.app.core.data.model.game.new0809.item.LunboGameDataBeanVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Home tab for getting accounts. The XRecyclerView header holds a one-item banner list and a
 * three-row ranking grid. The body list mixes title items with game items. Wording follows
 * Setting.rentAccountMode.
 */
public class AopMainGetAccountFragment2 extends BaseFragment<AopMainGetAccountViewModel>{
    private TextView mTvMoreTitle;
    private RecyclerView mRecyclerView;
    /**
     * Ranking grid; it lives inside the header view, not the fragment layout.
     */
    private RecyclerView recycler_getacc;
    /**
     * Outer pull-down list: its header carries mRecyclerView and recycler_getacc, and its body
     * shows the items of mAdapter_hot.
     */
    private XRecyclerView recycler_hot;
    private LinearLayoutCompat lin_2;
    private TextView lin2_tv_description;

    /**
     * Header banner adapter; gettopdata only ever puts a single entry in it.
     */
    private BaseRecyclerAdapter mAdapter1;
    private BaseRecyclerAdapter mAdapter_ranking;
    /**
     * Body adapter holding the interleaved title entries and new-game items built in
     * getNewGameList.
     */
    private BaseRecyclerAdapter mAdapter_hot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public static AopMainGetAccountFragment2 newInstance(){
        AopMainGetAccountFragment2 fragment=new AopMainGetAccountFragment2();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_main_getacc2;
    }
    @Override
    public int getContentResId() {
        return R.id.nested_scrollview;
    }
    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bindViews();

        // Content is marked shown at once, before any request has returned.
        showSuccess();
    }
    private void bindViews(){
        recycler_hot=findViewById(R.id.recycler_hot);
        // Pull-to-refresh only stops the spinner straight away and reloads nothing; load-more is
        // switched off just below.
        recycler_hot.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recycler_hot.refreshComplete();
            }
            @Override
            public void onLoadMore() {

            }
        });
        recycler_hot.setLoadingMoreEnabled(false);
        // The more link opens the user's account list, but only when checkAuditLogin returns true.
        findViewById(R.id.ll_more).setOnClickListener(v->{
            if(checkAuditLogin()){
                _mActivity.start(new AopMyAccountFragment());
            }
        });
        // Inflating with a null root drops the layout params from the XML, so MATCH_PARENT width
        // and WRAP_CONTENT height are set by hand to make the header span the list.
        View headerView = LayoutInflater.from(this._mActivity).inflate(R.layout.audit_fragment_main_getacc2_top, null, false);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_head_title=headerView.findViewById(com.library.R.id.tv_title);
        recycler_hot.addHeaderView(headerView);
        lin_2=findViewById(R.id.lin_2) ;
        lin2_tv_description=findViewById(R.id.lin2_tv_description) ;
        mTvMoreTitle=findViewById(R.id.tv_more_title) ;
        // Both inner lists belong to the header view, so they are looked up there instead of in
        // the fragment layout.
        mRecyclerView = headerView.findViewById(R.id.recycler_view);
        recycler_getacc = headerView.findViewById(R.id.recycler_getacc) ;
        if(Setting.rentAccountMode){
            lin2_tv_description.setText("好游租号");
            mTvMoreTitle.setText("我的租号");
            tv_head_title.setText("热游租号～");
        }else {
            lin2_tv_description.setText("好游领号");
            mTvMoreTitle.setText("我的领号");
            tv_head_title.setText("热游领号～");
        }
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager1);
        // Binds only LunboGameDataBeanVo.DataBean, the type gettopdata adds here.
        mAdapter1 = new BaseRecyclerAdapter.Builder()
                .bind(LunboGameDataBeanVo.DataBean.class,new AopMainGetAcc2ListTopItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener((holder, position, data) -> {
            if(data instanceof GameInfoVo){
                GameInfoVo gameInfoVo=(GameInfoVo)data;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameInfoVo.getGameid(),1));
            }
        });
        // Span count 3 with HORIZONTAL orientation gives three rows that fill column by column and
        // scroll sideways; for example, six games form two columns of three.
        recycler_getacc.setLayoutManager(new GridLayoutManager(_mActivity,3,RecyclerView.HORIZONTAL,false));
        mAdapter_ranking = new BaseRecyclerAdapter.Builder()
                .bind(GameInfoVo.class, new AopMainGetAcc2HotItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_getacc.setAdapter(mAdapter_ranking);
        mAdapter_ranking.setOnItemClickListener((holder, position, data) -> {
            if(data instanceof GameInfoVo){
                GameInfoVo gameInfoVo=(GameInfoVo)data;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameInfoVo.getGameid(),1));
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        recycler_hot.setLayoutManager(layoutManager2);
        // Two item types are bound so the body can hold both the DataBean titles and the
        // AopTradeGoodInfoVo1 game items.
        mAdapter_hot = new BaseRecyclerAdapter.Builder()
                .bind(LunboGameDataBeanVo.DataBean.class, new AopMainGetAcc2ListTopItemHolder(_mActivity))
                .bind(AopTradeGoodInfoVo1.class,new AopMainGetAcc2ListItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
        recycler_hot.setAdapter(mAdapter_hot);
        mAdapter_hot.setOnItemClickListener((holder, position, data) -> {
            if(data instanceof GameInfoVo){
                GameInfoVo gameInfoVo=(GameInfoVo)data;
                _mActivity.start(AopGameDetailInfoFragment.newInstance(gameInfoVo.getGameid(),1));
            }
            if(data instanceof AopTradeGoodInfoVo1){
                AopTradeGoodInfoVo1 aopTradeGoodInfoVo1=(AopTradeGoodInfoVo1)data;
                // The game id arrives as a string and must be a decimal integer; otherwise
                // Integer.parseInt throws NumberFormatException.
                _mActivity.start(AopGameDetailInfoFragment.newInstance(Integer.parseInt(aopTradeGoodInfoVo1.getGameid()),1));
            }
        });

    }
    ArrayList<AopSelectVo> genres;
    ArrayList<AopSelectVo> genre_list=null;
    private int tab_id;
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
        // Top data and ranking are requested here; the new-game pages are started from the
        // top-data callback instead.
        gettopdata();
        genre_list=new ArrayList<>();
        AopSelectVo aopSelectVo=new AopSelectVo();
        aopSelectVo.setGenre_name("精品游戏");
        aopSelectVo.setGenre_id(-10);
        aopSelectVo.setClick(true);
        genre_list.add(aopSelectVo);
        getHotList(aopSelectVo);
        getGameRankingList();
    }
    /**
     * Collects the titles from gettopdata and every new-game item received, in the order the page
     * responses are handled.
     */
    AopGetAcc2ListVo listVo=new AopGetAcc2ListVo();
    /**
     * Same items as listVo's data list; its size bounds the interleaving loop below.
     */
    List<AopTradeGoodInfoVo1> mlist_data=new ArrayList<>();
    private void initData(){
    }
    private void getHotList(AopSelectVo vo){
        int genre_id=vo.getGenre_id();
    }
    GameListVo mInfo=new GameListVo();
    private void getGameRankingList(){
        if(mViewModel==null){
            return;
        }
        // Every callback phase marks the page as shown, so no loading state appears for this
        // request.
        mViewModel.getGameRankingList(0,1,3,new OnBaseCallback<GameListVo>(){
            @Override
            public void onSuccess(GameListVo data) {
                showSuccess();
                // A null or empty result leaves the previous ranking untouched; otherwise the
                // whole ranking is replaced.
                if(data.getData()!=null&&data.getData().size()>0) {
                    List<GameInfoVo> list_hot = data.getData();
                    mAdapter_ranking.clear();
                    mAdapter_ranking.addAllData(list_hot);
                    mAdapter_ranking.notifyDataSetChanged();
                }
                }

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
        });
    }
    private void getNewGameList(int page) {
        if (mViewModel == null) {
            return;
        }
        // Each call asks for one page of 30 items; the same 30 is the threshold for rebuilding the
        // body below.
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(30));
        params.put("list_type", "game_list");
        params.put("order", "new");
        mViewModel.getGameList(params, new OnBaseCallback<AopTradeGoodInfoListVo1>() {
            @Override
            public void onSuccess(AopTradeGoodInfoListVo1 data) {
                showSuccess();
                if(data.getData()!=null&&data.getData().size()>0) {
                    mlist_data.addAll(data.getData());
                    listVo.getDatalist().addAll(data.getData());
                    // Until the collected total reaches 30 the body is not touched; after that
                    // every further page clears and rebuilds it from the full list.
                    if(listVo.getDatalist().size()>=30){
                        mAdapter_hot.clear();
                        int index=0;
                        // a title item is inserted before every fifth game item
                        for(int i=0;i<mlist_data.size();i++){
                            // Trace with 3 titles and 60 items: i=0 adds title 0, i=5 title 1 and
                            // i=10 title 2; from i=15 index is 3, beyond the last title index 2,
                            // so only items follow.
                            if(i%5==0) {
                                if(index<=listVo.getTitlist().size()-1){
                                    mAdapter_hot.addData(listVo.getTitlist().get(index));
                                    index++;
                                }
                            }
                            // Items are read from listVo's list using an index counted over
                            // mlist_data, so both lists must hold the same items in the same
                            // order.
                            mAdapter_hot.addData(listVo.getDatalist().get(i));
                        }
                        mAdapter_hot.notifyDataSetChanged();
                    }

                }
                }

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
        });
    }


    private void gettopdata() {
        if (mViewModel != null) {
            mViewModel.getJxHomePageData(new OnBaseCallback<MainCommonDataVo>() {
                @Override
                public void onSuccess(MainCommonDataVo data) {
                    // A response failing isStateOK shows its message as an error toast and starts
                    // no page requests.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.data != null) {
                                List<String> moduleList = data.data.module;
                                List<String> apiModuleList = data.data.getApiModule();
                                List<Object> mTopList=new ArrayList<>();
                                if (data.data.data != null && !data.data.data.isEmpty()) {
                                    // Each api-module name is paired with the module key at the
                                    // same index, so the module list must be at least as long as
                                    // the api-module list.
                                    for (int i = 0; i < apiModuleList.size(); i++) {
                                        String module = moduleList.get(i);
                                        String apiModule = apiModuleList.get(i);
                                        // Only modules named jx_gamelunbo contribute; their
                                        // DataBean entries are appended in order, so several such
                                        // modules are concatenated.
                                        if ("jx_gamelunbo".equals(apiModule)) {
                                            LunboGameDataBeanVo gameLunbo = data.data.getItemData(LunboGameDataBeanVo.class, module);
                                            for(LunboGameDataBeanVo.DataBean dataBean:gameLunbo.data){
                                                mTopList.add(dataBean);
                                            }
                                        }
                                    }
                                }
                                // The three new-game pages are requested whenever the payload is
                                // present, even with no banner entries, and every response merges
                                // into the same lists.
                                getNewGameList(1);
                                getNewGameList(2);
                                getNewGameList(3);

                                if(mTopList.size()>0) {
                                    // Titles are the entries from index 1 up to but not including
                                    // the last: five banner entries give titles from entries 1, 2
                                    // and 3, and two entries give an empty title list.
                                    if(mTopList.size()>=2){
                                        List<GameInfoVo> titlist=new ArrayList<>();
                                        for(int i=1;i<mTopList.size()-1;i++){
                                            titlist.add((GameInfoVo) mTopList.get(i));
                                        }
                                        listVo.setTitlist(titlist);
                                    }
                                    // The header always shows just entry 0, replacing what was
                                    // there before.
                                    mAdapter1.clear();
                                    mAdapter1.addData(mTopList.get(0));
                                    mAdapter1.notifyDataSetChanged();
                                }
                            }

                        } else {
                            ToastT.error(data.getMsg());
                        }

                    }

                }

                @Override
                public void onAfter() {
                    // Runs after the request ends, so content is shown even when onSuccess returns
                    // early.
                    super.onAfter();
                    showSuccess();
                }
            });
        }
    }

}
