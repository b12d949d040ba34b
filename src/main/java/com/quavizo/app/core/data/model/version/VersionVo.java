package com.quavizo.app.core.data.model.version;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of /index/get_version: the newest version, when it is newer than the app's; else no data. */
public class VersionVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String content;
        private String url;
        /** 1: the update is required. */
        private int isforce;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public int getIsforce() {
            return isforce;
        }
    }
}
