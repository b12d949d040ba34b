/*
 * Thin ViewModel that forwards customer-service info requests to AuditKefuCenterRepository, with
 * results reaching the caller only through the supplied OnNetWorkListener.
 */
package com.quavizo.app.audit.vm.kefu;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.repository.kefu.AuditKefuCenterRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

/**
 * 客服 ViewModel
 */
public class KefuCenterViewModel extends AbsViewModel<AuditKefuCenterRepository> {

    public KefuCenterViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取客服信息
     */
    public void getKefuInfoData(OnNetWorkListener onNetWorkListener) {
        // If mRepository is null the request is dropped and the listener is never called, so the
        // caller gets no error signal.
        if (null != mRepository) {
            mRepository.getKefuInfoData(onNetWorkListener);
        }
    }

    /**
     * 获取市场 客服信息
     */
    public void getMarketKefuInfoData(OnNetWorkListener onNetWorkListener) {
        // The same null guard applies to the market variant, which uses a separate repository
        // call.
        if (null != mRepository) {
            mRepository.getMarketKefuInfoData(onNetWorkListener);
        }
    }

}
