/*
 * Stand-in for com.lzy.okserver.OkDownload (the OkServer library, not served here): the download
 * tasks of this process, one per tag, and the threads they run on.
 */
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OkDownload {

    /** Runs the downloads, three at a time. */
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private static final Map<String, DownloadTask> TASKS = new HashMap<>();
    private static final OkDownload INSTANCE = new OkDownload();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task of the tag, or null if there is none. */
    public DownloadTask getTask(String tag) {
        synchronized (OkDownload.class) {
            return TASKS.get(tag);
        }
    }

    /** The task of the tag, made for this request if there is none yet. */
    public static synchronized DownloadTask request(String tag, GetRequest<?> request) {
        DownloadTask task = TASKS.get(tag);
        if (task == null) {
            Progress progress = new Progress();
            progress.tag = tag;
            progress.url = request.getUrl();
            task = new DownloadTask(progress);
            TASKS.put(tag, task);
        }
        return task;
    }

    /** The task of a stored record: the running one of its tag, or a new one that can resume it. */
    public static synchronized DownloadTask restore(Progress progress) {
        DownloadTask task = TASKS.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            TASKS.put(progress.tag, task);
        }
        return task;
    }

    /** Forgets the task of the tag (DownloadTask.remove calls it). */
    public static synchronized void removeTask(String tag) {
        TASKS.remove(tag);
    }
}
