package com.quavizo.app.core.data.model;

import com.google.gson.JsonElement;

/**
 * The body of every Retrofit call: state and message with the reply's data kept as its JSON tree
 * (numbers stay as sent), so that callers can turn it into their own Vo with Gson.
 */
public class BaseResponseVo extends BaseVo {

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
