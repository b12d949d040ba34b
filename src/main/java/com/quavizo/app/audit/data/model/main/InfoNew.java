package com.quavizo.app.audit.data.model.main;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One news entry of market_game_news_qq; a mixed entry can carry a second title and up to three
 * pictures.
 */
public class InfoNew {
    public String title;
    public String title2;
    public String pic;
    public String pic2;
    public String pic3;
    public String url;
    /** Publication time, in seconds. */
    public long addtime;

    public String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(addtime * 1000L));
    }
}
