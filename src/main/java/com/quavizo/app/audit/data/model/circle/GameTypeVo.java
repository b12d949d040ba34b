package com.quavizo.app.audit.data.model.circle;

import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;

import java.util.List;

/**
 * The game-type row of the game circle: all game types in one row.
 */
public class GameTypeVo {

    private final List<ReGameCircleVo.GameTypeDataBean> data;

    public GameTypeVo(List<ReGameCircleVo.GameTypeDataBean> data) {
        this.data = data;
    }

    public List<ReGameCircleVo.GameTypeDataBean> getData() {
        return data;
    }
}
