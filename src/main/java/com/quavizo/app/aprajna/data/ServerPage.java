/*
 * Groups server entries into today, tomorrow and new lists, and each ServerItem formats its game
 * name on read according to two Setting flags.
 */
package com.quavizo.app.aprajna.data;

import com.google.gson.annotations.SerializedName;
import com.quavizo.app.Setting;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

public class ServerPage {
    public List<ServerItem> today;
    public List<ServerItem> tomorrow;
    /**
     * The response key "new" is a Java keyword, so Gson's SerializedName maps it onto newList.
     */
    @SerializedName("new")
    public List<ServerItem> newList;

    public class ServerItem {
        public int serverid;
        public String servername;
        public long begintime;
        public int game_type;
        public int gameid;
        public String genre_str;
        public String gameicon;

        private String gamename;//游戏名称

        /**
         * Setting.rentAccountMode or Setting.aopSwitch routes the name through CommonUtils.v; otherwise the stored value
         * is returned unchanged.
         */
        public String getGamename() {
            // Either flag leads to CommonUtils.formatGameName, and the raw name comes back only
            // when both Setting flags are false.
            if(Setting.rentAccountMode){
                return CommonUtils.formatGameName(gamename);
            }else if(Setting.aopSwitch){
                return CommonUtils.formatGameName(gamename);
            }else{
                return gamename;
            }
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

    }
}
