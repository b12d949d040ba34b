/*
 * Loads game search data and game ranking data from the app index endpoint. Both methods turn a
 * parameter map into a post body with createAuditPostData, call getAppIndex on an IApiService
 * created for URL.getBaseUrl(), and register the subscription with addDisposable. Each reply
 * arrives as a generic BaseResponseVo and is converted into its own typed model before it is
 * passed to the listener's onSuccess.
 */
package com.quavizo.app.aprajna.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.HttpHelper;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.game.new0809.MainGameRankDataVo;
import com.quavizo.app.core.data.model.game.search.GameSearchDataVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxSubscriber;

import java.util.Map;
import java.util.TreeMap;

public class AopSearchGameRepository extends AopClassificationRepository {

    /**
     * Sends an empty parameter map, so the body holds only what createAuditPostData adds itself.
     */
    public void getGameSearchData(OnNetWorkListener onNetWorkListener) {
        Map<String, String> paramsMap = new TreeMap<>();
        String params = createAuditPostData(paramsMap);
        addDisposable(HttpHelper.getInstance()
                .createService(URL.getBaseUrl(), IApiService.class)
                .getAppIndex(params)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(paramsMap) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        // The reply is serialized back to JSON and parsed again as
                        // GameSearchDataVo, which maps the generic response onto the typed model's
                        // fields.
                        Gson gson = new Gson();
                        GameSearchDataVo vo = gson.fromJson(gson.toJson(baseResponseVo), new TypeToken<GameSearchDataVo>() {
                        }.getType());
                        // A null listener is allowed; the converted result is then dropped.
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }

                    // The body is empty, so this override itself reports nothing on failure.
                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }.addListener(onNetWorkListener))
        );
    }


    /**
     * Same request path as getGameSearchData, but the caller supplies the parameters and the reply
     * is parsed as MainGameRankDataVo.
     */
    public void getMainRankingData(Map<String, String> map, OnNetWorkListener onNetWorkListener) {
        String params = createAuditPostData(map);
        addDisposable(HttpHelper.getInstance()
                .createService(URL.getBaseUrl(), IApiService.class)
                .getAppIndex(params)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        Gson gson = new Gson();
                        // Same JSON round trip, here into MainGameRankDataVo.
                        MainGameRankDataVo vo = gson.fromJson(gson.toJson(baseResponseVo), new TypeToken<MainGameRankDataVo>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }.addListener(onNetWorkListener))
        );
    }

}
