/*
 * Home-style list for one game category (gameType). A refresh loads an index response through
 * loadGameList and rebuilds the list in this order: banner, a boutique block, a hot/newest tab
 * block, then the "selected" entries. Each selected entry is turned into a row type according to
 * its tp_type. Load-more calls loadGameListByType for page + 1 with pageCount 10, and page
 * advances only when a non-empty page arrives. An empty page sets page to -1 and appends a no-more
 * row. The title is set from gameType and then the title layout is hidden.
 */
package com.quavizo.app.audit.view.game;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameListVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.data.model.mainpage.tabgame.AuditTabGameInfoVo;
import com.quavizo.app.audit.view.game.mainholder.AuditBannerItemView;
import com.quavizo.app.audit.view.game.mainholder.AuditBoutiqueGameItemHolder;
import com.quavizo.app.audit.view.game.mainholder.AuditGameAlbumItemHolder;
import com.quavizo.app.audit.view.game.mainholder.AuditGameAlbumListItemHolder;
import com.quavizo.app.audit.view.game.mainholder.AuditGameFigurePushItemHolder;
import com.quavizo.app.audit.view.game.mainholder.AuditGameNormalItemHolder;
import com.quavizo.app.audit.view.game.mainholder.AuditTabGameItemHolder;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.config.Constants;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.newproject.R;

/**
 * 审核游戏Fragment
 */
public class AuditGameMainFragment extends BaseListFragment<AuditGameViewModel> {

    public static final String SP_AUDIT_MAIN_PAGER_KEY = "SP_AUDIT_MAIN_PAGER";
    public static final String AUDIT_MAX_GAME_ID_KEY = "AUDIT_MAX_GAME_ID";

    /**
     * Chosen by the caller. It picks the title, tags state events, and selects which list fills
     * the boutique block. It is 0 when no arguments were given.
     */
    protected int gameType;
    /**
     * Number of the last page shown, with the index response counting as page 1. -1 means nothing
     * more to load.
     */
    protected int page = 1;
    protected int pageCount = 10;
    /**
     * Returned by isAddStatusBarLayout to decide whether a status bar layout is added.
     */
    protected boolean hasActionBar;
    
    public static AuditGameMainFragment newInstance(int gameType) {
        // Plain newInstance always asks for the action bar.
        return newInstanceWithActionBar(gameType, true);
    }

