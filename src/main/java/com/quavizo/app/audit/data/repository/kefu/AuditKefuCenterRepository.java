/*
 * Requests two kinds of customer-service information from the backend, each through the inherited
 * submitParams with a one-entry parameter map naming the api. The JSON handed back to the
 * ExecuteCallback is parsed with Gson into AuditKefuInfoVo for kefu_info and into
 * AuditMarketKefuInfoVo for market_kefu. It is then passed to the listener as a BaseVo.
 */
package com.quavizo.app.audit.data.repository.kefu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.kefu.AuditKefuInfoVo;
import com.quavizo.app.audit.data.model.kefu.AuditMarketKefuInfoVo;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class AuditKefuCenterRepository extends AuditBaseRepository {


    public void getKefuInfoData(OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "kefu_info");

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                // Without a listener nothing is parsed or delivered; the same listener object is
                // also handed to submitParams separately from this callback.
                if (listener != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditKefuInfoVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);
                }
            }
        });
    }


    public void getMarketKefuInfoData(OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_kefu");

        submitParams(map, listener, new ExecuteCallback() {
            @Override
            protected void onResult(String json) {
                if (listener != null) {
                    Gson gson = new Gson();
                    // Only the target type differs from getKefuInfoData; the Vo must extend BaseVo
                    // for the assignment below to compile.
                    Type type = new TypeToken<AuditMarketKefuInfoVo>() {
                    }.getType();
                    BaseVo data = gson.fromJson(json, type);
                    listener.onSuccess(data);
                }
            }
        });
    }
}
