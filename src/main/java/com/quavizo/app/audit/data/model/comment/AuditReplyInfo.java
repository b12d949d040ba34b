package com.quavizo.app.audit.data.model.comment;

/**
 * One reply to a moment (market_content_reply_list), which also carries its author's icon.
 */
public class AuditReplyInfo extends AuditReplyInfoVo {
    private String user_icon;

    public String getUser_icon() {
        return user_icon;
    }
}
