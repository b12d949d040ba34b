package com.quavizo.app.audit.data.model.recommended;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu row of the recommend page (section type 1): one entry per navigation tile.
 */
public class RecommendedMenuVo {

    private final List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean bean) {
        data.add(bean);
    }

    public static class DataBean {
        private String name;
        private String icon;
        private String api;
        /** 1 opens the guides list, 2 a game list for api. */
        private int api_flag;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getApi() {
            return api;
        }

        public int getApi_flag() {
            return api_flag;
        }
    }
}
