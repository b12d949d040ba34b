package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of /report/report_list: the user's reports of games found elsewhere. */
public class ReportItemVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gamename;
        private String username;
        private String platform_name;
        private String download_url;
        private String discount;
        private String mobile;
        private List<String> pic;

        public String getGamename() {
            return gamename;
        }

        public String getUsername() {
            return username;
        }

        public String getPlatform_name() {
            return platform_name;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getDiscount() {
            return discount;
        }

        public String getMobile() {
            return mobile;
        }

        public List<String> getPic() {
            return pic;
        }
    }
}
