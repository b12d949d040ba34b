package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of /member/birthday_reward_status: the reward tiers and the user's status. */
public class SuperBirthdayRewardVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InfoBean> info;
        /** is_get, no_yet, now, repair, no_cert or no_super_user. */
        private String status;

        public List<InfoBean> getInfo() {
            return info;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /** One tier: its reward and the member days it needs. */
    public static class InfoBean {
        private String title;
        private int day;

        public String getTitle() {
            return title;
        }

        public int getDay() {
            return day;
        }
    }
}
