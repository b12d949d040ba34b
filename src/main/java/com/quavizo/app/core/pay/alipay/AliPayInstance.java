package com.quavizo.app.core.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.quavizo.app.core.inner.AbsAliPayCallback;
import com.quavizo.app.core.pay.PayResultVo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pays an order string through the Alipay SDK off the main thread and reports the outcome on the
 * main thread: 9000 success, 6001 cancelled, anything else failed. d() is the shared instance,
 * f() pays through the SDK's v1 interface, g() through v2.
 */
public class AliPayInstance {
    private static final AliPayInstance INSTANCE = new AliPayInstance();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AliPayInstance d() {
        return INSTANCE;
    }

    public void f(Activity activity, PayResultVo payResultVo, String payStr, AbsAliPayCallback callback) {
        new Thread(() -> {
            String result = new PayTask(activity).pay(payStr, true);
            Matcher m = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(result == null ? "" : result);
            deliver(m.find() ? m.group(1) : "", payResultVo, callback);
        }).start();
    }

    public void g(Activity activity, PayResultVo payResultVo, String payStr, AbsAliPayCallback callback) {
        new Thread(() -> deliver(new PayTask(activity).payV2(payStr, true).get("resultStatus"), payResultVo, callback)).start();
    }

    private void deliver(String status, PayResultVo payResultVo, AbsAliPayCallback callback) {
        mainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            payResultVo.setResultStatus(status);
            if ("9000".equals(status)) {
                callback.c(payResultVo);
            } else if ("6001".equals(status)) {
                callback.onCancel();
            } else {
                callback.onFailure(status);
            }
        });
    }
}
