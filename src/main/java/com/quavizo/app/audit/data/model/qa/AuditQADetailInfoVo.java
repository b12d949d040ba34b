package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of comment_question_info: one question with one page of its answers.
 */
public class AuditQADetailInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gamename;
        private String content;
        private int a_count;
        private long add_time;
        private long last_answer_time;
        private AuditCommunityInfoVo community_info;
        private List<AuditAnswerInfoVo> answerlist;

        public String getGamename() {
            return gamename;
        }

        public String getContent() {
            return content;
        }

        public int getA_count() {
            return a_count;
        }

        public long getAdd_time() {
            return add_time;
        }

        public long getLast_answer_time() {
            return last_answer_time;
        }

        public AuditCommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public List<AuditAnswerInfoVo> getAnswerlist() {
            return answerlist;
        }
    }
}
