package com.quavizo.app.core.data.model.game;

import java.io.Serializable;

/**
 * What a game download carries along (its Progress.extra1): the game and its client package.
 */
public class GameExtraVo implements Serializable {

    private int gameid;
    private String gamename;
    private String gameicon;
    private int game_type;
    private String client_package_name;
    private String game_download_tag;

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getClient_package_name() {
        return client_package_name;
    }

    public void setClient_package_name(String client_package_name) {
        this.client_package_name = client_package_name;
    }

    public String getGame_download_tag() {
        return game_download_tag;
    }

    public void setGame_download_tag(String game_download_tag) {
        this.game_download_tag = game_download_tag;
    }
}
