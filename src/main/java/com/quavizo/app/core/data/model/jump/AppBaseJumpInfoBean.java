package com.quavizo.app.core.data.model.jump;

/** Where a banner, menu or ad leads: a page type and the page's arguments (see AppJumpAction). */
public class AppBaseJumpInfoBean {
    private String page_type;
    private ParamBean param;

    public AppBaseJumpInfoBean(String page_type, ParamBean param) {
        this.page_type = page_type;
        this.param = param;
    }

    public String getPage_type() {
        return page_type;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {
        private int gameid;
        private int game_type;
        private int game_list_id;
        private int newsid;
        private String target_url;

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public int getGame_list_id() {
            return game_list_id;
        }

        public void setGame_list_id(int game_list_id) {
            this.game_list_id = game_list_id;
        }

        public int getNewsid() {
            return newsid;
        }

        public void setNewsid(int newsid) {
            this.newsid = newsid;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }
    }
}
