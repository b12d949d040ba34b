package com.quavizo.app.core.data.model.splash;

import com.google.gson.JsonObject;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * The start-up configuration (index/init): which shell opens with which module codes, the
 * normal-mode menu, and the process-wide switches.
 */
public class IndexInitVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** "audit", "audit_next", "audit2", "aop" or "main". */
        public String shell;
        public String[] index_module;
        public String[] index_module_title;
        public String nav_color;
        /** The normal-mode home menu ({"data": [...]}), as MainFragment reads it. */
        public JsonObject app_menu;

        public boolean audit_enabled;
        public boolean reply_audit_enabled;
        public boolean community_audit_enabled;
        public boolean game_audit_enabled;
        public boolean comment_audit_enabled;

        public boolean rent_mode;
        public String main_tips;
        public int user_center_type;
        public int transaction_type;
        public String download_url;
        public String download_image;
        /** Game rows' "detail" button colour and album "look" image (AppStyleConfigs). */
        public String button_game_color;
        public String button_game_list_url;
    }
}
