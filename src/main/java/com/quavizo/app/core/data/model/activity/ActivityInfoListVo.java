package com.quavizo.app.core.data.model.activity;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** One page of news-style entries (update log, announcements): title, publish time, link, icon. */
public class ActivityInfoListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /** Publish time in seconds, as a string. */
        private String fabutime;
        private String url;
        private String icon;
        /** Which list the entry was loaded for (set by the page, not sent by the server). */
        private int type;

        public String getTitle() {
            return title;
        }

        public String getFabutime() {
            return fabutime;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
