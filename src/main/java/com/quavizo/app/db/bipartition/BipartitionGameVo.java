package com.quavizo.app.db.bipartition;

/**
 * A game of the dual space, as the game lists send it: the game, its client package and where its
 * APK downloads from.
 */
public class BipartitionGameVo {
    private int gameid;
    private String gamename;
    private String gameicon;
    private int game_type;
    private String client_package_name;
    private String game_download_url;

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getPackage_name() {
        return client_package_name;
    }

    public String getGame_download_url() {
        return game_download_url;
    }

    /** The tag of the game's dual-space download (apart from its normal download). */
    public String getGame_download_tag() {
        return "bipartition_" + gameid;
    }
}
