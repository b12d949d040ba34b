package com.quavizo.app.core;

import android.app.Application;

/**
 * The process's Application: keeps the one instance for code that has no Context at hand.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
