package com.quavizo.app.core.inner;

import com.quavizo.app.core.pay.PayResultVo;

/**
 * The outcome of an Alipay payment: c on success, onFailure with the result status, onCancel.
 */
public abstract class AbsAliPayCallback {

    public abstract void c(PayResultVo payResultVo);

    public abstract void onFailure(String resultStatus);

    public abstract void onCancel();
}
