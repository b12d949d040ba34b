// Stands in for the app's com.mvvm framework module (not in this repository): the Retrofit service
// factory (Gson bodies, RxJava2 calls, OkHttp), one Retrofit per base URL.
package com.mvvm.http;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

public class HttpHelper {
    private static final HttpHelper INSTANCE = new HttpHelper();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    /** The service interface cls served at baseUrl ("/" is added when it does not end so). */
    public synchronized <T> T create(String baseUrl, Class<T> cls) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    // Whole numbers in untyped data stay whole, so they read back as "4", not "4.0".
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(cls);
    }

    public <T> T createService(String baseUrl, Class<T> cls) {
        return create(baseUrl, cls);
    }

    public <T> T getService(String baseUrl, Class<T> cls) {
        return create(baseUrl, cls);
    }

    public <T> T createApi(String baseUrl, Class<T> cls) {
        return create(baseUrl, cls);
    }
}
