/*
 * Forwards home page, trade search and trade goods list requests from the UI to the
 * AopMainTradeRepository held in the inherited mRepository field. Each method is a null-guarded
 * pass-through: with no repository it returns silently and the given OnNetWorkListener is never
 * invoked. No state is kept here, so calls may be made in any order, and results arrive through
 * the listener.
 */
package com.quavizo.app.aprajna.view.main.model;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.request.AopMainTradeRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.vm.BaseViewModel;

import java.util.Map;

public class AopMainTradeViewModel extends BaseViewModel<AopMainTradeRepository> {
    public AopMainTradeViewModel(@NonNull Application application) {
        super(application);
    }

    public void getMainPage1(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage1(onNetWorkListener);
        }
    }

    public void getMainPage2(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage2(onNetWorkListener);
        }
    }

    public void getMainPage3(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage3(onNetWorkListener);
        }
    }

    public void getMainPage4(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage4(onNetWorkListener);
        }
    }

    public void getTradeSearchPage(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTradeSearchPage(onNetWorkListener);
        }
    }

    /**
     * map is forwarded as is, with no key or null checks in this class.
     */
    public void getTradeGoodList1(Map<String,String> map, OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTradeGoodList1(map, onNetWorkListener);
        }
    }
}
