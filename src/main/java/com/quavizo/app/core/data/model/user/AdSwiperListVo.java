package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

/** Reply of ad_swiper_list: the pictures of one ad slot, each with where it leads. */
public class AdSwiperListVo extends BaseVo {
    private List<AdSwiperBean> data;

    public List<AdSwiperBean> getData() {
        return data;
    }

    public static class AdSwiperBean {
        private String pic;
        private String page_type;
        private AppBaseJumpInfoBean.ParamBean param;
        private String title;
        private String sub_title;
        private String show_start_time;
        private String show_end_time;

        public String getPic() {
            return pic;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getShow_start_time() {
            return show_start_time;
        }

        public String getShow_end_time() {
            return show_end_time;
        }
    }
}
