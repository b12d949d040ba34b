/*
 * Shows one home page's sections as a vertical list and refreshes it on a pull gesture. The page
 * id travels from newInstance through the fragment arguments into initView, which builds the views
 * and adapter in bindView before initData asks the view model for that page. Each returned entry
 * is turned into a holder bean by its render type, and a closing footer or an empty-state row is
 * appended. Pull-to-refresh runs the same load again. A scroll listener turns refresh on only
 * while the NestedScrollView is at its top.
 */
package com.quavizo.app.core.view.main.homepage;

import android.os.Bundle;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.homepage.holder.BannerRichHolder;
import com.quavizo.app.core.view.main.homepage.holder.BannerSectionHolder;
import com.quavizo.app.core.view.main.homepage.holder.CommonListWithMediaItemHolder;
import com.quavizo.app.core.view.main.homepage.holder.GameListMultiRowHolder;
import com.quavizo.app.core.view.main.homepage.holder.GameListSimpleHolder;
import com.quavizo.app.core.view.main.homepage.holder.GameListSimpleHolderV2;
import com.quavizo.app.core.view.main.homepage.holder.GameListTabHolder;
import com.quavizo.app.core.view.main.homepage.holder.HotGameWithMenuListHolder;
import com.quavizo.app.core.view.main.homepage.holder.LunboGameListHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainGameContainerHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainIconMenuListHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainPhotoCarouselHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainSignleGameHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainSlideGameListItemHolder;
import com.quavizo.app.core.view.main.homepage.holder.MainSlideGameListItemHolderV2;
import com.quavizo.app.core.view.main.homepage.holder.MenuInGameListHolder;
import com.quavizo.app.core.view.main.homepage.holder.NarrowPicNavigationHolder;
import com.quavizo.app.core.view.main.homepage.holder.NewGameHeavyItemHolder;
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
import com.quavizo.app.core.view.main.homepage.holderbean.GameListSimpleHolderBeanV2;
import com.quavizo.app.core.view.main.homepage.holderbean.GameListTabHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.HotGameWithMenuHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.LunboGameListHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainGameContainerHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainIconMenuHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainPhotoCarouselHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainSignleGameHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainSlideGameListHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.MainSlideGameListHolderBeanV2;
import com.quavizo.app.core.view.main.homepage.holderbean.MenuInGameListHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.NarrowPicNavigationHolderBean;
import com.quavizo.app.core.view.main.homepage.holderbean.NewGameHeavyHolderBean;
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
 * 单个首页数据
 */
public class NewMainPageCollectionFragment extends BaseFragment<BtGameViewModel> {

    /**
     * Stores the id under the "page_id" key, which initView reads back with the same key. A null
     * id is stored as given and later passed on unchanged to the view model.
     */
    public static NewMainPageCollectionFragment newInstance(String pageId) {
        NewMainPageCollectionFragment fragment = new NewMainPageCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id",pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays null when the fragment has no arguments. It is read once in initView and reused by
     * every reload, so a refresh always asks for the same page.
     */
    private String pageId;

    private RecyclerView recyclerView;
    /**
     * Built in bindView. initData calls clear and addData on it without a null check, so bindView
     * has to run before the first load.
     */
    private BaseRecyclerAdapter adapter;

    /**
     * Its spinner is started by the user's pull and stopped in the success callback of initData.
     * Its enabled state is switched by updateRefreshEnabled.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Its vertical scroll offset, not the RecyclerView's, decides whether a pull may start a
     * refresh.
     */
    private NestedScrollView nestedScrollView;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main_page_collection_new;
    }

    @Override
    protected String getUmengPageName() {
        // The same string is returned for every page id, so separate collection pages share this
        // name.
        return "首页-homepage";
    }

    @Override
    public void initView(Bundle state) {
        // The page id is read before super.initView and before initData, because initData hands
        // pageId to the view model.
        if(getArguments() != null){
            pageId = getArguments().getString("page_id");
        }
        super.initView(state);
        // bindView must come first: initData uses adapter and swipeRefreshLayout, and both are
        // assigned only in bindView.
        bindView();
        initData();
    }

