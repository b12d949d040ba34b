/*
 * Holds one tradable goods listing sent by the server, with fields named after the response keys
 * and read back through plain getters and setters. Most accessors store and return values
 * untouched. The exceptions are the game name, which is rewritten by CommonUtils on every read,
 * and the type and id getters, which return their values as strings. No method depends on another,
 * so fields can be set in any order, and each stays null or zero until it is set.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

/**
 * @describe 这个类用于服务器数据的转化，具体key值参照服务器key值
 */
public class AopTradeGoodInfoVo1 extends BaseVo {

    /**
     * endTime and show_time are kept as raw longs and nothing here converts them, so their unit is
     * whatever the response sends.
     */
    private long endTime;
    private long show_time;
    private String game_summary;

    private String server_info;
    private String genre_str;
    private String screenshot1;
    private String screenshot2;
    private String screenshot3;
    private String screenshot4;
    private String screenshot5;

    /**
     * Price-like values such as discount, need_rmb and goods_price are kept as strings, while the
     * pay totals and profit_rate are floats, so callers must parse the strings before doing
     * arithmetic with them.
     */
    private String discount;
    private String need_rmb ;
    private String uid;
    /**
     * A numeric field that is never set keeps Java's default of 0 or 0.0, so a zero reading cannot
     * be told apart from an unset one.
     */
    private float xh_pay_total;
    private String goods_title;
    private int goods_status;
    private String gid;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made through either one affect this object.
     */
    private List<String> goods_pic;
    private float xh_pay_game_total;
    private int play_count;
    private String goods_description;
    private String goods_price;

    private String gamename;//游戏名称

    private String game_suffix;
    private String gameicon;
    /**
     * isSelled, is_seller and game_is_close are ints rather than booleans, so their meaning comes
     * from the numeric codes the server sends.
     */
    private int isSelled;
    private int count_down;
    private int game_type;
    private int is_seller;
    private int coupon_amount;
    private float profit_rate;
    private String bg_pic;
    private String fail_reason;
    private String server_str;
    private String gameid;
    private int game_is_close;

    public String getBg_pic() {
        return bg_pic;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(int coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public float getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(float profit_rate) {
        this.profit_rate = profit_rate;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public void setGenre_str(String genre_str) {
        this.genre_str = genre_str;
    }

    public String getServer_info() {
        return server_info;
    }

    public void setServer_info(String server_info) {
        this.server_info = server_info;
    }

    public String getScreenshot1() {
        return screenshot1;
    }

    public void setScreenshot1(String screenshot1) {
        this.screenshot1 = screenshot1;
    }

    public String getScreenshot2() {
        return screenshot2;
    }

    public void setScreenshot2(String screenshot2) {
        this.screenshot2 = screenshot2;
    }

    public String getScreenshot3() {
        return screenshot3;
    }

    public void setScreenshot3(String screenshot3) {
        this.screenshot3 = screenshot3;
    }

    public String getScreenshot4() {
        return screenshot4;
    }

    public void setScreenshot4(String screenshot4) {
        this.screenshot4 = screenshot4;
    }

    public String getScreenshot5() {
        return screenshot5;
    }

    public void setScreenshot5(String screenshot5) {
        this.screenshot5 = screenshot5;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public void setGame_summary(String game_summary) {
        this.game_summary = game_summary;
    }

    public String getNeed_rmb() {
        return need_rmb;
    }

    public void setNeed_rmb(String need_rmb) {
        this.need_rmb = need_rmb;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public int getIsSelled() {
        return isSelled;
    }

    public void setIsSelled(int isSelled) {
        this.isSelled = isSelled;
    }

    public String getGame_suffix() {
        return game_suffix;
    }

    public void setGame_suffix(String game_suffix) {
        this.game_suffix = game_suffix;
    }

    public long getShow_time() {
        return show_time;
    }

    public void setShow_time(long show_time) {
        this.show_time = show_time;
    }

    public int getIs_seller() {
        return is_seller;
    }

    public void setIs_seller(int is_seller) {
        this.is_seller = is_seller;
    }

    public int getGame_is_close() {
        return game_is_close;
    }

    public void setGame_is_close(int game_is_close) {
        this.game_is_close = game_is_close;
    }

    public String getServer_str() {
        return server_str;
    }

    public void setServer_str(String server_str) {
        this.server_str = server_str;
    }

    /**
     * The int is turned into text by string concatenation, so a type of 3 reads as "3" and an
     * unset type reads as "0".
     */
    public String getGame_type() {
        return game_type +"";
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    /**
     * Concatenating with "" leaves a present id unchanged, but a null gameid comes back as the
     * four-character text "null" rather than as null.
     */
    public String getGameid() {
        return gameid +"";
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    /**
     * Every read passes the stored name through CommonUtils.formatGameName, whatever the Setting
     * flags are; no getter in this class returns the raw field.
     */
    public String getGamename() {
        return CommonUtils.formatGameName(gamename);
    }

    /**
     * Derives a second form of the same stored name through CommonUtils.getOtherGameName, so both
     * name getters work from the one gamename field.
     */
    public String getOtherGameName(){
        return CommonUtils.getOtherGameName(gamename);
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The value stored here is the unformatted text that both getGamename and getOtherGameName
     * read.
     */
    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public void setGoods_description(String goods_description) {
        this.goods_description = goods_description;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public float getXh_pay_game_total() {
        return xh_pay_game_total;
    }

    public void setXh_pay_game_total(float xh_pay_game_total) {
        this.xh_pay_game_total = xh_pay_game_total;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public List<String> getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(List<String> goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public float getXh_pay_total() {
        return xh_pay_total;
    }

    public void setXh_pay_total(float xh_pay_total) {
        this.xh_pay_total = xh_pay_total;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
