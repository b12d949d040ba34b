package com.quavizo.app.core.view.main;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.base.BaseListFragment;

/** A home list page: a BaseListFragment whose list background the page sets. */
public abstract class AbsMainGameListFragment<T extends AbsViewModel> extends BaseListFragment<T> {

    public void setListViewBackgroundColor(int color) {
        mRecyclerView.setBackgroundColor(color);
    }
}
