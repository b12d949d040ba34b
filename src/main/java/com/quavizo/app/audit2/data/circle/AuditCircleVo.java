package com.quavizo.app.audit2.data.circle;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of module_circle_data: the circles the user joined and the recommended ones.
 */
public class AuditCircleVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AuditCircleGameVo> user;
        private List<AuditCircleGameVo> recommended;

        public List<AuditCircleGameVo> getUser() {
            return user;
        }

        public List<AuditCircleGameVo> getRecommended() {
            return recommended;
        }
    }
}
