/*
 * Stand-in for com.lzy.okserver.download.DownloadTask (the OkServer library, not served here): one
 * file download over OkHttp on OkDownload's threads, resumed with a Range request from the bytes
 * already on disk. Its Progress is the DownloadManager record; listeners hear of it on the main
 * thread (onProgress on each change of state and at most every 300 ms while loading).
 */
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Map<String, DownloadListener> listeners = new LinkedHashMap<>();
    /** Bumped on each start, pause and removal, so that an older run stops writing. */
    private volatile int run;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    /** Adds the listener, replacing any listener of the same tag. */
    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** Drops the listener, if it is still the one of its tag. */
    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener.tag, listener);
        }
    }

    /** Stores the record in DownloadManager. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Starts or resumes the download unless it is already waiting or loading. */
    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        final int id = ++run;
        progress.exception = null;
        post(l -> l.onStart(progress));
        changed(Progress.WAITING);
        OkDownload.EXECUTOR.execute(() -> download(id));
    }

    public synchronized void pause() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            run++;
            changed(Progress.PAUSE);
        }
    }

    /** Drops what was downloaded and downloads the file again from the start. */
    public synchronized void restart() {
        run++;
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        start();
    }

    /** Stops the download and deletes its record and file. */
    public synchronized void remove() {
        run++;
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        progress.status = Progress.NONE;
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.removeTask(progress.tag);
        post(l -> l.onRemove(progress));
    }

    private void download(int id) {
        if (progress.fileName == null) {
            String name = Uri.parse(progress.url).getLastPathSegment();
            progress.fileName = name == null ? progress.tag : name;
        }
        new File(progress.folder).mkdirs();
        File file = new File(progress.folder, progress.fileName);
        progress.filePath = file.getPath();
        long from = file.exists() ? file.length() : 0;
        if (!changedIf(id, Progress.LOADING)) {
            return;
        }
        try (Response response = new GetRequest<File>(progress.url).newCall(from).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            if (response.code() != 206) {
                from = 0;
            }
            ResponseBody body = response.body();
            progress.currentSize = from;
            progress.totalSize = body.contentLength() < 0 ? -1 : from + body.contentLength();
            long lastPost = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, from > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (id != run) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 300) {
                        lastPost = now;
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            progress.totalSize = progress.currentSize;
            progress.fraction = 1;
            if (changedIf(id, Progress.FINISH)) {
                post(l -> l.onFinish(file, progress));
            }
        } catch (IOException | RuntimeException e) {
            progress.exception = e;
            if (changedIf(id, Progress.ERROR)) {
                post(l -> l.onError(progress));
            }
        }
    }

    /** changed(status) if the run id is still the current one. */
    private synchronized boolean changedIf(int id, int status) {
        if (id != run) {
            return false;
        }
        changed(status);
        return true;
    }

    /** Sets the status, stores the record when it is kept, and tells the listeners. */
    private void changed(int status) {
        progress.status = status;
        if (DownloadManager.getInstance().get(progress.tag) == progress) {
            DownloadManager.getInstance().write();
        }
        post(l -> l.onProgress(progress));
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void post(Call call) {
        MAIN.post(() -> {
            List<DownloadListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners.values());
            }
            for (DownloadListener listener : copy) {
                call.on(listener);
            }
        });
    }
}
