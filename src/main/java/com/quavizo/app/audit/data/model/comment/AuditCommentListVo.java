package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of comment_game_list: one page of game reviews.
 */
public class AuditCommentListVo extends BaseVo {
    private List<AuditCommentVo> data;

    public List<AuditCommentVo> getData() {
        return data;
    }
}
