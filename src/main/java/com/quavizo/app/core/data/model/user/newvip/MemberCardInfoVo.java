package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of /member/card_info: the cards on sale and the user's membership. */
public class MemberCardInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CardInfoVo> card_info;
        /** 1: a member, holding card card_id until expiry. */
        private int status;
        private int card_id;
        private String expiry;
        /** 0: not yet, 1: can claim, 2: claimed this month. */
        private int month_status;
        /** The page that explains the membership. */
        private String url;

        public List<CardInfoVo> getCard_info() {
            return card_info;
        }

        public int getStatus() {
            return status;
        }

        public int getCard_id() {
            return card_id;
        }

        public String getExpiry() {
            return expiry;
        }

        public int getMonth_status() {
            return month_status;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A card: its price, days, the coupons it gives at once (rebate) and every month. */
    public static class CardInfoVo {
        private int id;
        private String name;
        private String price;
        private int day;
        private CouponBean rebate;
        private CouponBean month;
        private transient boolean select;
        private transient boolean open;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getDay() {
            return day;
        }

        public CouponBean getRebate() {
            return rebate;
        }

        public CouponBean getMonth() {
            return month;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    /** num coupons of amount yuan, each valid for expiry days. */
    public static class CouponBean {
        private int amount;
        private int num;
        private int expiry;

        public int getAmount() {
            return amount;
        }

        public int getNum() {
            return num;
        }

        public int getExpiry() {
            return expiry;
        }
    }
}
