package com.quavizo.app.aprajna.view.main.model;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.request.AopClassificationRepository;
import com.quavizo.app.core.vm.BaseViewModel;

/** Base of the view models over a classification repository (see AopSearchViewModel). */
public class AopClassificationViewModel<T extends AopClassificationRepository> extends BaseViewModel<T> {
    public AopClassificationViewModel(@NonNull Application application) {
        super(application);
    }
}
