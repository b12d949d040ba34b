package com.quavizo.app.event;

import android.os.Environment;

import com.quavizo.app.App;

import java.io.File;

/** The app's folders for files it keeps. */
public class FileManager {

    /** The app's own folder on external storage (falls back to internal files). */
    public static File getPicturesDir() {
        File dir = App.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : App.getAppContext().getFilesDir();
    }
}
