/*
 * Shows one home-page collection tab as a vertical list of sections, where the page id chosen at
 * creation decides which sections the view model fetches. The factory stores the id in the
 * fragment arguments, initView reads it back, and first load, state refresh and pull-to-refresh
 * all call initData. initData swaps the whole list for one bean per recognised section, in server
 * order, then adds one closing item. The adapter built in createAdapter maps each bean class to
 * the view holder that draws it. Holders reach this fragment through two adapter tags, and the
 * inherited addData, clearData and notifyData calls share one list.
 */
package com.quavizo.app.core.view.main.homepage;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.AbsMainGameListFragment;
import com.quavizo.app.core.view.main.homepage.holder.BannerRichHolder;
import com.quavizo.app.core.view.main.homepage.holder.BannerSectionHolder;
import com.quavizo.app.core.view.main.homepage.holder.CommonListWithMediaItemHolder;
import com.quavizo.app.core.view.main.homepage.holder.GameListMultiRowHolder;
import com.quavizo.app.core.view.main.homepage.holder.GameListSimpleHolder;
import com.quavizo.app.core.view.main.homepage.holder.GameListTabHolder;
import com.quavizo.app.core.view.main.homepage.holder.HotGameWithMenuListHolder;
import com.quavizo.app.core.view.main.homepage.holder.LunboGameListHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainGameContainerHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainIconMenuListHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainPhotoCarouselHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainSignleGameHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainSlideGameListItemHolder;
import com.quavizo.app.core.view.main.homepage.holder.MenuInGameListHolder;
import com.quavizo.app.core.view.main.homepage.holder.NarrowPicNavigationHolder;
import com.quavizo.app.core.view.main.homepage.holder.ScrollGameMenuHolder;
import com.quavizo.app.core.view.main.homepage.holder.ScrollIconMenuHolder;
import com.quavizo.app.core.view.main.homepage.holder.SignleGameListHolder;
import com.quavizo.app.core.view.main.homepage.holder.SingleRowSlideGameListItemHolder;
import com.quavizo.app.core.view.main.homepage.holder.SlideListWithMediaItemHolder;
import com.quavizo.app.core.view.main.homepage.holderbean.BannerRichHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.BannerSectionHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.CommonListWithMediaHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.GameListMultiRowHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.GameListSimpleHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.GameListTabHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.HotGameWithMenuHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.LunboGameListHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainGameContainerHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainIconMenuHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainPhotoCarouselHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainSignleGameHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainSlideGameListHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MenuInGameListHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.NarrowPicNavigationHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.ScrollGameMenuHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.ScrollIconMenuHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.SignleGameListHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.SingleRowSlideGameListHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.SlideListWithMediaHolderBean;
import com.quavizo.app.core.view.main.new0809.holder.NewNoDataItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;
import com.quavizo.app.newproject.R;

/**
 * @description 首页-合集
 */
public class MainPageCollectionFragment extends AbsMainGameListFragment<BtGameViewModel> {

    /**
     * Set only in initView from the "page_id" argument, and passed unchanged to getHomePageData.
     * It stays null when the fragment has no arguments or the key is absent.
     */
    private String pageId;

