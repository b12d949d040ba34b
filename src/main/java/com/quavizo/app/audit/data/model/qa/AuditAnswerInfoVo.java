package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;

/**
 * One answer to a game question.
 */
public class AuditAnswerInfoVo {
    private String content;
    private long add_time;
    private AuditCommunityInfoVo community_info;

    public String getContent() {
        return content;
    }

    public long getAdd_time() {
        return add_time;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }
}
