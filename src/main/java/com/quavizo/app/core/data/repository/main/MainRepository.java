package com.quavizo.app.core.data.repository.main;

import com.google.gson.Gson;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxSubscriber;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Flowable;

/**
 * The normal-mode home's requests: each posts its params (with the normal-mode user) to its route
 * and hands the listener the reply read as the page's Vo.
 */
public class MainRepository extends AuditBaseRepository {

    /** A route of IApiService, given the request's "data". */
    public interface Route {
        Flowable<BaseResponseVo> call(String data);
    }

    public IApiService iApiService() {
        return iApiService;
    }

    public <T extends BaseVo> void post(Route route, Map<String, String> params, Class<T> type, OnNetWorkListener listener) {
        Map<String, String> map = params == null ? new TreeMap<>() : params;
        addDisposable(route.call(createPostData(map)).compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        if (listener != null) {
                            Gson gson = new Gson();
                            listener.onSuccess(gson.fromJson(gson.toJson(response), type));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                }.addListener(listener)));
    }

    /** A params map of the given key/value pairs. */
    public static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new TreeMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }
}
