/*
 * Fetches home-page, group, server, trade, video and picture-wall data from the one endpoint
 * returned by URL.getApiUrl(), choosing the server operation through the "api" parameter. Each
 * method builds a parameter map and passes it, with a Gson TypeToken, to the inherited
 * okHttpUtils.request. It then subscribes and reports either the parsed data or an error string
 * through a callback interface specific to that page. The returned Disposable is the caller's
 * handle for cancelling the subscription. The discount-aware methods read the static Setting flags
 * at call time, so a change to those flags affects only later requests.
 */
package com.quavizo.app.aprajna.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.aprajna.data.wall.WallMainPage;
import com.quavizo.app.config.URL;
import com.quavizo.app.crash.CustomError;
import com.quavizo.app.network.OKHTTPUtil;
import com.quavizo.app.network.request.AuditRequest;
import com.quavizo.app.network.request.BaseMessage;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each public method sends one independent request and needs no earlier call. Apart from the
 * constants, the instance keeps no state of its own; all network work goes through the inherited
 * okHttpUtils.
 */
public class AopMainRequest extends AuditRequest {
    public static final String MAIN_PAGE = "marketv2_recommend_page";
    public static final String MAIN_PAGE2 = "marketv2_tuku_index";
    /**
     * Private, and used only by getPicListData.
     */
    private static final String PIC_LIST = "marketv2_tuku_list";
    public static final String GROUP_PAGE = "marketv2_game_group";
    public static final String SERVER_PAGE = "marketv2_kaifu";
    public static final String TRADE_PAGE = "marketv2_trading_page";
    public static final String VIDEO_PAGE = "marketv2_shiping_page";

