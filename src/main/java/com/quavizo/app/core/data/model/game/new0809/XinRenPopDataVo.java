package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of /pop/group: the newbie entry (shown when newbie_show is 1) and today's coupons. */
public class XinRenPopDataVo extends BaseVo {
    public DataBean data;

    public static class DataBean {
        public int newbie_show;
        public String newbie_url;
        private List<EveryDayCouponBean> everyday_coupon;

        public List<EveryDayCouponBean> getEveryday_coupon() {
            return everyday_coupon;
        }
    }

    /** A coupon of the day: its amount and condition, and the game it is for (gameid 0: any game). */
    public static class EveryDayCouponBean {
        private int gameid;
        private int game_type;
        private String gamename;
        private String coupon_name;
        private float amount;
        private String use_cdt;

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGamename() {
            return gamename;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public float getAmount() {
            return amount;
        }

        public String getUse_cdt() {
            return use_cdt;
        }
    }
}
