package com.quavizo.app.core.view.main.new0809;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.game.new0809.MainCommonDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.view.main.new0809.creator.MainPageTuiJianCreator;
import com.quavizo.app.core.vm.main.BtGameViewModel;
import com.quavizo.app.newproject.R;

/** The featured home tab (menu api game/hall_jx): its modules, built by MainPageTuiJianCreator; pull to reload. */
public class MainPageTuiJianFragment extends BaseFragment<BtGameViewModel> {

    private LinearLayout container;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static MainPageTuiJianFragment newInstance() {
        return new MainPageTuiJianFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main_page_tuijian;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        container = findViewById(R.id.ll_container);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::initData);
        initData();
    }

    private void initData() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getHallJx(new OnBaseCallback<MainCommonDataVo>() {
            @Override
            public void onSuccess(MainCommonDataVo data) {
                showSuccess();
                swipeRefreshLayout.setRefreshing(false);
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastT.show(data.getMsg());
                    return;
                }
                container.removeAllViews();
                new MainPageTuiJianCreator(MainPageTuiJianFragment.this, mViewModel).create(container, data.data);
            }
        });
    }
}
