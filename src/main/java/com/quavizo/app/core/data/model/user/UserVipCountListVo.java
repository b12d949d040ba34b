package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** A page of the user's growth-value records. */
public class UserVipCountListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type_name;
        /** In seconds. */
        private long add_time;
        private int vip_score;
        private int amount;

        public String getType_name() {
            return type_name;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getVip_score() {
            return vip_score;
        }

        public int getAmount() {
            return amount;
        }
    }
}