    public static AuditGameMainFragment newInstanceWithActionBar(int gameType, boolean hasActionBar) {
        AuditGameMainFragment fragment = new AuditGameMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", gameType);
        bundle.putBoolean("hasActionBar", hasActionBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter.Builder<>()
                .bind(AuditBannerListVo.class, new AuditBannerItemView(_mActivity))
                .bind(AuditBoutiqueGameListVo.class, new AuditBoutiqueGameItemHolder(_mActivity))
                .bind(AuditTabGameInfoVo.class, new AuditTabGameItemHolder(_mActivity))
                .bind(AuditGameInfoVo.class, new AuditGameNormalItemHolder(_mActivity))
                .bind(AuditGameAlbumVo.class, new AuditGameAlbumItemHolder(_mActivity))
                .bind(AuditGameFigurePushVo.class, new AuditGameFigurePushItemHolder(_mActivity))
                .bind(AuditGameAlbumListVo.class, new AuditGameAlbumListItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return Constants.EVENT_KEY_AUDIT_GAME_MAIN_STATE;
    }

    @Override
    protected String getStateEventTag() {
        // Tags state events with the game type, so each category's list has its own tag.
        return String.valueOf(gameType);
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return hasActionBar;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);

        if (getArguments() != null) {
            // Arguments are read after super.initView; without arguments gameType and hasActionBar
            // keep their defaults (0 and false).
            gameType = getArguments().getInt("game_type");
            hasActionBar = getArguments().getBoolean("hasActionBar");
        }
        initTitleByGameType();
        
        setRefresh();

        //隐藏标题栏
        hideTitleLayout();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // After the end has been reached (page -1), load-more sends no request until
        // resetAndRefresh sets page back to 1.
        if (page < 0) {
            return;
        }
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetAndRefresh();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        resetAndRefresh();
    }

    private void loadNextPage() {
        if (mViewModel != null) {
            // page names the last page shown; it moves on only once the next page arrives.
            loadPagedGames();
        }
    }

    private void resetAndRefresh() {
        if (mViewModel != null) {
            // The index response counts as page 1, so the first load-more after it requests page
            // 2.
            page = 1;
            getIndexData();
        }
    }

    private void hideTitleLayout() {
        FrameLayout fl_layout_title = findViewById(R.id.fl_layout_title);
        if (fl_layout_title != null) {
            fl_layout_title.setVisibility(View.GONE);
        }
    }

    private void initTitleByGameType() {
        String title = "";
        // Types 1 to 4 have fixed titles; any other value leaves the title empty.
        switch (gameType) {
            case 1:
                title = "BT游戏";
                break;
            case 2:
                title = "折扣手游";
                break;
            case 3:
                title = "H5游戏";
                break;
            case 4:
                title = "单机游戏";
                break;
        }
        initActionBackBarAndTitle(title);
    }

    private void getIndexData() {

        // The index call sends the page number but not pageCount; the paged call below sends both.
        mViewModel.loadGameList(gameType, page, new OnBaseCallback<AuditHomeGameIndexVo>() {
            @Override
            public void onAfter() {
                // Unlike the paged callback, this one also marks the page state as content,
                // because it follows a full reload.
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(@Nullable AuditHomeGameIndexVo data) {
                handleIndexData(data);
            }
        });
    }

    private void loadPagedGames() {
        // The requested page is captured in a final local, so the callback commits exactly that
        // number. For example, with page 1 the request is for page 2, and page becomes 2 only when
        // page 2 returns rows.
        final int requestPage = page + 1;
        mViewModel.loadGameListByType(gameType, requestPage, pageCount, new OnBaseCallback<AuditHomeGameIndexVo>() {
            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(@Nullable AuditHomeGameIndexVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null &&
                                data.getData().getSelected_list() != null &&
                                !data.getData().getSelected_list().isEmpty()) {
                            page = requestPage;
                            for (AuditGameInfoVo infoVo : data.getData().getSelected_list()) {
                                // tp_type 1 adds the figure-push row, 2 the album row, 3 the
                                // album-list row. Any other value adds the game itself as a normal
                                // row. Each of these row classes has a holder bound in
                                // createAdapter.
                                if(infoVo.getTp_type()==1){
                                    addData( infoVo.getGameFigurePushVo());
                                }else if(infoVo.getTp_type()==2){
                                    addData(infoVo.getGameAlbumVo());
                                }else if(infoVo.getTp_type()==3){
                                    addData(infoVo.getGameAlbumListVo());
                                }else {
                                    addData(infoVo);
                                }
                            }
                        } else {
                            // A missing or empty page ends paging and appends the no-more row
                            // after the existing rows.
                            page = -1;
                            setListNoMore(true);
                            //添加暂无更多数据
                            addData(new NoMoreDataVo());
                        }
                        // The list is notified once after the whole batch of rows has been added.
                        notifyData();
                    } else {
                        // On a failed state, page is not changed, so the next load-more requests
                        // the same page again.
                        ToastT.show(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 处理首页数据
     */
    private void handleIndexData(@Nullable AuditHomeGameIndexVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                AuditHomeGameIndexVo.DataBean dataBean = data.getData();
                if (dataBean != null) {
                    // The list is cleared only when data arrived, so a failed or empty response
                    // keeps the current rows on screen.
                    clearData();
                    //轮播图
                    addData(new AuditBannerListVo(dataBean.getSlider_list()));

                    //精品优惠 or 折扣手游
                    if(gameType == 2){
                        AuditBoutiqueGameListVo boutiqueGameListVo = new AuditBoutiqueGameListVo(dataBean.getFuli_list());
                        boutiqueGameListVo.setGame_type(gameType);
                        addData(boutiqueGameListVo);
                    }else {
                        AuditBoutiqueGameListVo boutiqueGameListVo = new AuditBoutiqueGameListVo(dataBean.getRecommend_list());
                        boutiqueGameListVo.setGame_type(gameType);
                        addData(boutiqueGameListVo);
                    }

                    //热门游戏 or 最新游戏
                    AuditTabGameInfoVo auditTabGameInfoVo = new AuditTabGameInfoVo(dataBean.getHot_list(), dataBean.getNewest_list(), dataBean.getMax_gameid());
                    auditTabGameInfoVo.setGame_type(gameType);
                    addData(auditTabGameInfoVo);
                    
                    if (dataBean.getSelected_list() != null && !dataBean.getSelected_list().isEmpty()) {
                        for (AuditGameInfoVo infoVo : dataBean.getSelected_list()) {
                            if(infoVo.getTp_type()==1){
                                addData( infoVo.getGameFigurePushVo());
                            }else if(infoVo.getTp_type()==2){
                                addData(infoVo.getGameAlbumVo());
                            }else if(infoVo.getTp_type()==3){
                                addData(infoVo.getGameAlbumListVo());
                            }else {
                                addData(infoVo);
                            }
                        }
                    } else {
                        // If the index has no selected entries, paging ends at once, so load-more
                        // sends no request until the next refresh.
                        page = -1;
                        //添加暂无更多数据
                        addData(new NoMoreDataVo());
                        setListNoMore(true);
                    }

                    notifyData();
                }
            } else {
                // A failed state only shows the server message; existing rows and page are
                // unchanged.
                ToastT.show(_mActivity, data.getMsg());
            }
        }
    }

}
