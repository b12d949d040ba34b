package com.quavizo.app.core.data.model;

import java.util.List;

/**
 * The normal-mode home menu (the start-up config's app_menu, cached by the launcher): one tab per
 * entry, its page picked by api.
 */
public class InitDataVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /** Which page: index/home_page, game/ranking, game/container, game/hall_jx, index/game_list or web_page. */
        private String api;
        /** Tab pictures (both set: the tab shows a picture instead of its name). */
        private String icon;
        private String icon_active;
        private ParamsBean params;

        public String getName() {
            return name;
        }

        public String getApi() {
            return api;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon_active() {
            return icon_active;
        }

        public ParamsBean getParams() {
            return params;
        }
    }

    /** The page's arguments. */
    public static class ParamsBean {
        private String page_id;
        private int container_id;
        private String url;

        public String getPage_id() {
            return page_id;
        }

        public int getContainer_id() {
            return container_id;
        }

        public String getUrl() {
            return url;
        }
    }
}
