/*
 * Builds and posts community API requests for the current user and reports the results through
 * listener callbacks: combined question and comment counts, a page of the user's comments, and a
 * page of the user's questions. Each method fills a sorted parameter map with an api name, the
 * user id when a logged-in user is present and, for paged lists, page and pagecount values. It
 * then passes the map to setUserMap, posts it to URL.getApiUrl() through okHttpUtils, and turns
 * each BaseMessage reply into onSuccess or onError on the given listener.
 */
package com.quavizo.app.aprajna.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.config.URL;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.crash.CustomError;
import com.quavizo.app.network.OKHTTPUtil;
import com.quavizo.app.network.request.AuditRequest;
import com.quavizo.app.network.request.BaseMessage;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each public method returns the Disposable of its subscription so the caller can cancel the
 * request; results are delivered through the listener passed in.
 */
public class AopRequest extends AuditRequest {

    /**
     * Listener for getCount; onSuccess receives the question count first, then the comment count.
     */
    public interface OnUserListGet{
        void onStart();

        void onSuccess(int qaCount, int commentCount);

        void onError(String error);
    }

    /**
     * Listener for getCommentList; onSuccess receives the whole decoded data object of the reply.
     */
    public interface OnCommentListGet{
        void onStart();

        void onSuccess(UserCommentInfoVo.DataBean dataBean);

        void onError(String error);
    }

    /**
     * Listener for getQaList; onSuccess receives the decoded question list.
     */
    public interface OnQaListGet{
        void onStart();

        void onSuccess(List<UserQaCenterInfoVo.QaCenterQuestionVo> qaCenterQuestionVoList);

        void onError(String error);
    }

    /**
     * Holder that getCount's zip function fills from both replies; counts stay 0, isSuccess false
     * and error null until set.
     */
    public class MainData{
        public int qaCount;
        public int commentCount;
        public boolean isSuccess;
        public String error;
    }

    /**
     * Needs both responses. zip emits only after each request has emitted, and an error in either
     * goes to CustomError::handleError, not to onError.
     */
    public Disposable getCount(AopRequest.OnUserListGet onCommentListGet){

        Map<String, String> cMap = new TreeMap<>();
        cMap.put("api", "comment_user_list");
        LhhUserInfoVo.DataBean user = LhhUserInfoModel.getInstance().getUserInfo();
        // user_id is added only when a user is loaded with a non-empty token and a non-zero uid;
        // otherwise the request goes out without it.
        if (user != null && (!TextUtils.isEmpty(user.getToken())) && user.getUid() != 0) {
            cMap.put("user_id", String.valueOf(user.getUid()));
        }
        // The comment request asks for the first page of 12, but only comment_count from
        // community_info is read from its reply.
        cMap.put("page", String.valueOf(1));
        cMap.put("pagecount", String.valueOf(12));

        setUserMap(cMap);

        // The question-center request carries no paging values.
        Map<String, String> cMap2 = new TreeMap<>();
        cMap2.put("api", "comment_question_answer_center");
        if (user != null && (!TextUtils.isEmpty(user.getToken())) && user.getUid() != 0) {
            cMap2.put("user_id", String.valueOf(user.getUid()));
        }

        setUserMap(cMap2);

        onCommentListGet.onStart();

        // zip pairs the first emission of each post and runs the combiner once both have arrived.
        return Observable.zip(okHttpUtils.postRequest(new TypeToken<BaseMessage<UserCommentInfoVo.DataBean>>() {
                }, URL.getApiUrl(), cMap), okHttpUtils.postRequest(new TypeToken<BaseMessage<UserQaCenterInfoVo.DataBean>>() {
                }, URL.getApiUrl(), cMap2), (userCommentInfoVoBaseMessage, qaCenterInfoVoBaseMessage) -> {

                    MainData mainData = new MainData();

                    // If a reply has no data or no community_info, the matching count stays 0.
                    if(userCommentInfoVoBaseMessage.data!=null && userCommentInfoVoBaseMessage.data.getCommunity_info()!=null){
                        mainData.commentCount = userCommentInfoVoBaseMessage.data.getCommunity_info().getComment_count();
                    }
                    if(qaCenterInfoVoBaseMessage.data!=null && qaCenterInfoVoBaseMessage.data.getCommunity_info()!=null){
                        mainData.qaCount = qaCenterInfoVoBaseMessage.data.getCommunity_info().getQuestion_verify_count();
                    }

                    // isSuccess needs both replies to succeed; when both fail, the comment reply's
                    // message wins, e.g. comment fails with "A" and question fails with "B" gives
                    // error "A".
                    mainData.isSuccess = userCommentInfoVoBaseMessage.isSuccess() && qaCenterInfoVoBaseMessage.isSuccess();
                    if(!userCommentInfoVoBaseMessage.isSuccess()){
                        mainData.error = userCommentInfoVoBaseMessage.message;
                    }else if (!qaCenterInfoVoBaseMessage.isSuccess()){
                        mainData.error = qaCenterInfoVoBaseMessage.message;
                    }

                    return mainData;
                })
                .subscribe(mainData -> {
                    if (mainData.isSuccess) {
                        onCommentListGet.onSuccess(mainData.qaCount, mainData.commentCount);
                    } else {
                        // A failed reply with an empty message is reported as the generic
                        // BAD_SERVER text.
                        if (TextUtils.isEmpty(mainData.error)) {
                            mainData.error = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                        }
                        onCommentListGet.onError(mainData.error);
                    }
                } ,CustomError::handleError);
    }

