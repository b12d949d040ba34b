package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * Reply of comment_info: one game review with its first replies.
 */
public class AuditCommentInfoVo extends BaseVo {
    private AuditCommentVo data;

    public AuditCommentVo getData() {
        return data;
    }
}
