/*
 * Loads the recommended home data once and fills three linear containers with it through
 * MainViewEvent. init wires the views and creates the request object before calling getData, and
 * pull-to-refresh, error-state retry and a matching fragment result all call getData again.
 * bindData shows each "more" link only when its list has entries and sends those links either to
 * the host's second tab or to a dynamic transaction screen.
 */
package com.quavizo.app.audit.view.main.next;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.audit.model.MainListRequest;
import com.quavizo.app.audit.view.transaction.AuditTransactionDynamicFragment;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;

/**
 * 推荐
 */
public class AuditRecommendedMainListFragment extends BaseFragment<AuditMainViewModel> {
    private LinearLayout hotDataContainer;
    private LinearLayout newDataContainer;
    private LinearLayout sellDataContainer;
    private TextView newMoreView;
    private TextView sellMoreView;
    private TextView moreView;

    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private ScrollView scrollView;

    private MainViewEvent event;
    private MainListRequest request;

    /**
     * A result reloads the page only when it arrives with this request code and RESULT_OK.
     */
    private final int REQUEST_CODE = 1382;

    /**
     * Assumes the host is AuditNextMainActivity; the cast fails on any other host, and a detached
     * fragment does nothing.
     */
    private void onNewMoreClick(View view) {
        AuditNextMainActivity activity = (AuditNextMainActivity) getActivity();
        if (activity != null) {
            activity.selectTab(1);
        }
    }

    private void onSellMoreClick(View view) {
        startFragment(new AuditTransactionDynamicFragment());
    }

    private void bindData(MainData data) {
        // INVISIBLE rather than GONE keeps the link's space, so the layout does not shift when a
        // list is null or empty.
        if (data.list_ys == null || data.list_ys.size() == 0) {
            sellMoreView.setVisibility(View.INVISIBLE);
        } else {
            sellMoreView.setVisibility(View.VISIBLE);
        }

        if (data.list_zs == null || data.list_zs.size() == 0) {
            newMoreView.setVisibility(View.INVISIBLE);
        } else {
            newMoreView.setVisibility(View.VISIBLE);
        }

        newMoreView.setOnClickListener(view -> {
            AuditNextMainActivity activity = (AuditNextMainActivity) getActivity();
            if (activity != null) {
                activity.selectTab(1);
            }
        });

        moreView.setOnClickListener(view -> {
            onNewMoreClick(view);
        });

        sellMoreView.setOnClickListener(view -> {
            onSellMoreClick(view);
        });

        // Runs after the link setup; MainViewEvent builds the items for the three containers from
        // the same MainData.
        event.fillLayouts(data, hotDataContainer, newDataContainer, sellDataContainer);
    }

    private void getData() {
        request.getMainData(new MainListRequest.OnMainDataGetCallBack<MainData>() {
            @Override
            public void onSuccess(MainData t) {
                // The data is bound before the state switches to success, so the content appears
                // already filled.
                bindData(t);
                showSuccess();
            }

            @Override
            public void onError(String error) {
                // Shows the error state, from which onStateRefresh can retry, and also shows the
                // message as a toast.
                showErrorTag1();
                ToastT.warning(error);
            }
        });
    }

    private void init() {
        request = new MainListRequest();
        event = new MainViewEvent(this);

        hotDataContainer = findViewById(R.id.hot_data);
        newDataContainer = findViewById(R.id.new_data);
        sellDataContainer = findViewById(R.id.sell_data);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        scrollView = findViewById(R.id.scroll_view);
        // Lets the refresh layout ask the scroll view whether it can still scroll up, so pulling
        // down only refreshes at the top.
        swipeRefreshLayout.setScrollUpChild(scrollView);
        // The spinner is stopped at once and getData reports progress through its own state
        // changes, so a second pull can start another request.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            getData();
        });


        newMoreView = findViewById(R.id.new_more);
        sellMoreView = findViewById(R.id.sell_more);
        moreView = findViewById(R.id.more);

        getData();
    }

    @Override
    public int getContentResId() {
        // Same container id the host activity adds its tab fragments into.
        return R.id.fl_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragmet_audit_recommend;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        init();

        // Runs after the first getData has already started, so loading the page does not wait for
        // the cached login to finish.
        if (null != mViewModel) {
            mViewModel.autoLoginFromCache();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            getData();
        }
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getData();
    }
}