    /**
     * Fetches one page of 12 of the user's comments; no onStart call is made here.
     */
    public Disposable getCommentList(int page, AopRequest.OnCommentListGet onCommentListGet) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "comment_user_list");

        LhhUserInfoVo.DataBean user = LhhUserInfoModel.getInstance().getUserInfo();
        if (user != null && (!TextUtils.isEmpty(user.getToken())) && user.getUid() != 0) {
            map.put("user_id", String.valueOf(user.getUid()));
        }

        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(12));

        setUserMap(map);

        return okHttpUtils.postRequest(new TypeToken<BaseMessage<UserCommentInfoVo.DataBean>>() {
        }, URL.getApiUrl(), map).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                onCommentListGet.onSuccess(baseMessage.data);
            } else {
                // Same fallback as getCount: an empty server message becomes the BAD_SERVER text
                // before onError.
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                }
                onCommentListGet.onError(baseMessage.message);

            }
        }, throwable -> {
            // Transport or parse errors are passed to CustomError and also reach the listener as
            // the BAD_SERVER message.
            CustomError.handleError(throwable);
            onCommentListGet.onError(OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage());
        });
    }

    /**
     * Fetches one page of 12 of the user's questions; the reply's data is decoded directly into a
     * list.
     */
    public Disposable getQaList(int page, AopRequest.OnQaListGet onQaListGet) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "comment_my_question_list");

        LhhUserInfoVo.DataBean user = LhhUserInfoModel.getInstance().getUserInfo();
        if (user != null && (!TextUtils.isEmpty(user.getToken())) && user.getUid() != 0) {
            map.put("user_id", String.valueOf(user.getUid()));
        }

        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(12));

        setUserMap(map);

        // onStart runs on the calling thread before the post is subscribed.
        onQaListGet.onStart();

        return okHttpUtils.postRequest(new TypeToken<BaseMessage<List<UserQaCenterInfoVo.QaCenterQuestionVo>>>() {
        }, URL.getApiUrl(), map).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                onQaListGet.onSuccess(baseMessage.data);
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage();
                }
                onQaListGet.onError(baseMessage.message);

            }
        }, throwable -> {
            // As in getCommentList, a thrown error is both handled by CustomError and reported to
            // the listener.
            CustomError.handleError(throwable);
            onQaListGet.onError(OKHTTPUtil.ErrorInfo.BAD_SERVER.getErrorMessage());
        });
    }

}
