/*
 * Sends comment and reply requests for the audit module and passes each parsed result to an
 * OnNetWorkListener. Every method fills a TreeMap of string parameters whose "api" entry names the
 * server action. Most methods hand that map to the inherited submitParams with an ExecuteCallback
 * that parses the raw JSON string with Gson. addCommentReply instead builds the URL and post body
 * itself and subscribes to the Rx call on the io-to-main schedulers. Reply text is Base64-encoded
 * before it is sent, and parsed results reach the caller through listener.onSuccess rather than a
 * return value.
 */
package com.quavizo.app.audit.data.repository.comment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.HttpHelper;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyList;
import com.quavizo.app.audit.data.model.comment.AuditReplyListVo;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.IApiService;
import com.quavizo.app.network.rx.RxSubscriber;
import com.quavizo.app.network.utils.Base64;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class CommentRepository extends AuditBaseRepository {

    /**
     * 回复评论详情（帖子标题，id；评论内容；评论图片；评论id获取接口 ；回复信息列表接口 ；）
     */
    public void getCommentInfo(String cid, final OnNetWorkListener listener) {
        // A TreeMap keeps its keys in sorted order, so the order of the put calls below does not
        // change the order in which entries are iterated; "statitics" and "reply_list" are sent as
        // the flag value "1" on every call.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_info");
        map.put("cid", cid);
        map.put("statitics", "1");
        map.put("reply_list", "1");
        // The callback parses only when a listener is present, so a null listener means the
        // response is received and dropped unparsed.
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    // The TypeToken makes Gson build an AuditCommentInfoVo, which is handed on
                    // typed as BaseVo; the listener must cast it back to read the comment fields.
                    Type type = new TypeToken<AuditCommentInfoVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 查询回复评论列表
     */
    public void getCommentReplyList(String cid, int page, int pagecount, final OnNetWorkListener listener) {
        // page and pagecount go out as decimal strings, for example page 2 with pagecount 20
        // becomes "2" and "20".
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_reply_list");
        map.put("cid", cid);
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pagecount));
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditReplyListVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * Same parameters as getCommentReplyList, but it uses the market reply action and parses into
     * AuditReplyList instead of AuditReplyListVo.
     */
    public void getMarketContentReplyList(String cid, int page, int pagecount, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_content_reply_list");
        map.put("cid", cid);
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pagecount));
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditReplyList>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 回复评论后提交的接口
     * @param cid 评论id
     * @param to_rid 回复id，为空或 0 时不传
     * @param reply_content 回复内容（base64编码）
     */
    public void addCommentReply(String cid, String to_rid, String reply_content, final OnNetWorkListener listener) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "comment_reply_add");
        map.put("cid", cid);
        // String.getBytes() uses the platform default charset before Base64 encoding, and a null
        // reply_content throws before any request is made.
        map.put("content", Base64.encode(reply_content.getBytes()));
        // to_rid must be non-null and numeric: "" or "0" leaves to_rid out, "15" sends it, and a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        if (!to_rid.isEmpty() && Integer.parseInt(to_rid) != 0) {
            map.put("to_rid", to_rid);
        }
        // Unlike the submitParams path, the URL comes from the same map as the audit post body, so
        // both carry the same "api" action.
        String url = URL.getApiUrl(map);
        String postData = createAuditPostData(map);
        IApiService iApiService = HttpHelper.getInstance().create(URL.getBaseUrl(), IApiService.class);
        addDisposable(iApiService.postAppIndex(url, postData)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new RxSubscriber<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        // The already-parsed response is serialized back to JSON and read again as
                        // BaseVo, so only the fields BaseVo declares reach the listener.
                        String json = gson.toJson(response);
                        Type type = new TypeToken<BaseVo>() {
                        }.getType();
                        BaseVo vo = gson.fromJson(json, type);
                        if (null != listener) {
                            listener.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                }.addListener(listener)));
    }

    public void addMarketContentReply(String cid, String rid, String reply_content, final OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_content_reply_add");
        map.put("cid", cid);
        map.put("content", Base64.encode(reply_content.getBytes()));
        // TextUtils.isEmpty is true for both null and "", and nothing is parsed here, so a rid of
        // "0" is still sent, unlike to_rid above.
        if (!TextUtils.isEmpty(rid)) {
            map.put("rid", rid);
        }
        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String r) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {}.getType();
                    BaseVo vo = gson.fromJson(r, type);
                    listener.onSuccess(vo);
                }
            }
        });
    }

}