    /**
     * The key "page_id" must match the one initView reads. Keeping the id in the arguments Bundle
     * lets it come back when Android recreates the fragment, which a constructor parameter would
     * not.
     */
    public static MainPageCollectionFragment newInstance(String pageId) {
        MainPageCollectionFragment fragment = new MainPageCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Each bean class that initData can add needs one binding here so a holder can draw it,
        // and that includes the EmptyDataVo and NoMoreDataVo closing items. Both tags carry this
        // same fragment, so a holder can find it under either key.
        return new BaseRecyclerAdapter.Builder<>()
                .bind(NarrowPicNavigationHolderBean.class, new NarrowPicNavigationHolder(_mActivity))
                .bind(MenuInGameListHolderBean.class, new MenuInGameListHolder(_mActivity))
                .bind(SingleRowSlideGameListHolderBean.class, new SingleRowSlideGameListItemHolder(_mActivity))

                .bind(SlideListWithMediaHolderBean.class, new SlideListWithMediaItemHolder(_mActivity))
                .bind(CommonListWithMediaHolderBean.class, new CommonListWithMediaItemHolder(_mActivity))
                .bind(MainGameContainerHolderBean.class, new MainGameContainerHolder(_mActivity))
                .bind(MainSignleGameHolderBean.class, new MainSignleGameHolder(_mActivity))
                .bind(HotGameWithMenuHolderBean.class, new HotGameWithMenuListHolder(_mActivity))
                .bind(MainSlideGameListHolderBean.class, new MainSlideGameListItemHolder(_mActivity))
                .bind(MainPhotoCarouselHolderBean.class, new MainPhotoCarouselHolder(_mActivity))
                .bind(MainIconMenuHolderBean.class, new MainIconMenuListHolder(_mActivity))
                .bind(LunboGameListHolderBean.class, new LunboGameListHolder(_mActivity))

                .bind(ScrollIconMenuHolderBean.class, new ScrollIconMenuHolder(_mActivity, 5))
                .bind(ScrollGameMenuHolderBean.class, new ScrollGameMenuHolder(_mActivity))

                .bind(GameListTabHolderBean.class, new GameListTabHolder(_mActivity))
                .bind(SignleGameListHolderBean.class, new SignleGameListHolder(_mActivity))
                .bind(GameListSimpleHolderBean.class, new GameListSimpleHolder(_mActivity))
                .bind(GameListMultiRowHolderBean.class, new GameListMultiRowHolder(_mActivity))

                .bind(BannerRichHolderBean.class, new BannerRichHolder(_mActivity))
                .bind(BannerSectionHolderBean.class, new BannerSectionHolder(_mActivity))

                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new NewNoDataItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The default LinearLayoutManager is vertical, so sections stack one per row in the order
        // initData adds them.
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected String getUmengPageName() {
        // Page name reported to the Umeng analytics service; it matches the class description.
        return "首页-合集";
    }

    @Override
    public void initView(Bundle state) {
        // pageId is read before super.initView, so it is already set when the base setup runs.
        if (getArguments() != null) {
            pageId = getArguments().getString("page_id");
        }

        super.initView(state);
        // Load-more is turned off because initData asks for the whole page in one request, with no
        // paging parameter, and rebuilds the list each time. Only pull-to-refresh can reload it.
        setListViewBackgroundColor(Color.parseColor("#FFFFFF"));
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);
    }

    @Override
    protected void lazyLoad() {
        // First visible load; it goes through the same initData path as a refresh, so the list is
        // built the same way.
        super.lazyLoad();
        initData();
    }

    @Override
    protected void onStateRefresh() {
        // Reloads when the base class asks for a state refresh, and replaces the list in the same
        // way.
        super.onStateRefresh();
        initData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh handler; the later refreshAndLoadMoreComplete call in onAfter stops the
        // indicator.
        super.onRefresh();
        initData();
    }

