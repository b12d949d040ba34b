package com.quavizo.app.core.tool.utilcode;

/**
 * Units shared by the utilcode helpers.
 */
public class ConstUtils {

    public static final int BYTE = 1;
    public static final int KB = 1024;
    public static final int MB = 1048576;
    public static final int GB = 1073741824;

    public enum MemoryUnit {
        BYTE, KB, MB, GB
    }
}
