/*
 * Loads the main page data and hands it to ViewCreator, which builds the page inside the content
 * layout; pull to refresh reloads the same data. onCreate makes the request and ViewCreator
 * objects, and initView, which runs after it, binds the views and starts the first load. Each load
 * shows the loading state, then on success or failure clears the refresh spinner and shows the
 * result or the error state. The disposable of the latest request is released together with the
 * view.
 */
package com.quavizo.app.aprajna.view.wall;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lihang.R;
import com.quavizo.app.aprajna.data.wall.WallMainPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.mvvm.base.AbsViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeFirstFragment extends BaseFragment<AbsViewModel> {

    private LinearLayout content;

    /**
     * Public static list, replaced by the lx_list of each successful load so other code can read
     * the tags without this fragment; it is empty until the first success.
     */
    public static List<WallMainPage.Tag> TAG_LIST = new ArrayList<>();

    private VerticalSwipeRefreshLayout refreshLayout;
    private RecyclerScrollView scrollView;

    private AopMainRequest mainRequest;

    private ViewCreator viewCreator;

    private Disposable disposable;

    private void bindView() {
        content = findViewById(R.id.content);
        refreshLayout = findViewById(com.quavizo.app.newproject.R.id.refresh);
        scrollView = findViewById(com.quavizo.app.newproject.R.id.scrollview);
        refreshLayout.setScrollUpChild(scrollView);
        refreshLayout.setOnRefreshListener(() -> {
            // A refresh runs the full load again, including the loading state from onStart.
            initData();
        });
    }

    private void init() {
        viewCreator = new ViewCreator(activity);
        mainRequest = new AopMainRequest();
    }

    private void initData() {
        // Each call overwrites disposable, so it holds only the newest request.
        disposable = mainRequest.getMainData(new AopMainRequest.OnMainPageDataCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(WallMainPage data) {
                showSuccess();
                refreshLayout.setRefreshing(false);
                setData(data);
            }

            @Override
            public void onError(String errorMsg) {
                showErrorTag1();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void setData(WallMainPage data) {
        TAG_LIST = data.lx_list;
        viewCreator.initFirstPage(content, data);
    }

    @Override
    public int getContentResId() {
        return com.quavizo.app.newproject.R.id.refresh;
    }

    @Override
    public int getLayoutResId() {
        return com.quavizo.app.newproject.R.layout.aop_common_layout_net;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bindView();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, so viewCreator and mainRequest exist when the first load starts.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the most recent request once the view is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
