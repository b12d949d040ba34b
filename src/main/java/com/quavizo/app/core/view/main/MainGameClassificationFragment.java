package com.quavizo.app.core.view.main;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.base.BaseFragment;

/** A home tab page of game categories (game type 0 while selected). */
public abstract class MainGameClassificationFragment<T extends AbsViewModel> extends BaseFragment<T> {
}
