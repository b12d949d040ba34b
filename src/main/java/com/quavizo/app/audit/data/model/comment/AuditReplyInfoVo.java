package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;

/**
 * One reply to a review: its author, the author it answers (to_community_info) and the text.
 * A cid of "-1" marks the "more replies" row the game holders append.
 */
public class AuditReplyInfoVo {
    private String rid;
    private String cid;
    private String content;
    private long reply_time;
    private int like_count;
    private int me_like;
    private String tonickname;
    private AuditCommunityInfoVo community_info;
    private AuditCommunityInfoVo to_community_info;

    public String getRid() {
        return rid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public long getReply_time() {
        return reply_time;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getMe_like() {
        return me_like;
    }

    public String getTonickname() {
        return tonickname;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public AuditCommunityInfoVo getTo_community_info() {
        return to_community_info;
    }
}
