/*
 * Sends community task, sign-in, trade home-page, trade game-list and trade search requests, each
 * as a POST through IApiService.postAppIndex against URL.getBaseUrl(). Every method puts the
 * operation name under "api" along with any extra parameters. It then turns that map into a body
 * with the inherited createPostData or createAuditPostData and applies RxSchedulers.ioMain() to
 * the call. A successful BaseResponseVo is converted into a concrete value object by
 * re-serializing it with Gson and handed to OnNetWorkListener.onSuccess. Each subscription is
 * passed to the inherited addDisposable rather than returned, and the calls keep no state between
 * them.
 */
package com.quavizo.app.aprajna.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.HttpHelper;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.AopTradeSearchPageInfoVo;
import com.quavizo.app.aprajna.data.MainTradeDataVo1;
import com.quavizo.app.aprajna.data.MainTradeDataVo2;
import com.quavizo.app.aprajna.data.MainTradeDataVo4;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoVo;
import com.quavizo.app.core.data.model.community.task.TaskSignResultVo;
import com.quavizo.app.core.data.repository.user.UserRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxSubscriber;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.TreeMap;

/**
 * Every method returns void, so a caller receives data only through the listener it passes in.
 * onSuccess checks that listener for null before using it.
 */
public class AopMainTradeRepository extends UserRepository {
    /**
     * 完成任务接口
     */
    public void getKnowTaskReward(int tid, OnNetWorkListener onNetWorkListener) {
        // The TreeMap keeps keys sorted, so "api" precedes "tid". The tid is sent as its decimal
        // string, for example 42 becomes "42"; zero or negative ids are sent unchanged.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_finished_task");
        map.put("tid", String.valueOf(tid));

        // The body comes from createPostData. Methods in this class differ in whether they call
        // this or createAuditPostData, so keep each method's choice when editing, since it changes
        // the body the server receives.
        String postData = createPostData(map);

        // One map feeds three things: URL.buildRequestUrl, the post body, and the RxSubscriber
        // constructor. Any key added to it therefore shows up in all three.
        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        // Serializing vo to JSON and parsing it back as BaseVo copies values by
                        // JSON key. Keys that BaseVo does not declare are ignored, and declared
                        // fields missing from the JSON keep their defaults. A fresh Gson instance
                        // is built on every success.
                        BaseVo baseVo = gson.fromJson(gson.toJson(vo), new TypeToken<BaseVo>() {}.getType());
                        // The null check guards only this direct call; the same listener is also
                        // handed to addListener when the subscriber is created.
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(baseVo);
                        }
                    }
                }.addListener(onNetWorkListener));
        // The Disposable is not returned to the caller and goes only to addDisposable, so a caller
        // cannot cancel this single request on its own.
        addDisposable(disposable);
    }

    /**
     * 首页页面1数据拉取接口
     */
    public void getMainPage1(OnNetWorkListener onNetWorkListener) {
        // This is the first of the trade home-page calls, and all of them build their body with
        // createAuditPostData rather than createPostData.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market2024_trade_home1");

        String postData = createAuditPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        // The listener receives a MainTradeDataVo1; this is the only method here
                        // that produces that type.
                        MainTradeDataVo1 mainTradeDataVo1 = gson.fromJson(gson.toJson(vo), new TypeToken<MainTradeDataVo1>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(mainTradeDataVo1);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 首页页面2数据拉取接口
     */
    public void getMainPage2(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        // Same flow as page 1, but the response is parsed into MainTradeDataVo2.
        map.put("api", "market2024_trade_home2");

        String postData = createAuditPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        MainTradeDataVo2 mainTradeDataVo2 = gson.fromJson(gson.toJson(vo), new TypeToken<MainTradeDataVo2>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(mainTradeDataVo2);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 首页页面3数据拉取接口
     */
    public void getMainPage3(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        // Page 3 parses into MainTradeDataVo2, the same class as page 2. A listener shared by both
        // pages therefore has to distinguish them by which method it was passed to, not by the
        // result's type.
        map.put("api", "market2024_trade_home3");

        String postData = createAuditPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        MainTradeDataVo2 mainTradeDataVo3 = gson.fromJson(gson.toJson(vo), new TypeToken<MainTradeDataVo2>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(mainTradeDataVo3);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 首页页面4数据拉取接口
     */
    public void getMainPage4(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        // Uses the module operation and parses into MainTradeDataVo4. Like the other home-page
        // calls, it sends only the "api" key.
        map.put("api", "market2024_trade_home_module");

        String postData = createAuditPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        MainTradeDataVo4 mainTradeDataVo4 = gson.fromJson(gson.toJson(vo), new TypeToken<MainTradeDataVo4>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(mainTradeDataVo4);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 获取签到接口
     */
    public void getSignData(OnNetWorkListener onNetWorkListener) {
        // The V1 sign page builds its body with createPostData and yields a TaskSignInfoVo.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_sign_page");

        String postData = this.createPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        TaskSignInfoVo taskSignInfoVo = gson.fromJson(gson.toJson(vo), new TypeToken<TaskSignInfoVo>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(taskSignInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 获取签到接口V2
     */
    public void getSignDataV2(OnNetWorkListener onNetWorkListener) {
        // The V2 sign page switches to createAuditPostData and yields a TaskSignInfoV2Vo, so a
        // listener moved from V1 to V2 receives a different class.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_sign_page_v2");

        String postData = createAuditPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        TaskSignInfoV2Vo taskSignInfoVo = gson.fromJson(gson.toJson(vo), new TypeToken<TaskSignInfoV2Vo>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(taskSignInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 获取新手任务接口
     */
    public void getTaskNewData(OnNetWorkListener onNetWorkListener) {
        // The newbie task request sends only "api" and delivers a single TaskItemVo object to the
        // listener.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_newbie_tasklist");

        String postData = this.createPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        TaskItemVo taskSignInfoVo = gson.fromJson(gson.toJson(vo), new TypeToken<TaskItemVo>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(taskSignInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 获取任务奖励接口
     */
    public void getTaskReward(int tid, OnNetWorkListener onNetWorkListener) {
        // Parameters and conversion match getKnowTaskReward; only the operation name differs. Both
        // deliver a BaseVo, so a shared listener cannot tell them apart by type.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_task_reward");
        map.put("tid", String.valueOf(tid));

        String postData = this.createPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        BaseVo baseVo = gson.fromJson(gson.toJson(vo), new TypeToken<BaseVo>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(baseVo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 游戏列表接口
     */
    public void getTradeGoodList1(Map<String, String> paramsMap, OnNetWorkListener onNetWorkListener) {
        // A non-null paramsMap is used directly and changed in place. "api" is written into the
        // caller's own map, replacing any existing "api" entry, and stays there after the call.
        // Key order then follows the caller's map type, while null gets a new empty TreeMap. For
        // example, a TreeMap {page=2} leaves the caller holding {api=market2024_gamelist_page,
        // page=2}.
        Map<String, String> map = paramsMap == null ? new TreeMap<>() : paramsMap;
        map.put("api", "market2024_gamelist_page");

        // The body is built from the caller's map after "api" has been added, so every
        // caller-supplied key is included.
        String postData = createPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        // The listener receives an AopTradeGoodInfoListVo1.
                        AopTradeGoodInfoListVo1 tradeGoodInfoListVo1 = gson.fromJson(gson.toJson(vo), new TypeToken<AopTradeGoodInfoListVo1>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(tradeGoodInfoListVo1);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 获取交易搜索页面拉取接口
     */
    public void getTradeSearchPage(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        // The search page sends only "api", uses createPostData, and delivers an
        // AopTradeSearchPageInfoVo.
        map.put("api", "trade_search_page");

        String postData = this.createPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        AopTradeSearchPageInfoVo taskSignInfoVo = gson.fromJson(gson.toJson(vo), new TypeToken<AopTradeSearchPageInfoVo>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(taskSignInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 签到
     */
    public void userSign(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        // The V1 sign action builds its body with createPostData.
        map.put("api", "community_sign");

        String postData = this.createPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        TaskSignResultVo taskSignResultVo = gson.fromJson(gson.toJson(vo), new TypeToken<TaskSignResultVo>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(taskSignResultVo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * 签到V2
     */
    public void userSignV2(OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        // The V2 sign action uses createAuditPostData but parses into the same TaskSignResultVo as
        // V1, so listeners written for V1 results accept V2 results unchanged.
        map.put("api", "community_sign_v2");

        String postData = createAuditPostData(map);

        Disposable disposable = HttpHelper.getInstance()
                .create(URL.getBaseUrl(), IApiService.class)
                .postAppIndex(URL.buildRequestUrl(map), postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        TaskSignResultVo taskSignResultVo = gson.fromJson(gson.toJson(vo), new TypeToken<TaskSignResultVo>() {}.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(taskSignResultVo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }
}
