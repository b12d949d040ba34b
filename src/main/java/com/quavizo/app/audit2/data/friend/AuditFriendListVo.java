package com.quavizo.app.audit2.data.friend;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of market_friend_recommend_list and market_my_friends: one page of users.
 */
public class AuditFriendListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int uid;
        private String user_nickname;
        private String user_icon;
        private int is_friend;
        /** 1 to 3 for the top of the recommended list, set by the page; 0 otherwise. */
        private transient int ranking;

        public int getUid() {
            return uid;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public boolean isFriend() {
            return is_friend == 1;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
    }
}
