package com.quavizo.app.audit.data.model.recommended;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommendation wall of the recommend page (section type 4): one card per game.
 */
public class AmwayWallVo {

    private final List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean bean) {
        data.add(bean);
    }

    public static class DataBean {
        private int gameid;
        private int game_type;
        private String gamename;
        private String gameicon;
        private String genre_name_str;
        private String content;

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGenre_name_str() {
            return genre_name_str;
        }

        public String getContent() {
            return content;
        }
    }
}
