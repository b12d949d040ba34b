/*
 * Gives the view layer three community calls, each forwarded unchanged to the
 * AopCommunityRepository that AbsViewModel holds as mRepository. Results arrive only through the
 * passed OnNetWorkListener.
 */
package com.quavizo.app.aprajna.view.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.io.File;

public class AopCommunityViewModel extends AbsViewModel<AopCommunityRepository> {
    public AopCommunityViewModel(@NonNull Application application) {
        super(application);
    }

    public void getCommunityUserData(int userId,OnNetWorkListener onNetWorkListener) {
        // If mRepository is null the call is dropped and the listener is never invoked.
        if (null != mRepository) {
            mRepository.getCommunityUserData(userId,onNetWorkListener);
        }
    }

    public void getIntegralListData(int type, int page, int pagecount, OnNetWorkListener onNetWorkListener) {
        if (null != mRepository) {
            mRepository.getIntegralListData(type, page, pagecount, onNetWorkListener);
        }
    }

    public void uploadUserIcon(File imgIcon, OnNetWorkListener onNetWorkListener) {
        if (null != mRepository) {
            mRepository.uploadUserIcon(imgIcon,onNetWorkListener);
        }
    }
}
