package com.quavizo.app.core.data.model.community.integral;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of /mall/product_list: what points can buy. */
public class MallProductListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /** Its price in points. */
        private int integral;
        private int stock;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIntegral() {
            return integral;
        }

        public int getStock() {
            return stock;
        }
    }
}
