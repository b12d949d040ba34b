package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of /sign/info and /sign/into: whether the user signed in today and the days in a row. */
public class SignInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int today_signed;
        private int sign_days;

        public boolean isTodaySigned() {
            return today_signed == 1;
        }

        public int getSign_days() {
            return sign_days;
        }
    }
}
