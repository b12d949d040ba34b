package com.quavizo.app.utils.sdcard;

import android.content.Context;

import com.quavizo.app.App;

import java.io.File;

/**
 * The app's storage folders: downloads, images and cache, under the app's own external files folder
 * (or its internal one when there is no external storage). Each folder is made on first use.
 */
public class SdCardManager {
    private static final SdCardManager INSTANCE = new SdCardManager();

    public static SdCardManager getInstance() {
        return INSTANCE;
    }

    public File getDownloadDir() {
        return dir(App.getAppContext(), "download");
    }

    public File getImageDir() {
        return dir(App.getAppContext(), "image");
    }

    public File getCacheDir(Context context) {
        return dir(context, "cache");
    }

    private File dir(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }
}
