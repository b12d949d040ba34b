package com.quavizo.app.core.inner;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * An OnNetWorkListener that needs only onSuccess; the other steps do nothing unless overridden.
 */
public abstract class OnBaseCallback<T extends BaseVo> implements OnNetWorkListener<T> {

    @Override
    public void onBefore() {
    }

    @Override
    public void onAfter() {
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public abstract void onSuccess(T data);
}
