package com.quavizo.app.core.data.model.welfare;

import com.quavizo.app.core.data.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/** The user's coupons and cards together. */
public class UserCombineVo extends BaseVo {
    private List<CombineBean> data;

    public List<CombineBean> getData() {
        return data;
    }

    /** One coupon: what is left of it (balance), its name and until when it runs. */
    public static class CombineBean implements Serializable {
        private int id;
        private String balance;
        private String title;
        private String expiry;

        public int getId() {
            return id;
        }

        public String getBalance() {
            return balance;
        }

        public String getTitle() {
            return title;
        }

        public String getExpiry() {
            return expiry;
        }
    }
}
