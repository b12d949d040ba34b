package com.quavizo.app.core.data.model.community.integral;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of community_integral_balance: one page of point changes. */
public class IntegralDetailListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private int integral;
        private long add_time;

        public String getTitle() {
            return title;
        }

        public int getIntegral() {
            return integral;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
