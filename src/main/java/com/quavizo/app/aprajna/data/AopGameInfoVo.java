package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.game.GameInfoVo;

/** A game of the coupon and gift-card pages, with its selected state in a strip. */
public class AopGameInfoVo extends GameInfoVo {
    private boolean select;
    private float coupon_amount;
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

    /** Total value of the game's coupons. */
    public float getCoupon_amount() {
        return coupon_amount;
    }

    /** The amount of the game's best coupon. */
    public String getPft() {
        return pft;
    }
}
