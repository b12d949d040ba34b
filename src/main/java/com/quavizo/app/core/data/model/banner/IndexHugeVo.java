package com.quavizo.app.core.data.model.banner;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

/** Reply of /index/huge: the home page's head banners (big picture, thumbnail, where a tap leads). */
public class IndexHugeVo extends BaseVo {
    private List<BannerItem> data;

    public List<BannerItem> getData() {
        return data;
    }

    public static class BannerItem {
        private String pic;
        private String thumbnail;
        /** 1: the big banner opens by itself once a day. */
        private int everyday_big_pic;
        private String page_type;
        private AppBaseJumpInfoBean.ParamBean param;

        public String getPic() {
            return pic;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getEveryday_big_pic() {
            return everyday_big_pic;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }
    }
}
