package com.quavizo.app.core.data.model;

/**
 * The body of every Retrofit call: state and message with the reply's data kept as parsed, so
 * that callers can turn it into their own Vo with Gson.
 */
public class BaseResponseVo extends BaseVo {

    private Object data;

    public Object getData() {
        return data;
    }
}
