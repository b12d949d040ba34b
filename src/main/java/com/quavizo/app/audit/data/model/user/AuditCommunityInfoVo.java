package com.quavizo.app.audit.data.model.user;

/**
 * The community profile shown beside a comment, reply or answer: its author's name and icon.
 */
public class AuditCommunityInfoVo {

    private String user_nickname;
    private String user_icon;

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_icon() {
        return user_icon;
    }
}
