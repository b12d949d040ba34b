/*
 * Fetches paged news lists from the backend and hands each parsed result to an OnNetWorkListener.
 * Both methods build a TreeMap of string parameters whose "api" entry selects the endpoint. They
 * pass it with the listener to the inherited submitParams and parse the returned JSON into
 * InformationListVo inside an ExecuteCallback. The two requests differ only in their api value and
 * in the extra tf_type entry that the QQ variant sends.
 */
package com.quavizo.app.audit.data.repository.information;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class InformationRepository extends AuditBaseRepository {

    public void getQqInformationList(int page, int page_count, OnNetWorkListener listener) {
        // TreeMap keeps the keys sorted, so "api", "page", "pagecount" and "tf_type" iterate
        // alphabetically whatever order they were put in.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_game_news_qq");
        map.put("tf_type", "android");
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(page_count));

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                // When no listener was given, nothing is parsed or delivered, because the result
                // would have no receiver.
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<InformationListVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);
                }
            }
        });
    }

    public void getInformationList(int page, int page_count, OnNetWorkListener listener){
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_game_news");
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(page_count));

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<InformationListVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);
                }
            }
        });
    }

}
