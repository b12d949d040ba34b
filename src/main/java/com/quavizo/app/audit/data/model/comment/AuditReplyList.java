package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of market_content_reply_list: one page of replies to a moment.
 */
public class AuditReplyList extends BaseVo {
    private List<AuditReplyInfo> data;

    public List<AuditReplyInfo> getData() {
        return data;
    }
}
