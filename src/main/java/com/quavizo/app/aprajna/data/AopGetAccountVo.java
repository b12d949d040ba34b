/*
 * Carries a game account as plain strings: login name and password, server, game name, icon and
 * download link, plus fields named for hire hour, price and time. It extends BaseVo and holds a
 * nested instance of itself in data, so the account can sit one level down and be read through
 * getData().
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.Setting;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.CommonUtils;

public class AopGetAccountVo extends BaseVo {

    String game_download_url;
    String gameicon;
    String gamename;
    String hire_hour;
    String hire_price;
    String hire_time;
    String logtime;
    String password;
    String server;
    String servername;
    String username;

    /**
     * The nested object is the same type, so getData() can itself return an object with its own
     * data. The chain ends at the first object whose data is null, the default for a field that
     * was never set.
     */
    private AopGetAccountVo data;

    public AopGetAccountVo getData() {
        return data;
    }

    public String getGame_download_url() {
        return game_download_url;
    }

    public String getGameicon() {
        return gameicon;
    }

    /**
     * Formatting applies when either setting is on, and both branches make the same call;
     * otherwise the stored name comes back unchanged.
     */
    public String getGamename() {
        if (Setting.gameNameFormatEnabled) {
            return CommonUtils.formatGameName(gamename);
        }else if (Setting.gameNameFormatEnabledAlt){
            return CommonUtils.formatGameName(gamename);
        }
        return gamename;
    }

    /**
     * Hire values are returned as the stored text with no parsing, so no number format is checked
     * here, unlike the coupon amounts in AopCouponInfoVo.
     */
    public String getHire_hour() {
        return hire_hour;
    }

    public String getHire_price() {
        return hire_price;
    }

    public String getHire_time() {
        return hire_time;
    }

    public String getLogtime() {
        return logtime;
    }

    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    public String getServername() {
        return servername;
    }

    public String getUsername() {
        return username;
    }

    public void setData(AopGetAccountVo data) {
        this.data = data;
    }

    public void setGame_download_url(String game_download_url) {
        this.game_download_url = game_download_url;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setHire_hour(String hire_hour) {
        this.hire_hour = hire_hour;
    }

    public void setHire_price(String hire_price) {
        this.hire_price = hire_price;
    }

    public void setHire_time(String hire_time) {
        this.hire_time = hire_time;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
