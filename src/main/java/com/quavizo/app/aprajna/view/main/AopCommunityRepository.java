/*
 * Builds and sends three community requests: user center data, a paged points list, and an avatar
 * upload. Each method fills a key-sorted parameter map and derives post data from it with
 * createAuditPostData. It then subscribes to an IApiService call and registers that subscription
 * with addDisposable. On success, the generic BaseResponseVo is re-parsed through Gson into the
 * method's own type and given to the caller's OnNetWorkListener, which is also passed to the
 * subscriber's addListener.
 */
package com.quavizo.app.aprajna.view.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.HttpHelper;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxSubscriber;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class AopCommunityRepository extends AuditBaseRepository {

    /**
     * 获取社区用户信息
     *
     * @param uid
     */
    public void getCommunityUserData(int uid, OnNetWorkListener onNetWorkListener) {
        // The TreeMap keeps keys sorted, so the same map p feeds the post data, URL.getApiUrl and
        // the RxSubscriber in one fixed key order.
        Map<String, String> p = new TreeMap<>();
        p.put("api", "community_user_center");
        p.put("user_id", String.valueOf(uid));

        // The post data is built from p at this point, so keys added to p afterwards would reach
        // the URL and the subscriber but not the body.
        String postData = createAuditPostData(p);
        addDisposable(
                HttpHelper.getInstance().getService(URL.getBaseUrl(), IApiService.class)
                        .postAppIndex(URL.getApiUrl(p), postData)
                        .compose(RxSchedulers.<BaseResponseVo>ioToMain())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(p){
                            @Override
                            public void onSuccess(BaseResponseVo baseResponseVo) {
                                Gson gson = new Gson();
                                // Writing the generic response back to JSON and parsing it as
                                // CommunityUserVo copies every field whose JSON name matches;
                                // fields missing from the response keep their defaults.
                                CommunityUserVo dataBean = gson.fromJson(gson.toJson(baseResponseVo), new TypeToken<CommunityUserVo>() {
                                }.getType());
                                // A null listener is allowed; the response is then parsed but
                                // delivered nowhere.
                                if(onNetWorkListener != null){
                                    onNetWorkListener.onSuccess(dataBean);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                    }.addListener(onNetWorkListener))
        );
    }

    /**
     * 获取个人中心积分列表数据
     *
     * @param type
     * @param page
     * @param pagecount
     */
    public void getIntegralListData(int type, int page, int pagecount, OnNetWorkListener onNetWorkListener) {
        // For type=1, page=2 and pagecount=20, the TreeMap iterates as api, page, pagecount, type,
        // because String keys sort lexicographically and "page" comes before "pagecount".
        Map<String, String> p = new TreeMap<>();
        p.put("api", "community_integral_balance");
        p.put("type", String.valueOf(type));
        p.put("page", String.valueOf(page));
        p.put("pagecount", String.valueOf(pagecount));

        String postData = createAuditPostData(p);
        addDisposable(
                HttpHelper.getInstance().getService(URL.getBaseUrl(), IApiService.class)
                        .postAppIndex(URL.getApiUrl(p), postData)
                        .compose(RxSchedulers.<BaseResponseVo>ioToMain())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(p){
                            @Override
                            public void onSuccess(BaseResponseVo baseResponseVo) {
                                Gson gson = new Gson();
                                // The same JSON round trip, here yielding an IntegralDetailListVo
                                // for the requested page.
                                IntegralDetailListVo dataBean = gson.fromJson(gson.toJson(baseResponseVo), new TypeToken<IntegralDetailListVo>() {
                                }.getType());
                                if(onNetWorkListener != null){
                                    onNetWorkListener.onSuccess(dataBean);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                            }
                        }.addListener(onNetWorkListener))
        );
    }

    /**
     * 头像上传
     * @param imgIcon
     * @param onNetWorkListener
     */
    public void uploadUserIcon(File imgIcon, OnNetWorkListener onNetWorkListener) {
        // Only the api key goes into the text post data; the image travels separately in the file
        // map.
        Map<String, String> p = new TreeMap<>();
        p.put("api", "user_icon_apply");

        String postData = createAuditPostData(p);

        Map<String, File> mFileMap = new TreeMap<>();
        mFileMap.put("upload_user_icon", imgIcon);

        // Unlike the other two calls, this one uses uploadAppIndex. The post data and the file map
        // are passed through createPostPicData and createPostPicPartData first.
        addDisposable((Disposable)
                HttpHelper.getInstance().getService(URL.getBaseUrl(), IApiService.class)
                        .uploadAppIndex(URL.getApiUrl(p), createPostPicData(postData), createPostPicPartData(mFileMap))
                        .compose(RxSchedulers.<BaseResponseVo>ioToMain())
                        .subscribeWith(new RxSubscriber<BaseResponseVo>(p){
                            @Override
                            public void onSuccess(BaseResponseVo baseResponseVo) {
                                Gson gson = new Gson();
                                // The upload reply is parsed into the plain BaseVo type rather
                                // than a dedicated result type.
                                BaseVo dataBean = gson.fromJson(gson.toJson(baseResponseVo), new TypeToken<BaseVo>() {}.getType());
                                if(onNetWorkListener != null){
                                    onNetWorkListener.onSuccess(dataBean);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                            }
                        }.addListener(onNetWorkListener))
        );
    }
}
