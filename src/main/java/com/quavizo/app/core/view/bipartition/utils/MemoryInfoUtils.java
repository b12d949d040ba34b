package com.quavizo.app.core.view.bipartition.utils;

import android.app.ActivityManager;
import android.content.Context;

/** Whether the device has the memory to run a second app inside this one (2 GB or more). */
public class MemoryInfoUtils {

    public static final long MIN_TOTAL_MEMORY = 2L * 1024 * 1024 * 1024;

    public static boolean isDeviceSupported(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem >= MIN_TOTAL_MEMORY;
    }
}
