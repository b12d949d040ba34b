package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * The normal-mode user as log-in and user-info replies carry it.
 */
public class UserInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int uid;
        private String token;
        private String username;
        private String user_nickname;
        private String user_icon;
        private String mobile;
        private int integral;
        private String real_name;
        private String id_card;
        /** "yes" for an adult. */
        private String adult;

        public int getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getNickname() {
            return user_nickname;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIntegral() {
            return integral;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getId_card() {
            return id_card;
        }

        public String getAdult() {
            return adult;
        }
    }
}
