/*
 * Loads a VideoPage through AopMainRequest and hands it to a VideoCreator, which builds the page's
 * views inside the main_content container. A load runs once after the views are set up, again on
 * pull-to-refresh and again on onStateRefresh, and each load first scrolls back to the top. The
 * request's callbacks switch the base fragment between its success and error states, and the
 * loading state is shown after the first request has started.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.game.creator.VideoCreator;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class AopVideoMainFragment extends BaseFragment {
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollView scrollView;
    private LinearLayout mainContent;
    private VideoCreator newTypeCreator;
    private AopMainRequest mainPresenter;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_newtype;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The private initView must run first because it creates the creator and the request and
        // finds the views that every later load relies on.
        initView();
        showLoading();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initGetData();
    }

    private void initView() {
        BaseActivity activity = (BaseActivity) this.activity;
        newTypeCreator = new VideoCreator(this, activity);
        mainPresenter = new AopMainRequest();

        mainContent = (LinearLayout) findViewById(R.id.main_content);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);
        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The pull spinner is cleared at once, so progress and failure show only through the
            // success and error states set by the request callbacks.
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });

        initGetData();

        scrollView.setOnScrollListener((scrollX, scrollY) -> {
            onRecyclerViewScrolled(null, 0, scrollX);
        });
    }

    private void initGetData() {
        // Scrolls to the top before each load, so that a rebuilt page starts at its top.
        scrollView.smoothScrollTo(0, 0);

        mainPresenter.getVideoList(new AopMainRequest.OnVideoPageDataGet() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(VideoPage VideoPage) {
                showSuccess();

                genView(VideoPage);
            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
            }
        });
    }

    private void genView(VideoPage VideoPage) {
        newTypeCreator.initVideoPage(mainContent, VideoPage);

        initList();
    }

    private void initList() {

    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
