package com.quavizo.app.core.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;

/**
 * The app's view model base: mRepository is made from the type argument
 * (BaseViewModel<SomeRepository>).
 */
public class BaseViewModel<T> extends AbsViewModel<T> {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
