package com.quavizo.app.audit2.data.community;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of comment_user_list: one page of a user's reviews.
 */
public class AuditUserCommentInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AuditCommentInfoVo.DataBean> list;

        public List<AuditCommentInfoVo.DataBean> getList() {
            return list;
        }
    }
}
