package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.game.GameInfoVo;

/** A game of the coupon and gift-card pages, with its selected state in a strip. */
public class AopGameInfoVo extends GameInfoVo {
    private boolean select;
    private String pft;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The whole name, suffix included. */
    public String getAllGamename() {
        return gamename;
    }

    /** The amount of the game's best coupon. */
    public String getPft() {
        return pft;
    }
}
