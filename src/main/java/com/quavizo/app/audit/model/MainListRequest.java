package com.quavizo.app.audit.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.config.URL;
import com.quavizo.app.network.OKHTTPUtil;
import com.quavizo.app.network.request.AuditRequest;
import com.quavizo.app.network.request.BaseMessage;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.TreeMap;

/**
 * Loads the next shell's recommend page: the hot, newest and sold goods rows.
 */
public class MainListRequest extends AuditRequest {

    public static final String MAIN_PAGE = "trade_main_page";

    public interface OnMainDataGetCallBack<T> {
        void onSuccess(T t);

        void onError(String error);
    }

    public Disposable getMainData(final OnMainDataGetCallBack<MainData> callBack) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", MAIN_PAGE);
        return okHttpUtils.post(new TypeToken<BaseMessage<MainData>>() {
        }, URL.getApiUrl(), map)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        callBack.onSuccess(message.data);
                    } else {
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                        }
                        callBack.onError(message.message);
                    }
                });
    }
}