    private void bindView() {
        recyclerView = findViewById(R.id.recycler_view);
        nestedScrollView = findViewById(R.id.nestedScrollView);

        // A vertical LinearLayoutManager puts each section bean on its own full-width row, in the
        // order initData adds them.
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        // Each bean class is paired with one holder instance here. A new render type therefore
        // needs both a registration here and a matching case in initData, or its bean has no
        // holder to draw it. The two no-data classes at the end cover the footer and the empty
        // state that initData appends. The same fragment is stored under both tag keys.
        adapter = new BaseRecyclerAdapter.Builder<>()
                .register(NarrowPicNavigationHolderBean.class, new NarrowPicNavigationHolder(_mActivity))
                .register(MenuInGameListHolderBean.class, new MenuInGameListHolder(_mActivity))
                .register(SingleRowSlideGameListHolderBean.class, new SingleRowSlideGameListItemHolder(_mActivity))
                .register(SlideListWithMediaHolderBean.class, new SlideListWithMediaItemHolder(_mActivity))
                .register(CommonListWithMediaHolderBean.class, new CommonListWithMediaItemHolder(_mActivity))
                .register(MainGameContainerHolderBean.class, new MainGameContainerHolder(_mActivity))
                .register(MainSignleGameHolderBean.class, new MainSignleGameHolder(_mActivity))
                .register(HotGameWithMenuHolderBean.class, new HotGameWithMenuListHolder(_mActivity))
                .register(MainSlideGameListHolderBean.class, new MainSlideGameListItemHolder(_mActivity))
                .register(MainPhotoCarouselHolderBean.class, new MainPhotoCarouselHolder(_mActivity))
                .register(MainIconMenuHolderBean.class, new MainIconMenuListHolder(_mActivity))
                .register(LunboGameListHolderBean.class, new LunboGameListHolder(_mActivity))
                .register(ScrollIconMenuHolderBean.class, new ScrollIconMenuHolder(_mActivity, 5))
                .register(ScrollGameMenuHolderBean.class, new ScrollGameMenuHolder(_mActivity))
                .register(GameListTabHolderBean.class, new GameListTabHolder(_mActivity))
                .register(SignleGameListHolderBean.class, new SignleGameListHolder(_mActivity))
                .register(GameListSimpleHolderBean.class, new GameListSimpleHolder(_mActivity))
                .register(GameListMultiRowHolderBean.class, new GameListMultiRowHolder(_mActivity))
                .register(BannerRichHolderBean.class, new BannerRichHolder(_mActivity))
                .register(BannerSectionHolderBean.class, new BannerSectionHolder(_mActivity))
                .register(MainSlideGameListHolderBeanV2.class, new MainSlideGameListItemHolderV2(_mActivity))
                .register(NewGameHeavyHolderBean.class, new NewGameHeavyItemHolder(_mActivity))
                .register(GameListSimpleHolderBeanV2.class, new GameListSimpleHolderV2(_mActivity))

                .register(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .register(NoMoreDataVo.class, new NewNoDataItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);

        recyclerView.setAdapter(adapter);

        // A pull calls reloadData, which runs initData again. The scroll listener added below
        // re-checks the NestedScrollView offset on each scroll change, so refresh is turned off as
        // soon as the content leaves the top.
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.color_3478f6, android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(() -> reloadData());

        // 添加滚动监听器
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> updateRefreshEnabled());
    }

