/*
 * Loads a recommended-trades page and shows it in three lists, hot, new and for sale, which
 * MainViewEvent fills from one MainData reply. getData runs at view init, on pull-to-refresh, on a
 * base-class state refresh and after an OK fragment result with request code 1382. A successful
 * reply fills the layouts and shows or hides the "more" links; an error shows the error state and
 * a toast. Each "more" link opens AuditTransactionNewFragment.
 */
package com.quavizo.app.audit.view.main.next.child;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.audit.model.MainListRequest;
import com.quavizo.app.audit.view.main.next.MainViewEvent;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;

import java.util.List;

public class AuditRecommendedNewListFragment extends BaseFragment<AuditMainViewModel> {

    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private ScrollView scrollView;

    private LinearLayout hotDataLayout;
    private LinearLayout newDataLayout;
    private LinearLayout sellDataLayout;
    private TextView newMoreText;
    private TextView sellMoreText;
    private TextView moreText;
    //网络请求
    private MainListRequest listRequest;
    //view事件
    private MainViewEvent viewEvent;
    /**
     * Only a result with RESULT_OK and this code triggers a reload in onFragmentResult.
     */
    private final int requestCode = 1382;

    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragmet_audit_recommend;
    }


    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getData();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        init();
    }

    /**
     * listRequest and viewEvent are created first because getData at the end, and its success
     * path, use both.
     */
    private void init() {
        listRequest = new MainListRequest();
        viewEvent = new MainViewEvent(this);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        scrollView = findViewById(R.id.scroll_view);
        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is cleared at once rather than when the reply arrives; the page's
            // success or error state shows the outcome.
            swipeRefreshLayout.setRefreshing(false);
            getData();
        });
        hotDataLayout = findViewById(R.id.hot_data);
        newDataLayout = findViewById(R.id.new_data);
        sellDataLayout = findViewById(R.id.sell_data);
        //最新交易更多点击
        newMoreText = findViewById(R.id.new_more);
        sellMoreText = findViewById(R.id.sell_more);
        moreText = findViewById(R.id.more);
        getData();
    }


    private void setData(MainData data) {
        List<MainData.BuyData> list_ys = data.list_ys;
        // A null list counts as empty. INVISIBLE rather than GONE keeps the link's space, so the
        // header layout does not shift.
        if (list_ys != null && list_ys.size() != 0) {
            sellMoreText.setVisibility(View.VISIBLE);
        } else {
            sellMoreText.setVisibility(View.INVISIBLE);
        }

        List<MainData.BuyData> list_zs = data.list_zs;
        if (list_zs != null && list_zs.size() != 0) {
            newMoreText.setVisibility(View.VISIBLE);
        } else {
            newMoreText.setVisibility(View.INVISIBLE);
        }
        // Listeners are set again on every successful load, and each call replaces the earlier
        // listener, so reloads do not stack handlers. Every link opens the list without arguments,
        // so it starts with no game filter.
        newMoreText.setOnClickListener((v) -> startFragment(new AuditTransactionNewFragment()));
        moreText.setOnClickListener((v) -> onMoreClick(v));
        sellMoreText.setOnClickListener((v)->onSellMoreClick(v));
        viewEvent.fillLayouts(data, hotDataLayout, newDataLayout, sellDataLayout);
    }

    private void onMoreClick(View v) {
        startFragment(new AuditTransactionNewFragment());
    }

    private void onSellMoreClick(View v){
        startFragment(new AuditTransactionNewFragment());
    }


    private void getData() {
        listRequest.getMainData(new MainListRequest.OnMainDataGetCallBack<MainData>() {
            @Override
            public void onSuccess(MainData data) {
                setData(data);
                showSuccess();
            }

            @Override
            public void onError(String msg) {
                // Rows from an earlier load are left in place; only the error state and the
                // message are added.
                showErrorTag1();
                ToastT.show(msg);
            }
        });
    }


    @Override
    public Object getStateEventKey() {
        return null;

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A reload needs both the OK result and this fragment's request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                getData();
            }
        }
    }
}