    /**
     * 获取首页列表数据
     */
    public Disposable getRecommendList(OnMainPageDataGet onMainPageDataGet) {
        // A TreeMap iterates keys in natural string order, so "api" always comes before
        // "no_discount" whatever order the puts are written in.
        Map<String, String> map = new TreeMap<>();
        map.put("api", MAIN_PAGE);

        // There are three cases. If SKIP_DISCOUNT_PARAM is true, no "no_discount" key is sent at
        // all. Otherwise NO_DISCOUNT true sends "1" and false sends "2". For example, SKIP false
        // and NO_DISCOUNT true give {api=marketv2_recommend_page, no_discount=1}.
        if (!Setting.SKIP_DISCOUNT_PARAM) {
            if (Setting.NO_DISCOUNT) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }
        // The anonymous TypeToken subclass keeps the generic type BaseMessage<MainPage> at
        // runtime, which lets Gson parse the data field into a MainPage.
        return okHttpUtils.request(new TypeToken<BaseMessage<MainPage>>() {}, URL.getApiUrl(), map)
                .subscribe(result -> {
                    // Both an unsuccessful result and a thrown error end in onError. A thrown
                    // error always reports the BAD_SERVER text, so the throwable's own message
                    // never reaches the callback.
                    if (result.isSuccess()) {
                        onMainPageDataGet.onSuccess(result.data);
                    } else {
                        // TextUtils.isEmpty treats both null and "" as empty, so onError never
                        // receives a blank message on this path.
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                        }
                        onMainPageDataGet.onError(result.message);
                    }
                }, throwable -> onMainPageDataGet.onError(OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage()));
    }

    /**
     * 获取首页2列表数据
     */
    public Disposable getRecommendList2(OnMainPageDataGet onMainPageDataGet) {
        Map<String, String> map = new TreeMap<>();
        // Uses the same discount rules and error handling as getRecommendList, but the operation
        // name is written inline instead of taken from a class constant.
        map.put("api", "marketv2_recommend_page2");

        if (!Setting.SKIP_DISCOUNT_PARAM) {
            if (Setting.NO_DISCOUNT) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }
        return okHttpUtils.request(new TypeToken<BaseMessage<MainPage>>() {}, URL.getApiUrl(), map)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        onMainPageDataGet.onSuccess(result.data);
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                        }
                        onMainPageDataGet.onError(result.message);
                    }
                }, throwable -> onMainPageDataGet.onError(OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage()));
    }

    /**
     * 获取首页游戏分组列表
     */
    public Disposable getGroupList(OnMainPageDataGet onMainPageDataGet) {
        Map<String, String> map = new TreeMap<>();
        // Follows the same flow as getRecommendList and also parses into MainPage, so a shared
        // OnMainPageDataGet cannot tell these results apart by type.
        map.put("api", GROUP_PAGE);

        if (!Setting.SKIP_DISCOUNT_PARAM) {
            if (Setting.NO_DISCOUNT) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }
        return okHttpUtils.request(new TypeToken<BaseMessage<MainPage>>() {}, URL.getApiUrl(), map)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        onMainPageDataGet.onSuccess(result.data);
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                        }
                        onMainPageDataGet.onError(result.message);
                    }
                }, throwable -> onMainPageDataGet.onError(OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage()));
    }

    /**
     * 获取首页开服表列表
     */
    public Disposable getServerList(OnServerPageDataGet onServerPageDataGet) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", SERVER_PAGE);

        if (!Setting.SKIP_DISCOUNT_PARAM) {
            if (Setting.NO_DISCOUNT) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }
        // The data parses into ServerPage and is delivered to OnServerPageDataGet. Discount and
        // error handling match getRecommendList.
        return okHttpUtils.request(new TypeToken<BaseMessage<ServerPage>>() {}, URL.getApiUrl(), map)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        onServerPageDataGet.onSuccess(result.data);
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                        }
                        onServerPageDataGet.onError(result.message);
                    }
                }, throwable -> onServerPageDataGet.onError(OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage()));
    }

    /**
     * 获取首页交易列表
     */
    public Disposable getTradePage(OnTradePageDataGet onTradePageDataGet) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", TRADE_PAGE);

        if (!Setting.SKIP_DISCOUNT_PARAM) {
            if (Setting.NO_DISCOUNT) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }
        // Both flags are always sent as "1". In TreeMap order the keys go out as api, hot, new,
        // no_discount, because "new" sorts before "no_discount".
        map.put("hot", String.valueOf(1));
        map.put("new", String.valueOf(1));

        return okHttpUtils.request(new TypeToken<BaseMessage<TransPage>>() {}, URL.getApiUrl(), map)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        onTradePageDataGet.onSuccess(result.data);
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                        }
                        onTradePageDataGet.onError(result.message);
                    }
                }, throwable -> onTradePageDataGet.onError(OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage()));
    }

    /**
     * 获取首页视频列表
     */
    public Disposable getVideoList(OnVideoPageDataGet onVideoPageDataGet) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", VIDEO_PAGE);

        if (!Setting.SKIP_DISCOUNT_PARAM) {
            if (Setting.NO_DISCOUNT) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }
        // The data parses into VideoPage. Apart from the type and the callback, the flow matches
        // getRecommendList.
        return okHttpUtils.request(new TypeToken<BaseMessage<VideoPage>>() {}, URL.getApiUrl(), map)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        onVideoPageDataGet.onSuccess(result.data);
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                        }
                        onVideoPageDataGet.onError(result.message);
                    }
                }, throwable -> onVideoPageDataGet.onError(OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage()));
    }

    public Disposable getPicListData(int page, OnPicListDataCallBack onPicListDataCallBack) {
        // A LinkedHashMap keeps insertion order: api, page, pagecount. The page value is sent
        // unchanged, so the caller is responsible for its base and range. For example, page 3
        // yields api, page=3, pagecount=8.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("api", PIC_LIST);
        map.put("page", String.valueOf(page));
        // The page size is fixed at 8, and no discount flag is sent for this operation.
        map.put("pagecount", String.valueOf(8));

        // onStart runs on the calling thread before request() is even invoked, so any loading
        // state it sets is in place before a result can arrive.
        onPicListDataCallBack.onStart();

        return okHttpUtils.request(new TypeToken<BaseMessage<List<PicData>>>() {}, URL.getApiUrl(), map)
                .subscribe(result -> {
                    // Thrown errors go to CustomError.handleError instead of the callback, so
                    // onError fires only for responses that arrive but are not successful.
                    if (result.isSuccess()) {
                        onPicListDataCallBack.onSuccess(result.data);
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            // The fallback here is a fixed literal, not the BAD_SERVER text used
                            // by the page methods above.
                            result.message = "服务异常！";
                        }
                        onPicListDataCallBack.onError(result.message);
                    }
                }, CustomError::handleError);
    }

    public Disposable getMainData(OnMainPageDataCallBack onMainPageDataCallBack) {
        //1、参数配置
        Map<String, String> map = new LinkedHashMap<>();
        // Only the operation name is sent; unlike the page methods, this request carries no
        // discount flag.
        map.put("api", MAIN_PAGE2);

        onMainPageDataCallBack.onStart();

        // The data parses into WallMainPage. Errors follow the same split as getPicListData.
        return okHttpUtils.request(new TypeToken<BaseMessage<WallMainPage>>() {}, URL.getApiUrl(), map)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        onMainPageDataCallBack.onSuccess(result.data);
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = "服务异常！";
                        }
                        onMainPageDataCallBack.onError(result.message);
                    }
                }, CustomError::handleError);
    }

    /**
     * Callback for getMainData. onStart comes first, followed by at most one of onSuccess or
     * onError; neither follows if the request throws.
     */
    public interface OnMainPageDataCallBack {
        void onStart();

        void onSuccess(WallMainPage mainPage);

        void onError(String msg);
    }

    /**
     * Shared by getRecommendList, getRecommendList2 and getGroupList, which all deliver a
     * MainPage.
     */
    public interface OnMainPageDataGet {
        void onStart();

        void onSuccess(MainPage mainPage);

        void onError(String msg);
    }

    /**
     * Callback for getPicListData. onSuccess receives the parsed list exactly as Gson produced it.
     */
    public interface OnPicListDataCallBack {
        void onStart();
        void onSuccess(List<PicData> picList);
        void onError(String msg);
    }

    /**
     * Callback for getServerList, delivering a ServerPage.
     */
    public interface OnServerPageDataGet {
        void onStart();

        void onSuccess(ServerPage serverPage);

        void onError(String msg);
    }

    /**
     * Callback for getTradePage, delivering a TransPage.
     */
    public interface OnTradePageDataGet {
        void onStart();

        void onSuccess(TransPage transPage);

        void onError(String msg);
    }

    /**
     * Callback for getVideoList, delivering a VideoPage.
     */
    public interface OnVideoPageDataGet {
        void onStart();

        void onSuccess(VideoPage videoPage);

        void onError(String msg);
    }
}
