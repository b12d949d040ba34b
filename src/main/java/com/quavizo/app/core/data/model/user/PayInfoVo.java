package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * Reply of the order actions: how to pay the order just made.
 */
public class PayInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String out_trade_no;
        /** "jump": open pay_url in the browser; otherwise pay pay_str through the SDK. */
        private String act;
        private String pay_url;
        /** SDK interface version, "v1" or "v2". */
        private String version;
        private String pay_str;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAct() {
            return act;
        }

        public String getPay_url() {
            return pay_url;
        }

        public String getVersion() {
            return version;
        }

        public String getPay_str() {
            return pay_str;
        }
    }
}
