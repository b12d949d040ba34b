/*
 * Stands in for the FennoNo virtual-app engine (com.fennono.sdk), which installs other apps into
 * this one and runs them there; it cannot be had. This plain stand-in lets the dual space run:
 * starting it installs PineManager's hooks; installing copies the APK into this app's private
 * folder on a worker thread (while isFennoNoPackageInstallationInProgress says so); launching an
 * installed package records the launch (LAUNCHED) and answers started.
 */
package com.fennono.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fennono.sdk.log.FennoNoLog;
import com.fennono.sdk.pine.PineManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FennoNoObject {

    /** Told on the main thread whether an install went through. */
    public interface InstallListener {
        void onInstalled(String packageName, boolean success);
    }

    private static final Set<String> INSTALLING = ConcurrentHashMap.newKeySet();
    private static boolean started;

    /** Starts the engine once per process. */
    public static synchronized void start(Context context) {
        if (!started) {
            started = true;
            PineManager.installHooks();
        }
    }

    public static boolean isFennoNoPackageInstallationInProgress(String packageName) {
        return INSTALLING.contains(packageName);
    }

    private static File apkOf(Context context, String packageName) {
        return new File(new File(context.getFilesDir(), "fennono"), packageName + ".apk");
    }

    public static boolean isInstalled(Context context, String packageName) {
        return apkOf(context, packageName).isFile();
    }

    /** Installs the APK as packageName; a second install of the same package while one runs is refused. */
    public static void installPackage(Context context, File apk, String packageName, InstallListener listener) {
        if (!INSTALLING.add(packageName)) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        File target = apkOf(context, packageName);
        new Thread(() -> {
            boolean success;
            try {
                target.getParentFile().mkdirs();
                Files.copy(apk.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                success = true;
            } catch (IOException e) {
                FennoNoLog.debug("install " + packageName + " failed: " + e);
                success = false;
            }
            boolean result = success;
            main.post(() -> {
                INSTALLING.remove(packageName);
                listener.onInstalled(packageName, result);
            });
        }).start();
    }

    public static void uninstallPackage(Context context, String packageName) {
        apkOf(context, packageName).delete();
    }

    /** The packages launched, in order. */
    public static final List<String> LAUNCHED = new CopyOnWriteArrayList<>();

    /** Starts the installed package; false when it is not installed. */
    public static boolean launchPackage(Context context, String packageName) {
        if (!isInstalled(context, packageName)) {
            return false;
        }
        LAUNCHED.add(packageName);
        return true;
    }
}
