package com.quavizo.app.config;

import java.util.Map;

/**
 * Where the backend is. The base address is a setting (setBaseUrl, else the system property
 * "app.server.url", else the stand-in on this machine); no server address is built in.
 */
public class URL {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8085";
    /** The legacy route whose action is picked by the "api" query. */
    public static final String APP_INDEX_PATH = "/index.php/App/index";

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** The host root, e.g. http://127.0.0.1:8085 (the services' paths start with "/"). */
    public static String getBaseUrl() {
        if (baseUrl != null) {
            return baseUrl;
        }
        return System.getProperty("app.server.url", DEFAULT_BASE_URL);
    }

    /** The full address of the App/index route. */
    public static String getApiUrl() {
        return getBaseUrl() + APP_INDEX_PATH;
    }

    /** The api action of a request, i.e. the value of its "api" query. */
    public static String getApiUrl(Map<String, String> params) {
        return params.get("api");
    }

    public static String buildRequestUrl(Map<String, String> params) {
        return getApiUrl(params);
    }
}
