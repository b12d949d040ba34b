package com.quavizo.app.aprajna.data.wall;

import java.util.HashMap;
import java.util.Map;

/** Hands a picture from one page to the next: the page gets a key, the picture stays here until the page is gone. */
public class DataStore {
    private static final Map<String, PicData> PICS = new HashMap<>();
    private static int next;

    public static synchronized String storePic(PicData data) {
        String key = "pic" + (next++);
        PICS.put(key, data);
        return key;
    }

    public static synchronized PicData getPic(String key) {
        return PICS.get(key);
    }

    public static synchronized void removePic(String key) {
        PICS.remove(key);
    }
}
