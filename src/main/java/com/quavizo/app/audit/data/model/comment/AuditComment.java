package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;

import java.util.List;

/**
 * One user moment ("动态") of the market_user_content list and detail, with its inline replies.
 */
public class AuditComment {
    private String cid;
    private String user_icon;
    private String user_nickname;
    private String release_time;
    private String content;
    private int like_count;
    private int reply_count;
    private int me_like;
    public List<AuditGameItemListVo.PicBean> pic_list;
    private List<AuditReplyInfo> reply_list;

    public String getCid() {
        return cid;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getRelease_time() {
        return release_time;
    }

    public String getContent() {
        return content;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getMe_like() {
        return me_like;
    }

    public List<AuditReplyInfo> getReply_list() {
        return reply_list;
    }
}
