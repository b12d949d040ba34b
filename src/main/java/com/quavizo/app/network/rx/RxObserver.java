package com.quavizo.app.network.rx;

import com.orhanobut.logger.Logger;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.network.OKHTTPUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * RxSubscriber's twin for an Observable (e.g. two requests zipped into one result).
 */
public abstract class RxObserver<T> extends DisposableObserver<T> {

    private OnNetWorkListener listener;

    public RxObserver<T> addListener(OnNetWorkListener listener) {
        this.listener = listener;
        return this;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg);

    /** The server could not be reached. */
    protected void onNoNetWork() {
        ToastT.warning(OKHTTPUtil.ErrorInfo.NO_NETWORK.getErrorMessage());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onBefore();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("request failed: " + e);
        OKHTTPUtil.ErrorInfo error = OKHTTPUtil.ErrorInfo.of(e);
        if (error == OKHTTPUtil.ErrorInfo.NO_NETWORK) {
            onNoNetWork();
        }
        onFailure(error.getErrorMessage());
        if (listener != null) {
            listener.onFailure(error.getErrorMessage());
            listener.onAfter();
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onAfter();
        }
    }
}
