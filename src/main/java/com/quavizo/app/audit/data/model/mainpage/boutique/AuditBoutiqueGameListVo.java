package com.quavizo.app.audit.data.model.mainpage.boutique;

import java.util.List;

/**
 * The boutique strip of a game-type home, for its game_type.
 */
public class AuditBoutiqueGameListVo {

    private List<AuditBoutiqueGameVo> data;
    private int game_type;

    public AuditBoutiqueGameListVo(List<AuditBoutiqueGameVo> data) {
        this.data = data;
    }

    public List<AuditBoutiqueGameVo> getData() {
        return data;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }
}
