package com.quavizo.app.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * A reply of the App/index route as OKHTTPUtil reads it: {"state", "msg", "data"}.
 */
public class BaseMessage<T> {

    public String state;
    @SerializedName(value = "msg", alternate = {"message"})
    public String message;
    public T data;

    public boolean isSuccess() {
        return "ok".equals(state);
    }
}
