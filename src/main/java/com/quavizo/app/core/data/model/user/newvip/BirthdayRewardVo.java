package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of /member/get_birthday_reward: the coupon the member got. */
public class BirthdayRewardVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int amount;
        private String title;

        public int getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }
    }
}
