package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of trade_user_xhlist: the user's sub-accounts (xh) in one game.
 */
public class AuditGameXhInfoVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String xh_showname;
        private float total;

        public String getId() {
            return id;
        }

        public String getXh_showname() {
            return xh_showname;
        }

        public float getTotal() {
            return total;
        }
    }
}