    /**
     * Fetches the sections for pageId and rebuilds the list. When mViewModel is null, no request
     * is made and no callback runs, so the list and any running refresh indicator are left as they
     * are.
     */
    private void initData() {
        if (null != mViewModel) {
            mViewModel.getHomePageData(pageId, new OnBaseCallback<MainHomePageDataVo>() {
                @Override
                public void onSuccess(final MainHomePageDataVo data) {
                    // A null response adds nothing and clears nothing, so the old list stays on
                    // screen.
                    if (null != data) {
                        // When the state is not OK, the list is kept unchanged and only the server
                        // message is shown.
                        if (data.isStateOK()) {
                            // Clearing first makes a refresh replace the list rather than append a
                            // second copy of every section.
                            clearData();

                            if (data.getData() != null && data.getData().size() > 0) {
                                // Becomes true once any entry reaches a handled case. It decides
                                // whether the list ends with the no-more-data footer or the empty
                                // placeholder.
                                boolean isLoadSUC = false;

                                for (int i = 0; i < data.getData().size(); i++) {

                                    // Entries are handled in server order, and each adds at most
                                    // one bean, so the screen order follows the response.
                                    final MainHomePageDataVo.DateBean dateBean = data.getData().get(i);
                                    String render_type = dateBean.getRender_type();

                                    // Each known render_type wraps the entry in its own bean, and
                                    // the adapter picks the holder from that bean's class. For
                                    // example, the types ["banner_rich", "x", "icon_menu"] give
                                    // BannerRichHolderBean and MainIconMenuHolderBean, skip "x",
                                    // and then add NoMoreDataVo, making three list items.
                                    switch (render_type) {
                                        // The string values, including the spelling "signle", must
                                        // match what the server sends exactly, because a type that
                                        // does not match falls through to default and is dropped.
                                        case "single_row_slide_game_list"://单行幻灯片游戏列表
                                            SingleRowSlideGameListHolderBean singleRowSlideGameListHolderBean = new SingleRowSlideGameListHolderBean();
                                            singleRowSlideGameListHolderBean.setData(dateBean);
                                            addData(singleRowSlideGameListHolderBean);
                                            break;

                                        case "slide_list_with_media"://图文幻灯片列表
                                            SlideListWithMediaHolderBean slideListWithMediaHolderBean = new SlideListWithMediaHolderBean();
                                            slideListWithMediaHolderBean.setData(dateBean);
                                            addData(slideListWithMediaHolderBean);
                                            break;
                                        case "common_list_with_media"://普通风图文列表
                                            CommonListWithMediaHolderBean commonListWithMediaHolderBean = new CommonListWithMediaHolderBean();
                                            commonListWithMediaHolderBean.setData(dateBean);
                                            addData(commonListWithMediaHolderBean);
                                            break;
                                        case "signle_game"://单个游戏
                                            MainSignleGameHolderBean mainSignleGameHolderBean = new MainSignleGameHolderBean();
                                            mainSignleGameHolderBean.setData(dateBean);
                                            addData(mainSignleGameHolderBean);
                                            break;
                                        case "game_list_multi_row"://游戏列表多行
                                            GameListMultiRowHolderBean gameListMultiRowHolderBean = new GameListMultiRowHolderBean();
                                            gameListMultiRowHolderBean.setData(dateBean);
                                            addData(gameListMultiRowHolderBean);
                                            break;
                                        // The entry is passed to the bean as it is, and any layout
                                        // choices are left to BannerRichHolder.
                                        case "banner_rich"://首页广告丰富版
                                            BannerRichHolderBean bannerRichHolderBean = new BannerRichHolderBean();
                                            bannerRichHolderBean.setData(dateBean);

                                            addData(bannerRichHolderBean);
                                            break;
                                        case "hot_game_with_menu"://热门游戏和菜单的列表
                                            HotGameWithMenuHolderBean hotGameWithMenuHolderBean = new HotGameWithMenuHolderBean();
                                            hotGameWithMenuHolderBean.setData(dateBean);
                                            addData(hotGameWithMenuHolderBean);
                                            break;
                                        case "slide_game_list"://游戏幻灯片列表
                                            MainSlideGameListHolderBean mainSlideGameListHolderBean = new MainSlideGameListHolderBean();
                                            mainSlideGameListHolderBean.setData(dateBean);
                                            addData(mainSlideGameListHolderBean);
                                            break;
                                        case "game_container"://游戏列表
                                            MainGameContainerHolderBean mainGameContainerHolderBean = new MainGameContainerHolderBean();
                                            mainGameContainerHolderBean.setData(dateBean);
                                            addData(mainGameContainerHolderBean);

                                            break;
                                        case "photo_carousel"://轮播图列表
                                            MainPhotoCarouselHolderBean mainPhotoCarouselHolderBean = new MainPhotoCarouselHolderBean();
                                            mainPhotoCarouselHolderBean.setData(dateBean);
                                            addData(mainPhotoCarouselHolderBean);
                                            break;
                                        case "banner_section"://首页广告
                                            BannerSectionHolderBean bannerSectionHolderBean = new BannerSectionHolderBean();
                                            bannerSectionHolderBean.setData(dateBean);
                                            addData(bannerSectionHolderBean);
                                            break;
                                        case "icon_menu"://ICON+菜单
                                            MainIconMenuHolderBean mainIconMenuHolderBean = new MainIconMenuHolderBean();
                                            mainIconMenuHolderBean.setData(dateBean);
                                            addData(mainIconMenuHolderBean);
                                            break;

                                        case "scroll_icon_menu"://横滑ICON菜单列表
                                            ScrollIconMenuHolderBean scrollIconMenuHolderBean = new ScrollIconMenuHolderBean();
                                            scrollIconMenuHolderBean.setData(dateBean);
                                            addData(scrollIconMenuHolderBean);
                                            break;

                                        case "scroll_game_menu"://横滑游戏菜单列表
                                            ScrollGameMenuHolderBean scrollGameMenuHolderBean = new ScrollGameMenuHolderBean();
                                            scrollGameMenuHolderBean.setData(dateBean);
                                            addData(scrollGameMenuHolderBean);
                                            break;

                                        // This type is the only one that checks for inner data.
                                        // The bean is added only when dateBean.getData() is
                                        // non-null.
                                        case "narrow_pic_navigation"://窄图导航列表
                                            NarrowPicNavigationHolderBean narrowPicNavigationHolderBean = new NarrowPicNavigationHolderBean();
                                            narrowPicNavigationHolderBean.setData(dateBean);
                                            // The break still reaches the isLoadSUC flag when
                                            // inner data is null. So a page whose only section is
                                            // this type with null data shows the footer alone,
                                            // with no empty placeholder.
                                            if (dateBean.getData() != null) {
                                                addData(narrowPicNavigationHolderBean);
                                            }
                                            break;
                                        case "lunbo_game_list"://单行游戏滑动轮播列表

                                            LunboGameListHolderBean lunboGameListHolderBean = new LunboGameListHolderBean();
                                            lunboGameListHolderBean.setData(dateBean);
                                            addData(lunboGameListHolderBean);
                                            break;
                                        case "menu_in_gamelist"://游戏列表带菜单
                                            MenuInGameListHolderBean menuInGameListHolderBean = new MenuInGameListHolderBean();
                                            menuInGameListHolderBean.setData(dateBean);
                                            addData(menuInGameListHolderBean);
                                            break;
                                        case "game_list_tab"://游戏列表tab
                                            GameListTabHolderBean gameListTabHolderBean = new GameListTabHolderBean();
                                            gameListTabHolderBean.setData(dateBean);
                                            addData(gameListTabHolderBean);
                                            break;
                                        case "game_list_simple"://游戏列表简单版
                                            GameListSimpleHolderBean gameListSimpleHolderBean = new GameListSimpleHolderBean();
                                            gameListSimpleHolderBean.setData(dateBean);
                                            addData(gameListSimpleHolderBean);
                                            break;
                                        case "signle_game_list"://单GAME列表
                                            SignleGameListHolderBean signleGameListHolderBean = new SignleGameListHolderBean();
                                            signleGameListHolderBean.setData(dateBean);
                                            addData(signleGameListHolderBean);
                                            break;


                                        // continue jumps past the flag assignment, so unknown
                                        // types neither add a row nor count as loaded. If every
                                        // entry is unknown, only the empty placeholder appears.
                                        default:
                                            continue;

                                    }
                                    // only an entry with a recognised render type counts
                                    isLoadSUC = true;
                                }

                                // Exactly one closing item is added after the sections: the footer
                                // when at least one entry counted, otherwise the empty image.
                                if (isLoadSUC) {
                                    addData(new NoMoreDataVo());
                                } else {
                                    addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                }
                            } else {
                                // A null or zero-length section list after an OK response shows
                                // the same empty image as a response with only unknown types.
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            }
                            // The adapter is notified once, after all beans are added, rather than
                            // once per section.
                            notifyData();
                        } else {
                            // The server message is shown as a toast, and the previous list stays
                            // because clearData was not called on this path.
                            ToastT.show(data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }
}
