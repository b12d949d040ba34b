package com.quavizo.app.core.view.strategy;

import android.os.Bundle;

import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.RefreshListFragment;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.view.main.homepage.holder.IconMenuItemHolder;
import com.quavizo.app.core.vm.main.BtGameViewModel;

/** The discount activities (/game/activity): one row each, a tap opens the activity. */
public class DiscountStrategyFragment extends RefreshListFragment<BtGameViewModel> {

    @Override
    protected BaseRecyclerAdapter.Builder<?> registerRows(BaseRecyclerAdapter.Builder<?> builder) {
        return builder.register(MainHomePageDataVo.ImageDataBean.class, new IconMenuItemHolder(_mActivity));
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("优惠活动");
    }

    @Override
    protected void loadList() {
        mViewModel.getGameActivities(new OnBaseCallback<MainHomePageDataVo.ImageListVo>() {
            @Override
            public void onSuccess(MainHomePageDataVo.ImageListVo data) {
                if (replyOk(data)) {
                    showRows(null, data.getData(), false);
                }
            }
        });
    }
}
