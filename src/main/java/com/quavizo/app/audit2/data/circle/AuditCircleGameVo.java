package com.quavizo.app.audit2.data.circle;

/**
 * One circle: the game it is about and how many members it has.
 */
public class AuditCircleGameVo {

    private int gameid;
    private int game_type;
    private String gamename;
    private String gameicon;
    private int member_count;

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

    public int getMember_count() {
        return member_count;
    }
}
