/*
 * Builds form-style POST requests for the content feed, likes, deletion and comment fetches, sends
 * them through the inherited okHttpUtils and reports results to small callback interfaces. Each
 * public method fills an insertion-ordered map with an "api" key and its parameters and passes it
 * to setUserMap. It then calls the listener's onStart directly and posts the map to
 * URL.getApiUrl() with a TypeToken naming the expected data type. The returned Disposable is the
 * caller's handle on the subscription. One static handler per result kind turns the BaseMessage
 * into onSuccess or onError, and writes a default text into message.message when the server sent
 * none.
 */
package com.quavizo.app.audit.vm;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.config.URL;
import com.quavizo.app.network.OKHTTPUtil;
import com.quavizo.app.network.request.AuditRequest;
import com.quavizo.app.network.request.BaseMessage;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AuditCommentRequest extends AuditRequest {
    /**
     * API_CONTENT serves both getCommentList, which sends page, and getComment, which sends cid.
     * The parameter sent and the TypeToken decide whether a list or a single AuditComment is
     * parsed.
     */
    public static final String API_CONTENT = "market_user_content";//文章详情,评论
    public static final String API_REPLY_LIST = "market_content_reply_list";//评论回复列表
    //回复功能
    public static final String API_REPLY_ADD = "market_content_reply_add";//文章/游戏评论,回复添加
    public static final String API_REPLY_LIKE = "market_user_content_reply_like";//评论点赞
    //资讯
    public static final String API_CONTENT_ADD = "market_user_content_add";//用户发布内容 /文章添加
    public static final String API_CONTENT_LIKE = "market_user_content_like";//文章点赞
    public static final String API_CONTENT_DEL = "market_user_content_del";//删除自己的动态


    /**
     * 获取动态列表数据
     */
    public Disposable queryInfoList(int page, int a_typeid, final OnQueryListCallBack callBack) {
        // LinkedHashMap keeps the order of puts, so "api" is the first entry handed to setUserMap
        // and the post.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("api", NEWS_URL);
        map.put("page", String.valueOf(page));
        map.put("typeid", String.valueOf(a_typeid));
        map.put("a_type", "jiuyao");
        setUserMap(map);

        // onStart is called on the caller's thread before the post is started, so it always comes
        // ahead of onSuccess or onError.
        callBack.onStart();

        return okHttpUtils.post(new TypeToken<BaseMessage<List<InfoNew>>>() {
        }, URL.getApiUrl(), map)
                .subscribe(baseMessage -> {
                    handleListResult(callBack, baseMessage);
                });
    }

    /**
     * The data is cast to a raw List without a check. Its element type comes only from the
     * TypeToken used in queryInfoList, so a mismatched token would show up only when the caller
     * reads the elements.
     */
    private static void handleListResult(OnQueryListCallBack callBack, BaseMessage message) throws Exception {
        if (message.isSuccess()) {
            callBack.onSuccess((List) message.data);
        } else {
            // TextUtils.isEmpty is true for both null and "", so onError gets this fixed fallback
            // text in either case. The BaseMessage object itself is modified.
            if (TextUtils.isEmpty(message.message)) {
                message.message = "异常错误，请重试或联系客服";
            }
            callBack.onError(message.message);
        }
    }

    public Disposable likeContent(String cid, final OnActionDo callBack) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("api", API_CONTENT_LIKE);
        map.put("cid", cid);
        setUserMap(map);

        callBack.onStart();

        return okHttpUtils.post(new TypeToken<BaseMessage<String>>() {
        }, URL.getApiUrl(), map)
                .subscribe(baseMessage -> {
                    handleActionResult(callBack, baseMessage);
                });
    }

    public Disposable deleteComment(String cid, final OnActionDo callBack) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("api", API_CONTENT_DEL);
        map.put("cid", cid);
        setUserMap(map);

        callBack.onStart();

        return okHttpUtils.post(new TypeToken<BaseMessage<String>>() {
        }, URL.getApiUrl(), map)
                .subscribe(baseMessage -> {
                    handleActionResult(callBack, baseMessage);
                });
    }

    /**
     * Shared by likeContent and deleteComment. Both expect BaseMessage<String>, but the data is
     * ignored and only success or failure reaches the callback. The fallback text here comes from
     * OKHTTPUtil.ErrorInfo.BAD_SERVER rather than the fixed string used by the other handlers.
     */
    private static void handleActionResult(OnActionDo callback, BaseMessage message) throws Exception {
        if (message.isSuccess()) {
            callback.onSuccess();
        } else {
            if (TextUtils.isEmpty(message.message)) {
                message.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
            }
            callback.onError(message.message);
        }
    }

    public Disposable getCommentList(int page, final OnCommentListGet listener) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("api", API_CONTENT);
        map.put("page", String.valueOf(page));
        setUserMap(map);

        listener.onStart();

        return okHttpUtils.post(new TypeToken<BaseMessage<List<AuditComment>>>() {
        }, URL.getApiUrl(), map)
                .subscribe(baseMessage -> {
                    handleCommentListResult(listener, baseMessage);
                });
    }

    private static void handleCommentListResult(OnCommentListGet listener, BaseMessage message) throws Exception {
        if (message.isSuccess()) {
            // This unchecked cast relies on the List<AuditComment> TypeToken used in
            // getCommentList.
            listener.onSuccess((List<AuditComment>) message.data);
        } else {
            if (TextUtils.isEmpty(message.message)) {
                message.message = "异常错误，请重试或联系客服";
            }
            listener.onError(message.message);
        }
    }


    public Disposable getComment(String cid, final OnCommentListGetSingle listener) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("api", API_CONTENT);
        map.put("cid", cid);
        setUserMap(map);

        listener.onStart();

        return okHttpUtils.post(new TypeToken<BaseMessage<AuditComment>>() {
        }, URL.getApiUrl(), map)
                .subscribe(baseMessage -> {
                    handleCommentResult(listener, baseMessage);
                });
    }


    /**
     * Single-comment counterpart of handleCommentListResult. On success it calls onSuccess2 with
     * the parsed AuditComment.
     */
    private static void handleCommentResult(OnCommentListGetSingle listener, BaseMessage message) throws Exception {
        if (message.isSuccess()) {
            listener.onSuccess2((AuditComment) message.data);
        } else {
            if (TextUtils.isEmpty(message.message)) {
                message.message = "异常错误，请重试或联系客服";
            }
            listener.onError(message.message);
        }
    }


    /**
     * Callback for actions whose reply carries no data the caller needs. onStart comes first, then
     * onError or onSuccess depending on the reply.
     */
    public interface OnActionDo {
        void onStart();

        void onError(String errorMsg);

        void onSuccess();
    }

    public interface OnCommentListGet {
        void onStart();

        void onError(String errorMsg);

        void onSuccess(List<AuditComment> list);
    }

    public interface OnCommentListGetSingle {
        void onStart();

        void onError(String errorMsg);

        void onSuccess2(AuditComment comment);
    }
}
