/*
 * Stand-in for com.lzy.okgo.model.Progress (the OkGo library, not served here): the state of one
 * download, kept by DownloadManager under its tag and updated by the running DownloadTask.
 */
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** Share of the file downloaded, 0..1. */
    public float fraction;
    /** Bytes in the whole file, -1 while unknown. */
    public long totalSize = -1;
    public long currentSize;
    public volatile int status = NONE;
    public Serializable extra1;
    public Serializable extra2;
    public Throwable exception;
}
