/*
 * Stand-in for com.lzy.okgo.request.GetRequest (the OkGo library, not served here): a GET of one
 * URL, run through OkGo's OkHttp client.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Request;

public class GetRequest<T> {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** A call for this request; from above 0 asks only for the bytes from that offset on. */
    public Call newCall(long from) {
        Request.Builder builder = new Request.Builder().url(url);
        if (from > 0) {
            builder.header("Range", "bytes=" + from + "-");
        }
        return OkGo.getOkHttpClient().newCall(builder.build());
    }
}
