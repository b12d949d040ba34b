package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of comment_reply_list: one page of replies to a review.
 */
public class AuditReplyListVo extends BaseVo {
    private List<AuditReplyInfoVo> data;

    public List<AuditReplyInfoVo> getData() {
        return data;
    }
}
