package com.quavizo.app.network.rx;

import com.orhanobut.logger.Logger;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.network.OKHTTPUtil;

import java.util.Map;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of one Retrofit request (a Flowable). The listener added with addListener hears
 * onBefore when the request starts and onAfter when it ends; a failed request (no connection,
 * bad status, unreadable body) reaches onFailure and the listener's onFailure instead of
 * crashing.
 */
public abstract class RxSubscriber<T> extends DisposableSubscriber<T> {

    /** The request's params, for the log. */
    protected final Map params;
    private OnNetWorkListener listener;

    public RxSubscriber(Map params) {
        this.params = params;
    }

    public RxSubscriber<T> addListener(OnNetWorkListener listener) {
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
        Logger.e("request " + params + " failed: " + e);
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
