package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.ArrayList;
import java.util.List;

/** Body of the second account page: its title cards and the games gathered so far. */
public class AopGetAcc2ListVo {
    private List<GameInfoVo> titlist = new ArrayList<>();
    private List<AopTradeGoodInfoVo1> datalist = new ArrayList<>();

    public List<GameInfoVo> getTitlist() {
        return titlist;
    }

    public void setTitlist(List<GameInfoVo> titlist) {
        this.titlist = titlist;
    }

    public List<AopTradeGoodInfoVo1> getDatalist() {
        return datalist;
    }
}
