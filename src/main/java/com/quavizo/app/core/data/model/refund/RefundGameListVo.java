package com.quavizo.app.core.data.model.refund;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of /refund/refund_games: the user's games with money to get back. */
public class RefundGameListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int gameid;
        private String gamename;
        private String amount;
        /** 0: can apply, 1: applied. */
        private int status;

        public int getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }
    }
}
