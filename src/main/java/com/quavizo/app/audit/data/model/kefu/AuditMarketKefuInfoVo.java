package com.quavizo.app.audit.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * Reply of market_kefu: the customer-service contacts.
 */
public class AuditMarketKefuInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qq_num;
        private String qq_qun;
        private String kefu_phone;
        private String ts_email;

        public String getQq_num() {
            return qq_num;
        }

        public String getQq_qun() {
            return qq_qun;
        }

        public String getKefu_phone() {
            return kefu_phone;
        }

        public String getTs_email() {
            return ts_email;
        }
    }
}
