package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of /game/info: one game. */
public class GameDataVo extends BaseVo {
    private GameInfoVo data;

    public GameInfoVo getData() {
        return data;
    }
}
