package com.quavizo.app.core.vm.main.data;

/** Parts of the home pages' replies shared by several pages. */
public class MainPageData {

    /** A banner: its picture and name and where a tap leads (page_type with param). */
    public static class BannerData {
        public String pic;
        public String gamename;
        /** Some banners carry a web address here (see GameItem.appJump1). */
        public String servername;
        public String page_type;
        public Param param;
    }

    /** The arguments of a banner's page. */
    public static class Param {
        public int gameid;
        public int game_type;
        public int game_list_id;
        public int newsid;
        public String target_url;
    }
}
