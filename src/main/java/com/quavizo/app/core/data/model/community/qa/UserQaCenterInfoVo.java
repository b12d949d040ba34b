package com.quavizo.app.core.data.model.community.qa;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;

/**
 * Reply data of comment_question_answer_center (the user with the question count), and one
 * question of the user's question list.
 */
public class UserQaCenterInfoVo {

    public static class DataBean {
        private CommunityInfoVo community_info;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }
    }

    public static class QaCenterQuestionVo {
        private int qid;
        private String gamename;
        private String gameicon;
        private String content;
        private long add_time;

        public int getQid() {
            return qid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
