package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply whose data is a list of games. */
public class GameListVo extends BaseVo {
    private List<GameInfoVo> data;

    public List<GameInfoVo> getData() {
        return data;
    }

    public void setData(List<GameInfoVo> data) {
        this.data = data;
    }
}
