package com.quavizo.app.core.data.model.message;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of /message/red_tip: how many messages and interactions are newer than the ids sent. */
public class RedTipVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int message_tip;
        private int interaction_tip;

        public int getMessage_tip() {
            return message_tip;
        }

        public int getInteraction_tip() {
            return interaction_tip;
        }
    }
}
