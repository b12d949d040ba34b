/*
 * Passes server-list queries to AuditServerRepository and returns results through the listener.
 */
package com.quavizo.app.audit.vm.server;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.repository.server.AuditServerRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

public class AuditServerViewModel extends AbsViewModel<AuditServerRepository> {

    public AuditServerViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadServerList(int page, String keyword, int tabId, int pageSize, OnNetWorkListener listener) {
        if (mRepository != null) {
            // The parameter order is page, keyword, tabId, pageSize, with pageSize last rather
            // than beside page. Nothing is sent when mRepository is null.
            mRepository.getServerList(page, keyword, tabId, pageSize, listener);
        }
    }
}
