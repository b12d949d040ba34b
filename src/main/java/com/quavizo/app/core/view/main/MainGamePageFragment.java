package com.quavizo.app.core.view.main;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.base.BaseFragment;

/** A home tab page of one game type (MainFragment reports its statistics event when selected). */
public abstract class MainGamePageFragment<T extends AbsViewModel> extends BaseFragment<T> {

    public abstract int getGameType();
}
