/*
 * Adds game search and ranking requests on top of AopClassificationViewModel, parameterised with
 * AopSearchGameRepository so that the inherited mRepository exposes these calls. Both methods
 * forward their arguments unchanged only when mRepository is non-null; otherwise they return with
 * no listener callback.
 */
package com.quavizo.app.aprajna.view.main.model;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quavizo.app.aprajna.request.AopSearchGameRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.util.Map;

public class AopSearchViewModel extends AopClassificationViewModel<AopSearchGameRepository> {
    public AopSearchViewModel(@NonNull Application application) {
        super(application);
    }

    public void getGameSearchData(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getGameSearchData(onNetWorkListener);
        }
    }

    public void getMainRankingData(Map<String,String> map,OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainRankingData(map,onNetWorkListener);
        }
    }

}
