package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the game list actions (gamelist and the other "api" values a list page is given).
 */
public class AuditGameItemListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int gameid;
        private int game_type;
        private String gamename;
        private String gameicon;
        private String genre_name_str;
        private String game_intro;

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

        public String getGame_intro() {
            return game_intro;
        }
    }

    /** A picture of a review: the list size and the full-size path. */
    public static class PicBean implements Serializable {
        private String pic_path;
        private String high_pic_path;

        public String getPic_path() {
            return pic_path;
        }

        public String getHigh_pic_path() {
            return high_pic_path;
        }
    }
}
