package com.quavizo.app.network.statistics;

import com.orhanobut.logger.Logger;

/**
 * Exposure and click statistics of the game lists (type 1-4: the list the game was shown in).
 * There is no statistics backend here, so events are only written to the log.
 */
public class JiuYaoStatisticsApi {

    private static final JiuYaoStatisticsApi INSTANCE = new JiuYaoStatisticsApi();

    public static JiuYaoStatisticsApi getInstance() {
        return INSTANCE;
    }

    /** An event with id shown at position in list type. */
    public void reportEvent(int type, int id, int position) {
        Logger.d("statistics event type=" + type + " id=" + id + " position=" + position);
    }

    /** A page event (no position). */
    public void reportEvent(int type, int id) {
        Logger.d("statistics event type=" + type + " id=" + id);
    }

    public void reportClickEvent(int type, int id, int position) {
        reportEvent(type, id, position);
    }
}
