package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.game.creator.GameCreator;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

/**
 * The open-server table (module code 5): today's and tomorrow's servers from marketv2_kaifu,
 * built by GameCreator. Pull to refresh and the error state's retry load it again.
 */
public class AopServerMainFragment extends BaseFragment<AbsViewModel> {

    private AopMainRequest mainPresenter;
    protected GameCreator newTypeCreator;
    protected LinearLayout mainContent;
    private RecyclerScrollView scrollView;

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
        super.initView(state);
        newTypeCreator = new GameCreator(this, (BaseActivity) activity);
        mainPresenter = new AopMainRequest();
        mainContent = findViewById(R.id.main_content);
        VerticalSwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        scrollView = findViewById(R.id.main_content_area);
        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });
        showLoading();
        initGetData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initGetData();
    }

    /** Builds the table; AopServerMainFragment2 uses the second style. */
    protected void genView(ServerPage page) {
        newTypeCreator.initServerPage1(mainContent, page);
    }

    private void initGetData() {
        scrollView.smoothScrollTo(0, 0);
        mainPresenter.getServerList(new AopMainRequest.OnServerPageDataGet() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ServerPage serverPage) {
                showSuccess();
                genView(serverPage);
            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
            }
        });
    }
}
