/*
 * Requests one page of the server list for a game type and a dt value, and parses the reply into
 * AuditServerListVo for the listener.
 */
package com.quavizo.app.audit.data.repository.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.audit.data.repository.AuditBaseRepository;
import com.quavizo.app.audit.data.repository.ExecuteCallback;
import com.quavizo.app.core.inner.OnNetWorkListener;

import java.util.Map;
import java.util.TreeMap;

public class AuditServerRepository extends AuditBaseRepository {


    /**
     * dt is put into the map unchanged, while type, page and pagecount become decimal strings;
     * e.g. type 2, page 1 and pagecount 20 are sent as "2", "1" and "20".
     */
    public void getServerList(int type, String dt, int page, int pagecount, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "serverlist");
        params.put("dt", dt);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        //游戏类型
        params.put("game_type", String.valueOf(type));

        submitParams(params, listener, new ExecuteCallback() {
            @Override
            protected void onSuccess(String json) {
                // The reply is parsed before the listener check, so parsing runs even when no
                // listener is set.
                Gson gson = new Gson();
                AuditServerListVo baseVo = gson.fromJson(json, new TypeToken<AuditServerListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }
}
