/*
 * Builds keyed request parameters for three market endpoints and submits each through the
 * submitParams inherited via AuditLoginRepository. Every method follows the same path: a TreeMap
 * holding an "api" entry that names the endpoint, and an ExecuteCallback whose onSuccess receives
 * the response text as json. That text is converted by Gson into the endpoint's value object and
 * passed to the OnNetWorkListener. When the listener is null, each callback skips parsing
 * entirely.
 */
package com.quavizo.app.audit.data.repository.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleDataVo;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.audit.data.repository.login.AuditLoginRepository;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: Api-main
 */
public class AuditMainRepository extends AuditLoginRepository {

    public void getMarketGroupPageData(OnNetWorkListener listener) {
        // The request is identified only by its "api" value; no other parameters are sent for this
        // page.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_group_page");
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    ReGameCircleDataVo baseVo = gson.fromJson(json, new TypeToken<ReGameCircleDataVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    public void getMarketRecommendPageData(OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_recommend_page");
        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    AuditBaseVo baseVo = gson.fromJson(json, new TypeToken<AuditBaseVo>() {
                    }.getType());
                    // The raw response text is stored on the parsed object as well, so the caller
                    // gets both the mapped fields and the untouched JSON.
                    baseVo.setJsonResult(json);
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    public void getMarketGameNews(int typeid, int page, int pagecount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_game_news_qq");
        params.put("tf_type", "android");

        // A typeid of 0 leaves the key out of the request entirely; any other value is sent as a
        // string, e.g. 7 becomes "typeid"="7".
        if (typeid != 0) {
            params.put("typeid", String.valueOf(typeid));
        }
        // page and pagecount are not range-checked here and are always sent as decimal strings,
        // e.g. page 2 and pagecount 10 become "2" and "10".
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    InformationListVo baseVo = gson.fromJson(json, new TypeToken<InformationListVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

}
