package com.quavizo.app.audit.sub.modle;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * Reply of community_user_center: a user's community profile and counters.
 */
public class SubCommunityUserVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private SubCommunityInfoVo community_info;
        private CommunityStatBean community_stat;

        public SubCommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public CommunityStatBean getCommunity_stat() {
            return community_stat;
        }
    }

    /** Approved comments and answers, likes received, and share-life posts ("发现"). */
    public static class CommunityStatBean {
        private int comment_verify_count;
        private int answer_verify_count;
        private int be_praised_count;
        private int faxian_count;

        public int getComment_verify_count() {
            return comment_verify_count;
        }

        public int getAnswer_verify_count() {
            return answer_verify_count;
        }

        public int getBe_praised_count() {
            return be_praised_count;
        }

        public int getFaxian_count() {
            return faxian_count;
        }
    }
}
