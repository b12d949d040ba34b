package com.quavizo.app.utils.compat;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A Uri other apps may open for one of the app's files: from Android 7 through the app's
 * FileProvider (authority: package name + ".fileprovider", or the one given).
 */
public class FileCompat {

    public static Uri getUriForFile(Context context, String authority, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        String auth = authority != null ? authority : context.getPackageName() + ".fileprovider";
        return FileProvider.getUriForFile(context, auth, file);
    }
}
