package com.quavizo.app.audit.sub.modle;

import java.util.List;

/**
 * The banner row of the sub home page: the banner entries of sub_home_page_data.
 */
public class SubHomeBannerVo {

    private final List<SubHomeData.DataBean> data;

    public SubHomeBannerVo(List<SubHomeData.DataBean> data) {
        this.data = data;
    }

    public List<SubHomeData.DataBean> getData() {
        return data;
    }
}
