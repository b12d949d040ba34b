package com.quavizo.app.audit.data.model.qa;

/**
 * The header row of the Q&A detail list, filled by the page from the question.
 */
public class AuditQADetailTopVo {
    private String user_icon;
    private String user_nickname;
    private long qa_time;
    private int answerCount;
    private String quesion_content;

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public long getQa_time() {
        return qa_time;
    }

    public void setQa_time(long qa_time) {
        this.qa_time = qa_time;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getQuesion_content() {
        return quesion_content;
    }

    public void setQuesion_content(String quesion_content) {
        this.quesion_content = quesion_content;
    }
}
