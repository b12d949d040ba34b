package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "everyone plays" row of the recommend page (section type 2); each card jumps by page_type
 * and param.
 */
public class EveryBodyWatchingVo {

    private final List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean bean) {
        data.add(bean);
    }

    public static class DataBean {
        private String pic;
        private String gamename;
        private List<String> genre_list;
        private String page_type;
        private AppBaseJumpInfoBean.ParamBean param;

        public String getPic() {
            return pic;
        }

        public String getGamename() {
            return gamename;
        }

        public List<String> getGenre_list() {
            return genre_list;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }
    }
}
