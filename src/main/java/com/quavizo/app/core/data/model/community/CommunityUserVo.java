package com.quavizo.app.core.data.model.community;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of community_user_center: a member's profile, points and counts. */
public class CommunityUserVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommunityInfoVo community_info;
        private int integral;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
