/*
 * Holds one coupon entry as strings, with a local isSelect flag for choosing it. The getters for
 * cdt and pft parse the stored text and return it as a whole number. getGamename formats the name
 * when either game-name setting is on.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.Setting;
import com.quavizo.app.utils.CommonUtils;

public class AopCouponInfoVo {

    /**
     * Not one of the text fields; it starts false and changes only through setSelect.
     */
    boolean isSelect = false;

    String cdt;
    String discount;
    String game_summary;
    String gameicon;
    String gameid;
    String gamename;
    String id;
    String pft;

    public String getCdt() {
        // Parses as float and truncates toward zero: "12.80" gives "12" and "-1.5" gives "-1". A
        // null or non-numeric value throws instead.
        return (int) Float.parseFloat(cdt) + "";
    }

    public String getDiscount() {
        return discount;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        if (Setting.gameNameFormatEnabled) {
            return CommonUtils.formatGameName(gamename);
        }else if (Setting.gameNameFormatEnabledAlt){
            return CommonUtils.formatGameName(gamename);
        }
        return gamename;
    }

    public String getId() {
        return id;
    }

    public String getPft() {
        // Same parse-and-truncate rule as getCdt, so "30.9" yields "30".
        return (int) Float.parseFloat(pft) + "";
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGame_summary(String game_summary) {
        this.game_summary = game_summary;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPft(String pft) {
        this.pft = pft;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
