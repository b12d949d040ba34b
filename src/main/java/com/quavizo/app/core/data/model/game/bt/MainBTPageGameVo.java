package com.quavizo.app.core.data.model.game.bt;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

/** A boutique module: its title and games; pageIndex and load keep the row's state between binds. */
public class MainBTPageGameVo {
    private String mainTitle;
    private List<GameInfoVo> gameInfoVoList;
    public int pageIndex;
    private boolean load;

    public String getMainTitle() {
        return mainTitle;
    }

    public List<GameInfoVo> getGameInfoVoList() {
        return gameInfoVoList;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }
}
