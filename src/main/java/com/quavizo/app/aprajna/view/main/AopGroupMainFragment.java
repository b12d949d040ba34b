/*
 * Shows a group page: AopMainRequest.getGroupList supplies a MainPage, and
 * GameCreator.initGroupPage lays it out in main_content. The initial setup, the swipe-refresh
 * gesture and base-class state refreshes all call initGetData. Success moves the fragment to its
 * success state before the views are built, and errors move it to showErrorTag1.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.game.creator.GameCreator;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class AopGroupMainFragment extends BaseFragment {


    private AopMainRequest mainPresenter;
    private GameCreator newTypeCreator;

    private LinearLayout mainContent;
    private RecyclerScrollView scrollView;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_newtype;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle state) {
        // The base setup comes first, then views are looked up and the first group request is
        // sent. showLoading follows, and the callback later replaces it.
        super.initView(state);
        initView();
        showLoading();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initGetData();
    }

    private void initView() {
        newTypeCreator = new GameCreator(this,(BaseActivity) activity);

        mainPresenter =new AopMainRequest();

        mainContent = (LinearLayout) findViewById(R.id.main_content);

        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);

        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refresh spinner is switched off before the reload starts, so no indicator covers
            // the getGroupList request.
            swipeRefreshLayout.setRefreshing(false);
                initGetData();
        });

        initGetData();

        scrollView.setOnScrollListener((x,y)->{
            // The scroll listener passes its first value on as the third argument of
            // onRecyclerViewScrolled, with null and 0 as the others.
            onRecyclerViewScrolled(null,0,x);
        });
    }

    private void initList() {

    }

    private void genView(MainPage mVo) {

        newTypeCreator.initGroupPage(mainContent, mVo);

        initList();
    }


    private void initGetData() {

        // Each request starts by scrolling back to 0,0 so the rebuilt group page is seen from its
        // top.
        scrollView.smoothScrollTo(0,0);

        mainPresenter.getGroupList(new AopMainRequest.OnMainPageDataGet() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MainPage mainPage) {
                showSuccess();
                genView(mainPage);
            }

            @Override
            public void onError(String message) {
                showErrorTag1();
            }
        });
    }

}
