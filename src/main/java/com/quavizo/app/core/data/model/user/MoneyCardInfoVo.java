package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of /money_card/info: until when the user's money-saving card runs. */
public class MoneyCardInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** In seconds; 0: no card. */
        private long user_card_expiry_time;

        public long getUser_card_expiry_time() {
            return user_card_expiry_time;
        }
    }
}
