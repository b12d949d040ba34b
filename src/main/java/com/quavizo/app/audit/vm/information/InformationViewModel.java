/*
 * Forwards information-list requests to InformationRepository. loadInformationList passes page and
 * typeid to getQqInformationList, and loadInformationFeed passes since and a_typeid to
 * getInformationList.
 */
package com.quavizo.app.audit.vm.information;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.repository.information.InformationRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

public class InformationViewModel extends AbsViewModel<InformationRepository> {
    public InformationViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadInformationList(int page, int typeid, OnNetWorkListener listener) {
        // A null repository drops the request without notifying the listener.
        if (mRepository != null) {
            mRepository.getQqInformationList(page, typeid, listener);
        }
    }


    public void loadInformationFeed(int since, int a_typeid, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getInformationList(since, a_typeid, listener);
        }
    }


}
