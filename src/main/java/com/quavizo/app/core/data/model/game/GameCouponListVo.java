package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of coupon_list: the coupons of a game.
 */
public class GameCouponListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private float amount;
        private String use_cdt;
        private String range;
        private String expiry;

        public float getAmount() {
            return amount;
        }

        public String getUse_cdt() {
            return use_cdt;
        }

        public String getRange() {
            return range;
        }

        public String getExpiry() {
            return expiry;
        }
    }
}
