package com.quavizo.app.core.inner;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * What a screen hears of one request: onBefore when it starts, then onSuccess with the parsed
 * reply (whatever its state) or onFailure when no reply came, then onAfter.
 */
public interface OnNetWorkListener<T extends BaseVo> {

    void onBefore();

    void onAfter();

    void onFailure(String message);

    void onSuccess(T data);
}
