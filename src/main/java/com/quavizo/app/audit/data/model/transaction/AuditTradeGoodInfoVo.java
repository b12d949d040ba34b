package com.quavizo.app.audit.data.model.transaction;

/**
 * One goods row of trade_goods_list (market lists and the user's trade records).
 */
public class AuditTradeGoodInfoVo {
    private String gid;
    private String gameid;
    private String game_type;
    private String gamename;
    public String gameicon;
    private String goods_pic;
    /** Second and third screenshots (trade home v1 rows). */
    public String goods_pic1;
    public String goods_pic2;
    private String goods_title;
    private String goods_price;
    private String server_info;
    private float xh_pay_total;
    /** Seconds. */
    private long show_time;
    /** 1待审核，2审核中，3出售中，4交易中，5已购买，10已出售，-1审核未通过，-2已下架 */
    private int goods_status;
    /** Seconds left to pay an order in trade (status 4). */
    private int count_down;
    /** Set by the lists: 1 on sale, 2 sold. */
    private int isSelled;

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

    public String getGameicon() {
        return gameicon;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getServer_info() {
        return server_info;
    }

    public float getXh_pay_total() {
        return xh_pay_total;
    }

    public long getShow_time() {
        return show_time;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public int getCount_down() {
        return count_down;
    }

    public int getIsSelled() {
        return isSelled;
    }

    public void setIsSelled(int isSelled) {
        this.isSelled = isSelled;
    }
}
