package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of trade_goods_info: one listing with its game, screenshots and the caller's role.
 */
public class AuditTradeGoodDetailInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gid;
        private String gameid;
        private String game_type;
        private String gamename;
        private String gamename1;
        private String gameicon;
        private int package_size;
        private String genre_list;
        private int game_is_close;
        private int client_type;
        private long verify_time;
        private long trade_time;
        private String xh_showname;
        private String game_suffix;
        private String server_info;
        private String goods_price;
        private String xh_pay_total;
        private int goods_status;
        private String goods_title;
        private String goods_description;
        private String fail_reason;
        private int is_seller;
        private int has_xh_passwd;
        private String xh_passwd;
        private List<PicListBean> pic_list;

        public String getGid() {
            return gid;
        }

        public String getGameid() {
            return gameid;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGamename1() {
            return gamename1;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int getPackage_size() {
            return package_size;
        }

        public String getGenre_list() {
            return genre_list;
        }

        public int getGame_is_close() {
            return game_is_close;
        }

        public int getClient_type() {
            return client_type;
        }

        public long getVerify_time() {
            return verify_time;
        }

        public long getTrade_time() {
            return trade_time;
        }

        public String getXh_showname() {
            return xh_showname;
        }

        public String getGame_suffix() {
            return game_suffix;
        }

        public String getServer_info() {
            return server_info;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getXh_pay_total() {
            return xh_pay_total;
        }

        public int getGoods_status() {
            return goods_status;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public int getIs_seller() {
            return is_seller;
        }

        public int getHas_xh_passwd() {
            return has_xh_passwd;
        }

        public String getXh_passwd() {
            return xh_passwd;
        }

        public List<PicListBean> getPic_list() {
            return pic_list;
        }
    }

    public static class PicListBean {
        private String pic_path;
        private float pic_width;
        private float pic_height;

        public String getPic_path() {
            return pic_path;
        }

        public float getPic_width() {
            return pic_width;
        }

        public float getPic_height() {
            return pic_height;
        }
    }
}
