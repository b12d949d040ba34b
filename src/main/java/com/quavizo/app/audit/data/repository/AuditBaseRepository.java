package com.quavizo.app.audit.data.repository;

import com.google.gson.Gson;
import com.mvvm.http.HttpHelper;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.model.UserInfoModel;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Base of the repositories: builds request bodies (the params map as JSON, sent in the "data"
 * field, with the logged-in user's uid and token added) and posts them to the App/index route.
 */
public class AuditBaseRepository {

    protected IApiService iApiService;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AuditBaseRepository() {
        iApiService = HttpHelper.getInstance().getService(URL.getBaseUrl(), IApiService.class);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Cancels the requests still running. */
    public void unDisposable() {
        disposables.clear();
    }

    /** The body of a normal-mode request: params plus the UserInfoModel user, if logged in. */
    public String createPostData(Map<String, String> params) {
        UserInfoVo.DataBean user = UserInfoModel.getInstance().getUserInfo();
        return user == null ? toData(params, 0, null) : toData(params, user.getUid(), user.getToken());
    }

    /** The body of an audit/Aop request: params plus the LhhUserInfoModel user, if logged in. */
    public String createAuditPostData(Map<String, String> params) {
        LhhUserInfoVo.DataBean user = LhhUserInfoModel.getInstance().getUserInfo();
        return user == null ? toData(params, 0, null) : toData(params, user.getUid(), user.getToken());
    }

    /** The params as a JSON object; uid and token are added unless the caller set them. */
    private static String toData(Map<String, String> params, int uid, String token) {
        Map<String, String> data = new TreeMap<>();
        if (uid != 0 && token != null && !token.isEmpty()) {
            data.put("uid", String.valueOf(uid));
            data.put("token", token);
        }
        if (params != null) {
            data.putAll(params);
        }
        return new Gson().toJson(data);
    }

    /** The "data" part of a multipart request. */
    public RequestBody createPostPicData(String data) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), data);
    }

    /** One file part per entry, named by its key. */
    public List<MultipartBody.Part> createPostPicPartData(Map<String, File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            parts.add(MultipartBody.Part.createFormData(e.getKey(), file.getName(), body));
        }
        return parts;
    }

    /**
     * Posts params (with the audit user) to the App/index route; the reply's JSON goes to the
     * callback, a failure to the listener's onFailure.
     */
    public void submitParams(Map<String, String> params, OnNetWorkListener listener, ExecuteCallback callback) {
        submit(iApiService.postAppIndex(URL.getApiUrl(params), createAuditPostData(params)), params, listener, callback);
    }

    /** submitParams with files: a multipart request of the "data" part and one part per file. */
    public void submitWithPic(Map<String, String> params, Map<String, File> files, OnNetWorkListener listener, ExecuteCallback callback) {
        submit(iApiService.uploadAppIndex(URL.getApiUrl(params), createPostPicData(createAuditPostData(params)), createPostPicPartData(files)),
                params, listener, callback);
    }

    private void submit(Flowable<BaseResponseVo> request, Map<String, String> params, OnNetWorkListener listener, ExecuteCallback callback) {
        addDisposable(request.compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(params) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        if (callback != null) {
                            callback.onResult(new Gson().toJson(response));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                }.addListener(listener)));
    }

    /**
     * Asks for an SMS code to mobile; type 1: registering, 2: resetting the password.
     */
    public void getCode(String mobile, int type, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "get_code");
        map.put("mobile", mobile);
        map.put("type", String.valueOf(type));
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    listener.onSuccess(new Gson().fromJson(json, VerificationCodeVo.class));
                }
            }
        });
    }

    /**
     * Loads the user's info and, when the reply has it, keeps it as the logged-in audit user.
     */
    public void getUserInfo(int uid, String token, String username, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "get_userinfo");
        map.put("uid", String.valueOf(uid));
        map.put("token", token);
        map.put("username", username);
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                LhhUserInfoVo vo = new Gson().fromJson(json, LhhUserInfoVo.class);
                if (vo != null && vo.isStateOK() && vo.getData() != null) {
                    LhhUserInfoModel.getInstance().saveUserInfo(vo.getData());
                }
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }
}
