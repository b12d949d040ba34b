/*
 * Handles question-and-answer requests for a game: loading one question with its paged answers,
 * loading a game's paged question list, and posting a new question. Each method fills a TreeMap
 * with an "api" endpoint name and its arguments, then passes it with the listener to the inherited
 * submitParams. In the ExecuteCallback, the response text is converted with Gson into
 * AuditQADetailInfoVo, AuditQAInfoVo or BaseVo for the OnNetWorkListener. Parsing is skipped
 * whenever the listener is null, but the Logger calls placed before that check still run.
 */
package com.quavizo.app.audit.data.repository.qa;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.utils.Base64;

import java.util.Map;
import java.util.TreeMap;

public class QARepository extends AuditBaseRepository {

    /**
     * Sends the same endpoint as getQuestionDetailLogged but adds "user_show"="1". Otherwise the
     * two methods build identical maps and parse into the same type.
     */
    public void getQuestionDetail(String qid, int page, int pagecount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_question_info");
        params.put("qid", qid);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("user_show", "1");

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    AuditQADetailInfoVo baseVo = gson.fromJson(json, new TypeToken<AuditQADetailInfoVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * Builds exactly the same map as getQuestionList and parses into the same type; the two differ
     * only in the label of the logged response.
     */
    public void getMoreQuestionList(int gameId, int page, int pagecount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_game_question_list");
        params.put("gameid", String.valueOf(gameId));
        params.put("answer_list", "1");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                // The full response is written at error level before the listener check, so it is
                // logged even when no listener receives the result.
                Logger.e("api&getMoreQuestionList = " + json);
                if (listener != null) {
                    Gson gson = new Gson();
                    AuditQAInfoVo baseVo = gson.fromJson(json, new TypeToken<AuditQAInfoVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }


    /**
     * Omits the "user_show" key that getQuestionDetail sends. qid is put as given, and a TreeMap
     * accepts a null value here without error.
     */
    public void getQuestionDetailLogged(String qid, int page, int pagecount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_question_info");
        params.put("qid", qid);
        params.put("page", String.valueOf(page));
        params.put("pagecount",String.valueOf(pagecount));
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                Logger.e("comment_question_info"+":"+json);
                if (listener != null){
                    Gson gson = new Gson();
                    AuditQADetailInfoVo baseVo = gson.fromJson(json,new TypeToken<AuditQADetailInfoVo>(){}.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    public void getQuestionList(int gameid, int page, int pagecount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_game_question_list");
        params.put("gameid", String.valueOf(gameid));
        params.put("answer_list", "1");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                // Same logging as getMoreQuestionList under a different label, again done before
                // the listener check.
                Logger.e("api&getQAInfoData = " + json);
                if (listener != null) {
                    Gson gson = new Gson();
                    AuditQAInfoVo baseVo = gson.fromJson(json, new TypeToken<AuditQAInfoVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * content must be non-null because getBytes is called on it directly. Its bytes come from the
     * platform default charset and are passed through Base64.encode before being placed in the
     * map.
     */
    public void addQuestion(int gameid, String content, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_question_add");
        params.put("gameid", String.valueOf(gameid));
        params.put("content", Base64.encode(content.getBytes()));

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    // The reply is parsed into the generic BaseVo rather than a question type.
                    BaseVo baseVo = gson.fromJson(json, new TypeToken<BaseVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

}
