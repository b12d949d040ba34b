package com.quavizo.app.audit.data.model.qa;

import java.util.List;

/**
 * One question of a game's Q&A list, with its answer count and first answers.
 */
public class AuditQuestionInfoVo {
    private String qid;
    private String content;
    private int a_count;
    private long last_answer_time;
    private List<AuditAnswerInfoVo> answerlist;

    public String getQid() {
        return qid;
    }

    public String getContent() {
        return content;
    }

    public int getA_count() {
        return a_count;
    }

    public long getLast_answer_time() {
        return last_answer_time;
    }

    public List<AuditAnswerInfoVo> getAnswerlist() {
        return answerlist;
    }
}
