package com.quavizo.app.core.data.model.welfare;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** A page of one coupon's usage records. */
public class MyCouponDetailVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String des;
        /** In seconds. */
        private long add_time;
        private String amount;
        /** 1: the coupon grew ("膨胀") when used, by expand_ratio. */
        private int is_expand;
        private String expand_ratio;

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getAmount() {
            return amount;
        }

        public int getIs_expand() {
            return is_expand;
        }

        public String getExpand_ratio() {
            return expand_ratio;
        }
    }
}
