package com.quavizo.app.core.data.model.community;

/**
 * A community member as the community replies show them, with their review and question counts.
 */
public class CommunityInfoVo {
    private String user_icon;
    private String user_nickname;
    private int comment_count;
    private int question_verify_count;

    public String getUser_icon() {
        return user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getQuestion_verify_count() {
        return question_verify_count;
    }
}
