package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

/** Reply of gameinfo_part_coupon: the coupons of one game. */
public class AopNewGameCouponItemVo extends BaseVo {
    private List<GameInfoVo.CouponListBean> data;

    public List<GameInfoVo.CouponListBean> getData() {
        return data;
    }
}
