package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of a sign-in: the points it gave and the balance after it. */
public class TaskSignResultVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int integral;
        private int total_integral;

        public int getIntegral() {
            return integral;
        }

        public int getTotal_integral() {
            return total_integral;
        }
    }
}
