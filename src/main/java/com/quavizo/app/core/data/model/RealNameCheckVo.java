package com.quavizo.app.core.data.model;

/**
 * Reply of realname_check. State "tip" means the user is not (or not yet) certified; data then
 * tells the real-name state.
 */
public class RealNameCheckVo extends BaseVo {
    public static final String STATE_TIP = "tip";

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public boolean isStateTip() {
        return STATE_TIP.equals(getState());
    }

    public static class DataBean {
        /** 1 certified, 2 under review, 3 not certified. */
        public int realname_state;
    }
}
