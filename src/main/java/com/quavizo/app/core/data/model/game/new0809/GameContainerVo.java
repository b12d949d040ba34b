package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

/** Reply of /game/container: a game collection, its text head and its games. */
public class GameContainerVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends GameCollectionTextVo {
        public int id;
        public String pic;
        public List<GameInfoVo> list;
    }
}
