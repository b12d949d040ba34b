package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/** Reply of /extend/app_float_icon: the home page's right-side float ad, or no data for none. */
public class AppFloatIconVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pic;
        private String page_type;
        private AppBaseJumpInfoBean.ParamBean param;

        public String getPic() {
            return pic;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }
    }
}
