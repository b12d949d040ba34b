/*
 * Stand-in for com.lzy.okgo.db.DownloadManager (the OkGo library, not served here): the download
 * records, one Progress per tag. They are kept in memory and written to okgo_downloads.json in the
 * app's files dir (extras as Base64 of their Java serialization), so records outlive the process;
 * a record left running by a killed process comes back paused.
 */
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Base64;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.IOUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private static DownloadManager instance;

    private final Map<String, Progress> records = new LinkedHashMap<>();
    private final File file;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {
        Context app = currentApplication();
        file = app == null ? null : new File(app.getFilesDir(), "okgo_downloads.json");
        if (file != null && file.exists()) {
            try {
                byte[] bytes = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                }
                JSONArray array = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    Progress p = fromJson(array.getJSONObject(i));
                    if (p.status == Progress.WAITING || p.status == Progress.LOADING) {
                        p.status = Progress.PAUSE;
                    }
                    records.put(p.tag, p);
                }
            } catch (IOException | JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /** The app's Application, which this library-level class is never handed. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public synchronized Progress get(String tag) {
        return records.get(tag);
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(records.values());
    }

    /** Adds or replaces the record under progress.tag. */
    public synchronized void replace(Progress progress) {
        records.put(progress.tag, progress);
        write();
    }

    public synchronized void delete(String tag) {
        records.remove(tag);
        write();
    }

    /** Sets the columns given (extra1 / extra2 as serialized bytes) on the record of the tag. */
    public synchronized boolean update(ContentValues values, String tag) {
        Progress p = records.get(tag);
        if (p == null) {
            return false;
        }
        if (values.containsKey("extra1")) {
            p.extra1 = (Serializable) IOUtils.toObject(values.getAsByteArray("extra1"));
        }
        if (values.containsKey("extra2")) {
            p.extra2 = (Serializable) IOUtils.toObject(values.getAsByteArray("extra2"));
        }
        write();
        return true;
    }

    /** Writes all records to the file; also called by a task when its record changes. */
    public synchronized void write() {
        if (file == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (Progress p : records.values()) {
                array.put(toJson(p));
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject toJson(Progress p) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("tag", p.tag).put("url", p.url).put("folder", p.folder).put("filePath", p.filePath)
                .put("fileName", p.fileName).put("fraction", p.fraction).put("totalSize", p.totalSize)
                .put("currentSize", p.currentSize).put("status", p.status);
        if (p.extra1 != null) {
            o.put("extra1", Base64.encodeToString(IOUtils.toByteArray(p.extra1), Base64.NO_WRAP));
        }
        if (p.extra2 != null) {
            o.put("extra2", Base64.encodeToString(IOUtils.toByteArray(p.extra2), Base64.NO_WRAP));
        }
        return o;
    }

    private static Progress fromJson(JSONObject o) {
        Progress p = new Progress();
        p.tag = o.optString("tag", null);
        p.url = o.optString("url", null);
        p.folder = o.optString("folder", null);
        p.filePath = o.optString("filePath", null);
        p.fileName = o.optString("fileName", null);
        p.fraction = (float) o.optDouble("fraction", 0);
        p.totalSize = o.optLong("totalSize", -1);
        p.currentSize = o.optLong("currentSize", 0);
        p.status = o.optInt("status", Progress.NONE);
        if (o.has("extra1")) {
            p.extra1 = (Serializable) IOUtils.toObject(Base64.decode(o.optString("extra1"), Base64.NO_WRAP));
        }
        if (o.has("extra2")) {
            p.extra2 = (Serializable) IOUtils.toObject(Base64.decode(o.optString("extra2"), Base64.NO_WRAP));
        }
        return p;
    }
}
