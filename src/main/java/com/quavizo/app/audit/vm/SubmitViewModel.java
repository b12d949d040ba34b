/*
 * Forwards upload requests from the UI to SubmitRepository. submitWithTitle sends a title,
 * description and files, submitFiles sends files under a type string, and results come back
 * through the given OnNetWorkListener.
 */
package com.quavizo.app.audit.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.repository.SubmitRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.io.File;
import java.util.List;

public class SubmitViewModel extends AbsViewModel<SubmitRepository> {

    public SubmitViewModel(@NonNull Application application) {
        super(application);
    }


    public void submitWithTitle(String title, String desc, List<File> files, OnNetWorkListener listener) {
        // With no repository the call is dropped and the listener is never invoked.
        if (mRepository != null) {
            mRepository.submitWithTitle(title, desc, files, listener);
        }
    }

    public void submitFiles(String type, List<File> files, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.submitFiles(type, files, listener);
        }
    }
}
