package com.quavizo.app.audit.data.model.mainpage.tabgame;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;

import java.util.List;

/**
 * The hot (热门) and newest (最新) tabs of a game-type home, with the newest game id that lights
 * the "new" dot.
 */
public class AuditTabGameInfoVo {

    private List<AuditGameInfoVo> remen_list;
    private List<AuditGameInfoVo> zuixin_list;
    private int max_gameid;
    private int game_type;

    public AuditTabGameInfoVo(List<AuditGameInfoVo> remen_list, List<AuditGameInfoVo> zuixin_list, int max_gameid) {
        this.remen_list = remen_list;
        this.zuixin_list = zuixin_list;
        this.max_gameid = max_gameid;
    }

    public List<AuditGameInfoVo> getRemen_list() {
        return remen_list;
    }

    public List<AuditGameInfoVo> getZuixin_list() {
        return zuixin_list;
    }

    public int getMax_gameid() {
        return max_gameid;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }
}
