package com.quavizo.app;

import android.content.Context;

import com.quavizo.app.core.BaseApplication;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.AppManager;

/**
 * The app's Application (manifest: android:name="com.quavizo.app.App").
 */
public class App extends BaseApplication {

    private static VideoProxy proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

    public static App instance() {
        return (App) getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }

    /** The word the download buttons and messages use for "download". */
    public static String getDownloadText() {
        return "下载";
    }

    public static String getAppName() {
        return getInstance().getString(R.string.app_name);
    }

    /** Gives the address a video is played from. */
    public static VideoProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoProxy();
        }
        return proxy;
    }

    /** Videos are streamed straight from their address: there is no local caching proxy. */
    public static class VideoProxy {
        public String getProxyUrl(String url) {
            return url;
        }
    }
}
