package com.quavizo.app.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.network.request.BaseMessage;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;

/**
 * Plain OkHttp calls to the App/index route: the params map goes out as JSON in the "data" form
 * field, and the reply is read into a BaseMessage. A failed call is folded into a BaseMessage
 * (not successful, with the failure's text), so subscribers need no error handler.
 */
public class OKHTTPUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public enum ErrorInfo {
        NO_NETWORK("网络连接失败，请检查网络"),
        BAD_SERVER("服务器繁忙，请稍后再试"),
        DATA_ERROR("数据解析失败");

        private final String errorMessage;

        ErrorInfo(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        /** The kind of a request failure. */
        public static ErrorInfo of(Throwable e) {
            if (e instanceof HttpException) {
                return BAD_SERVER;
            }
            if (e instanceof IOException) {
                return NO_NETWORK;
            }
            if (e instanceof JsonParseException) {
                return DATA_ERROR;
            }
            return BAD_SERVER;
        }
    }

    public interface OKFileCallback {
        void onError(ErrorInfo error);

        /** Called on a background thread; the body is the caller's to read and close. */
        void onSuccess(okhttp3.ResponseBody responseBody);
    }

    /**
     * Posts params to url and delivers the reply, read as type, on the main thread.
     */
    public <T> Observable<BaseMessage<T>> request(TypeToken<BaseMessage<T>> type, String url, Map<String, String> params) {
        return Observable.fromCallable(() -> execute(type, url, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable<BaseMessage<T>> postRequest(TypeToken<BaseMessage<T>> type, String url, Map<String, String> params) {
        return request(type, url, params);
    }

    public <T> Observable<BaseMessage<T>> post(TypeToken<BaseMessage<T>> type, String url, Map<String, String> params) {
        return request(type, url, params);
    }

    private <T> BaseMessage<T> execute(TypeToken<BaseMessage<T>> type, String url, Map<String, String> params) {
        Request request = new Request.Builder()
                .url(url)
                .post(new FormBody.Builder().add("data", GSON.toJson(params)).build())
                .build();
        ErrorInfo error;
        try (Response response = CLIENT.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                BaseMessage<T> message = GSON.fromJson(response.body().string(), type.getType());
                if (message != null) {
                    return message;
                }
                error = ErrorInfo.DATA_ERROR;
            } else {
                error = ErrorInfo.BAD_SERVER;
            }
        } catch (IOException | RuntimeException e) {
            error = ErrorInfo.of(e);
        }
        BaseMessage<T> failed = new BaseMessage<>();
        failed.message = error.getErrorMessage();
        return failed;
    }

    /**
     * Fetches url (with params, if any, as query parameters) and hands the body to the callback
     * on a background thread.
     */
    public void downloadFile(String url, Map<String, String> params, OKFileCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onError(ErrorInfo.BAD_SERVER);
            return;
        }
        if (params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
            httpUrl = builder.build();
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(ErrorInfo.NO_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    response.close();
                    callback.onError(ErrorInfo.BAD_SERVER);
                }
            }
        });
    }
}
