package com.quavizo.app.audit.data.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.OnNetWorkListener;
import com.quavizo.app.network.utils.Base64;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Posts a game review (comment_add) or a user moment (market_user_content_add): the text
 * Base64-encoded, each picture as its own file part.
 */
public class SubmitRepository extends AuditBaseRepository {

    /**
     * @param title the game id the review belongs to
     * @param desc  the review text
     */
    public void submitWithTitle(String title, String desc, List<File> files, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_add");
        params.put("gameid", title);
        params.put("content", Base64.encode(desc.getBytes()));
        submit(params, files, listener);
    }

    /**
     * @param type the moment's text
     */
    public void submitFiles(String type, List<File> files, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_user_content_add");
        params.put("content", Base64.encode(type.getBytes()));
        submit(params, files, listener);
    }

    private void submit(Map<String, String> params, List<File> files, OnNetWorkListener listener) {
        Map<String, File> fileMap = new TreeMap<>();
        for (int i = 0; i < files.size(); i++) {
            fileMap.put("upload_pic" + (i + 1), files.get(i));
        }
        submitWithPic(params, fileMap, listener, new ExecuteCallback() {
            @Override
            protected void onResponse(String content) {
                if (listener != null) {
                    BaseVo vo = new Gson().fromJson(content, new TypeToken<BaseVo>() {
                    }.getType());
                    listener.onSuccess(vo);
                }
            }
        });
    }
}