    /**
     * Requests the sections for pageId and, on success, rebuilds the whole adapter list from the
     * response. The first load and every pull-to-refresh both come through here.
     */
    private void initData() {
        // When there is no view model, no request is made and the list keeps whatever it already
        // shows.
        if (mViewModel != null) {
            mViewModel.getHomePageData(pageId, new OnBaseCallback<MainHomePageDataVo>() {
                @Override
                public void onSuccess(MainHomePageDataVo data) {
                    // Success is shown before the payload is checked, so a null or failed response
                    // still shows the success state.
                    showSuccess();
                    // Stops the spinner started by a pull. On the first load nothing is
                    // refreshing, so this step is skipped.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A null payload changes nothing: clear is not called, so the previous rows
                    // stay on screen.
                    if (data != null) {
                        if (data.isStateOK()) {
                            // Tracks whether any entry had a render type that this switch knows.
                            // It decides between the closing footer and the empty-state row below.
                            boolean canAdd = false;
                            // Clearing first makes a refresh replace the rows instead of adding a
                            // second copy of them. The list is rebuilt in the server's order.
                            adapter.clear();
                            if(data.getData() != null && data.getData().size() > 0){
                                for (MainHomePageDataVo.DateBean datum : data.getData()) {
                                    // The String switch needs a non-null render type, because Java
                                    // throws NullPointerException when it switches on a null
                                    // String. The keys are matched exactly, spelling included,
                                    // against the server values.
                                    switch (datum.getRender_type()) {

                                        // This case and photo_carousel are the only ones that
                                        // check the entry's inner list. An empty or null list adds
                                        // no row, but canAdd is still set.
                                        case "narrow_pic_navigation":
                                            NarrowPicNavigationHolderBean narrowPicNavigationHolderBean = new NarrowPicNavigationHolderBean();
                                            narrowPicNavigationHolderBean.bindData(datum);
                                            if(datum.getData() != null && datum.getData().size() > 0){
                                                adapter.addData(narrowPicNavigationHolderBean);
                                            }
                                            canAdd = true;
                                            break;
                                        // Most cases follow the same three steps: build the bean,
                                        // bind the raw entry, and append it with no content check.
                                        // Any check on empty inner data is then left to the bean
                                        // or its holder.
                                        case "menu_in_gamelist":
                                            MenuInGameListHolderBean menuInGameListHolderBean = new MenuInGameListHolderBean();
                                            menuInGameListHolderBean.bindData(datum);
                                            adapter.addData(menuInGameListHolderBean);
                                            canAdd = true;
                                            break;
                                        case "single_row_slide_game_list":
                                            SingleRowSlideGameListHolderBean singleRowSlideGameListItemHolder = new SingleRowSlideGameListHolderBean();
                                            singleRowSlideGameListItemHolder.bindData(datum);
                                            adapter.addData(singleRowSlideGameListItemHolder);
                                            canAdd = true;
                                            break;
                                        case "slide_list_with_media":
                                            SlideListWithMediaHolderBean slideListWithMediaItemHolder = new SlideListWithMediaHolderBean();
                                            slideListWithMediaItemHolder.bindData(datum);
                                            adapter.addData(slideListWithMediaItemHolder);
                                            canAdd = true;
                                            break;
                                        case "common_list_with_media":
                                            CommonListWithMediaHolderBean commonListWithMediaHolderBean = new CommonListWithMediaHolderBean();
                                            commonListWithMediaHolderBean.bindData(datum);
                                            adapter.addData(commonListWithMediaHolderBean);
                                            canAdd = true;
                                            break;
                                        case "game_container":
                                            MainGameContainerHolderBean topHeaderHolderBean = new MainGameContainerHolderBean();
                                            topHeaderHolderBean.bindData(datum);
                                            adapter.addData(topHeaderHolderBean);
                                            canAdd = true;
                                            break;
                                        // The key is the exact string "signle_game", and it is
                                        // distinct from "signle_game_list" further down. Each key
                                        // maps to its own bean class.
                                        case "signle_game":
                                            MainSignleGameHolderBean singleGameHolderBean = new MainSignleGameHolderBean();
                                            singleGameHolderBean.bindData(datum);
                                            adapter.addData(singleGameHolderBean);
                                            canAdd = true;
                                            break;
                                        case "hot_game_with_menu":
                                            HotGameWithMenuHolderBean hotGameWithMenuHolderBean = new HotGameWithMenuHolderBean();
                                            hotGameWithMenuHolderBean.bindData(datum);
                                            adapter.addData(hotGameWithMenuHolderBean);
                                            canAdd = true;
                                            break;
                                        case "slide_game_list":
                                            MainSlideGameListHolderBean mainSlideGameListItemHolder = new MainSlideGameListHolderBean();
                                            mainSlideGameListItemHolder.bindData(datum);
                                            adapter.addData(mainSlideGameListItemHolder);
                                            canAdd = true;
                                            break;
                                        // Works like narrow_pic_navigation. For example, a
                                        // response that holds only a photo_carousel entry with an
                                        // empty list adds no carousel row, and only the
                                        // NoMoreDataVo footer shows.
                                        case "photo_carousel":
                                            MainPhotoCarouselHolderBean mainPhotoCarouselHolderBean = new MainPhotoCarouselHolderBean();
                                            mainPhotoCarouselHolderBean.bindData(datum);
                                            if(datum.getData() != null && datum.getData().size() > 0){
                                                adapter.addData(mainPhotoCarouselHolderBean);
                                            }
                                            canAdd = true;
                                            break;
                                        case "icon_menu":
                                            MainIconMenuHolderBean mainIconMenuHolderBean = new MainIconMenuHolderBean();
                                            mainIconMenuHolderBean.bindData(datum);
                                            adapter.addData(mainIconMenuHolderBean);
                                            canAdd = true;
                                            break;
                                        case "lunbo_game_list":
                                            LunboGameListHolderBean lunboGameListHolderBean = new LunboGameListHolderBean();
                                            lunboGameListHolderBean.bindData(datum);
                                            adapter.addData(lunboGameListHolderBean);
                                            canAdd = true;
                                            break;
                                        // The bean is plain, but its holder was registered with an
                                        // extra argument of 5 in bindView.
                                        case "scroll_icon_menu":
                                            ScrollIconMenuHolderBean scrollIconMenuHolderBean = new ScrollIconMenuHolderBean();
                                            scrollIconMenuHolderBean.bindData(datum);
                                            adapter.addData(scrollIconMenuHolderBean);
                                            canAdd = true;
                                            break;
                                        case "scroll_game_menu":
                                            ScrollGameMenuHolderBean scrollGameMenuHolderBean = new ScrollGameMenuHolderBean();
                                            scrollGameMenuHolderBean.bindData(datum);
                                            adapter.addData(scrollGameMenuHolderBean);
                                            canAdd = true;
                                            break;
                                        case "game_list_tab":
                                            GameListTabHolderBean gameListTabHolderBean = new GameListTabHolderBean();
                                            gameListTabHolderBean.bindData(datum);
                                            adapter.addData(gameListTabHolderBean);
                                            canAdd = true;
                                            break;
                                        case "signle_game_list":
                                            SignleGameListHolderBean signleGameListHolderBean = new SignleGameListHolderBean();
                                            signleGameListHolderBean.bindData(datum);
                                            adapter.addData(signleGameListHolderBean);
                                            canAdd = true;
                                            break;
                                        case "game_list_simple":
                                            GameListSimpleHolderBean gameListSimpleHolderBean = new GameListSimpleHolderBean();
                                            gameListSimpleHolderBean.bindData(datum);
                                            adapter.addData(gameListSimpleHolderBean);
                                            canAdd = true;
                                            break;
                                        case "game_list_multi_row":
                                            GameListMultiRowHolderBean gameListMultiRowHolderBean = new GameListMultiRowHolderBean();
                                            gameListMultiRowHolderBean.bindData(datum);
                                            adapter.addData(gameListMultiRowHolderBean);
                                            canAdd = true;
                                            break;
                                        case "banner_rich":
                                            BannerRichHolderBean bannerRichHolderBean = new BannerRichHolderBean();
                                            bannerRichHolderBean.bindData(datum);
                                            adapter.addData(bannerRichHolderBean);
                                            canAdd = true;
                                            break;
                                        case "banner_section":
                                            BannerSectionHolderBean bannerSectionHolderBean = new BannerSectionHolderBean();
                                            bannerSectionHolderBean.bindData(datum);
                                            adapter.addData(bannerSectionHolderBean);
                                            canAdd = true;
                                            break;
                                        // The _v2 keys build separate bean classes with their own
                                        // registered holders, so old and new layouts can appear on
                                        // the same page.
                                        case "slide_game_list_v2":
                                            MainSlideGameListHolderBeanV2 mainSlideGameListHolderBeanV2 = new MainSlideGameListHolderBeanV2();
                                            mainSlideGameListHolderBeanV2.bindData(datum);
                                            adapter.addData(mainSlideGameListHolderBeanV2);
                                            canAdd = true;
                                            break;
                                        case "new_game_heavy":
                                            NewGameHeavyHolderBean newGameHeavyHolderBean = new NewGameHeavyHolderBean();
                                            newGameHeavyHolderBean.bindData(datum);
                                            adapter.addData(newGameHeavyHolderBean);
                                            canAdd = true;
                                            break;

                                        // Must keep the "_v2" suffix. Plain "game_list_simple"
                                        // goes to the older bean above.
                                        case "game_list_simple_v2":
                                            GameListSimpleHolderBeanV2 gameListSimpleHolderBeanV2 = new GameListSimpleHolderBeanV2();
                                            gameListSimpleHolderBeanV2.bindData(datum);
                                            adapter.addData(gameListSimpleHolderBeanV2);
                                            canAdd = true;
                                            break;
                                        // Unknown render types add no row and leave canAdd
                                        // unchanged. For example, a response made only of unknown
                                        // types ends with the empty-state row, not the footer.
                                        default:
                                            break;
                                    }
                                }
                                // Every known render type sets canAdd to true, so the NoMoreDataVo
                                // footer is added whenever one entry has a known type. This holds
                                // even if the narrow picture or carousel branches skipped their
                                // row. EmptyDataVo appears here only when canAdd stayed false.
                                if(canAdd){
                                    // Appended last, so the footer sits below every section that
                                    // was added in this pass.
                                    adapter.addData(new NoMoreDataVo());
                                }else{
                                    // Uses the same image as the null-or-empty branch below, so
                                    // "nothing recognisable" and "nothing returned" look the same.
                                    adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                }
                            }else{
                                // Reached when the list is null or has zero entries. For example,
                                // data = [] gives a list with only the EmptyDataVo row.
                                adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            }

                            // A single full notify after all the adds, because clear and the
                            // appends above only change the adapter's items.
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed state shows the server message. The list is not cleared, so
                            // the previous content stays visible.
                            ToastT.show(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Reloads the first page in full by running the same request. There is no paging state to
     * reset.
     */
    private void reloadData() {
        initData();
    }


    // 只有滚动到顶部时才允许下拉刷新
    private void updateRefreshEnabled() {
        // Refresh is allowed only when scrollY is exactly 0. For example, an offset of 120
        // disables it, so dragging down inside scrolled content scrolls the view back up instead
        // of starting a refresh.
        int scrollY = nestedScrollView.getScrollY();
        swipeRefreshLayout.setEnabled(scrollY == 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only passes the call to the base class. Hiding or showing the fragment does not reload
        // the data.
        super.onHiddenChanged(hidden);
    }

    @Override
    public Object getStateEventKey() {
        // Returns null for the base class's state-event key.
        return null;
    }

    /**
     * Jumps to the top at once, then smooth-scrolls to the same point. The jump changes the scroll
     * offset, which fires the scroll listener, so updateRefreshEnabled sees scrollY 0 and turns
     * pull-to-refresh back on.
     */
    public void scrollToTop() {
        nestedScrollView.scrollTo(0, 0);
        nestedScrollView.smoothScrollTo(0,0);
    }
}
