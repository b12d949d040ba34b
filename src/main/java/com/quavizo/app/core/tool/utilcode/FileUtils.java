package com.quavizo.app.core.tool.utilcode;

import java.io.File;

/**
 * File sizes.
 */
public class FileUtils {

    /** The file's length in the given unit; -1 for a missing file. */
    public static double getFileSize(File file, ConstUtils.MemoryUnit unit) {
        if (file == null || !file.exists()) {
            return -1;
        }
        long size = file.length();
        switch (unit) {
            case KB:
                return (double) size / ConstUtils.KB;
            case MB:
                return (double) size / ConstUtils.MB;
            case GB:
                return (double) size / ConstUtils.GB;
            default:
                return size;
        }
    }
}
