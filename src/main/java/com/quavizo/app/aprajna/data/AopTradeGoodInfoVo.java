/*
 * Describes one trade listing: game details, goods title, price, pictures and status, seller and
 * payment figures, and nested label entries. Most getters return fields unchanged. The int ids and
 * the type are returned as text, and the game name goes through CommonUtils for both the formatted
 * name and the other name.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.utils.CommonUtils;

import java.util.List;

public class AopTradeGoodInfoVo {

    private String bg_pic;

    /**
     * Stored as int, while endTime and show_time are long, so count_down is limited to the int
     * range.
     */
    private int count_down;

    private long endTime;

    private String fail_reason;

    /**
     * This and the other int flags, such as isSelled, goods_status and is_seller, are returned as
     * raw numbers; this class attaches no meaning to any value.
     */
    private int game_is_close;
    private String game_summary;

    private int game_type;

    private String gameicon;
    private int isSelled;
    private String gamename;
    private int gameid;
    /**
     * Holds Labs entries, each a label name paired with a text color string.
     */
    private List<Labs> game_labels;
    private int goods_status;
    private String genre_str;
    private String goods_description;
    private String goods_price;
    /**
     * Kept as float and returned unchanged, with no rounding or truncation.
     */
    private float profit_rate;
    private String goods_title;
    /**
     * Goods pictures come as a list, while game screenshots sit in five separate fields,
     * screenshot1 to screenshot5.
     */
    private List<String> goods_pic;
    private int gid;
    private String play_count;
    private String screenshot1;
    private String screenshot2;
    private String screenshot3;
    private String screenshot4;
    private String screenshot5;
    private long show_time;
    private String server_info;
    private String server_str;

    private int uid;
    /**
     * Payment totals are stored as float, so large sums keep only about seven significant digits.
     */
    private float xh_pay_game_total;
    private float xh_pay_total;
    private int is_seller;

    public String getBg_pic() {
        return bg_pic;
    }

    public int getCount_down() {
        return count_down;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public int getGame_is_close() {
        return game_is_close;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object; the same
     * holds for getGoods_pic.
     */
    public List<Labs> getGame_labels() {
        return game_labels;
    }

    public String getGame_summary() {
        return game_summary;
    }

    /**
     * Turns the int into text: 2 gives "2", and a type never set gives "0" because int fields
     * default to zero.
     */
    public String getGame_type() {
        return game_type + "";
    }

    public String getGameicon() {
        return gameicon;
    }

    /**
     * Follows the same int-to-text rule as getGame_type, so an unset gameid reads "0", not null or
     * empty.
     */
    public String getGameid() {
        return gameid + "";
    }

    /**
     * Always formats the name, with no check of the Setting flags that the other value classes
     * consult.
     */
    public String getGamename() {
        return CommonUtils.formatGameName(gamename);
    }

    public String getGenre_str() {
        return genre_str;
    }

    /**
     * gid follows the same int-to-text rule; an unset value yields "0".
     */
    public String getGid() {
        return gid + "";
    }

    public String getGoods_description() {
        return goods_description;
    }

    public List<String> getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public int getIsSelled() {
        return isSelled;
    }

    public int getIs_seller() {
        return is_seller;
    }

    /**
     * Derived from the same raw gamename as getGamename, but through CommonUtils.getOtherGameName.
     */
    public String getOtherGameName() {
        return CommonUtils.getOtherGameName(gamename);
    }

    public String getPlay_count() {
        return play_count;
    }

    public float getProfit_rate() {
        return profit_rate;
    }

    public String getScreenshot1() {
        return screenshot1;
    }

    public String getScreenshot2() {
        return screenshot2;
    }

    public String getScreenshot3() {
        return screenshot3;
    }

    public String getScreenshot4() {
        return screenshot4;
    }

    public String getScreenshot5() {
        return screenshot5;
    }

    public String getServer_info() {
        return server_info;
    }

    public String getServer_str() {
        return server_str;
    }

    /**
     * Returned as the stored long with no unit conversion.
     */
    public long getShow_time() {
        return show_time;
    }

    /**
     * uid also comes back as text, and reads "0" when never set.
     */
    public String getUid() {
        return uid + "";
    }

    public float getXh_pay_game_total() {
        return xh_pay_game_total;
    }

    public float getXh_pay_total() {
        return xh_pay_total;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public void setGame_is_close(int game_is_close) {
        this.game_is_close = game_is_close;
    }

    public void setGame_labels(List<Labs> game_labels) {
        this.game_labels = game_labels;
    }

    public void setGame_summary(String game_summary) {
        this.game_summary = game_summary;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGenre_str(String genre_str) {
        this.genre_str = genre_str;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGoods_description(String goods_description) {
        this.goods_description = goods_description;
    }

    public void setGoods_pic(List<String> goods_pic) {
        this.goods_pic = goods_pic;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setIsSelled(int isSelled) {
        this.isSelled = isSelled;
    }

    public void setIs_seller(int is_seller) {
        this.is_seller = is_seller;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public void setProfit_rate(float profit_rate) {
        this.profit_rate = profit_rate;
    }

    public void setScreenshot1(String screenshot1) {
        this.screenshot1 = screenshot1;
    }

    public void setScreenshot2(String screenshot2) {
        this.screenshot2 = screenshot2;
    }

    public void setScreenshot3(String screenshot3) {
        this.screenshot3 = screenshot3;
    }

    public void setScreenshot4(String screenshot4) {
        this.screenshot4 = screenshot4;
    }

    public void setScreenshot5(String screenshot5) {
        this.screenshot5 = screenshot5;
    }

    public void setServer_info(String server_info) {
        this.server_info = server_info;
    }

    public void setServer_str(String server_str) {
        this.server_str = server_str;
    }

    public void setShow_time(long show_time) {
        this.show_time = show_time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setXh_pay_game_total(float xh_pay_game_total) {
        this.xh_pay_game_total = xh_pay_game_total;
    }

    public void setXh_pay_total(float xh_pay_total) {
        this.xh_pay_total = xh_pay_total;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing AopTradeGoodInfoVo; code
     * outside must create one through an outer instance, as outer.new Labs().
     */
    public class Labs {
        private String label_name;
        private String text_color;

        public String getLabel_name() {
            return label_name;
        }

        /**
         * Returns the color as stored text; nothing here parses it into a color value.
         */
        public String getText_color() {
            return text_color;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public void setText_color(String text_color) {
            this.text_color = text_color;
        }
    }
}
