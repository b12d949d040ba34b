package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of serverlist: the servers opening on one day.
 */
public class AuditServerListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int serverid;
        private String servername;
        /** Opening time, in seconds. */
        private long begintime;
        private int gameid;
        private int game_type;
        private String gamename;
        private String gameicon;
        private String genre_str;

        public int getServerid() {
            return serverid;
        }

        public String getServername() {
            return servername;
        }

        public long getBegintime() {
            return begintime;
        }

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGenre_str() {
            return genre_str;
        }
    }
}
