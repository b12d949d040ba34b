/*
 * Wraps a search page response whose data part carries two lists, games in collection_list and
 * genres in genre_list. Collection formats its game name depending on two Setting flags, while
 * Genre adds a local isClick flag that starts false and is flipped by setClick.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.Setting;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.CommonUtils;

import java.util.ArrayList;

/**
 * @describe 这个类用于服务器数据的转化，具体key值参照服务器key值
 */
public class AopTradeSearchPageInfoVo extends BaseVo{

    /**
     * data has only a getter, so nothing in this class sets it, and getData returns null until it
     * is filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        ArrayList<Collection> collection_list;
        ArrayList<Genre> genre_list;

        public ArrayList<Collection> getCollection_list() {
            return collection_list;
        }

        public ArrayList<Genre> getGenre_list() {
            return genre_list;
        }

        public void setCollection_list(ArrayList<Collection> collection_list) {
            this.collection_list = collection_list;
        }

        public void setGenre_list(ArrayList<Genre> genre_list) {
            this.genre_list = genre_list;
        }

        public static class Collection{
            int gameid ;
            String gamename ;

            /**
             * The int id is returned as text, so 42 reads as "42" and an unset id reads as "0".
             */
            public String getGameid() {
                return gameid +"";
            }

            /**
             * Either Setting.rentAccountMode or Setting.aopSwitch routes the name through CommonUtils.v; with neither
             * flag set the stored value is returned unchanged.
             */
            public String getGamename() {
                // Both flag branches call CommonUtils.formatGameName, so the name is formatted
                // when either Setting.rentAccountMode or Setting.aopSwitch is true, and is
                // returned raw only when both are false. The flags are read again on every call.
                if(Setting.rentAccountMode){
                    return CommonUtils.formatGameName(gamename);
                }else if(Setting.aopSwitch){
                    return CommonUtils.formatGameName(gamename);
                }else{
                   return gamename;
                }
            }

            public void setGameid(int gameid) {
                this.gameid = gameid;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }
        }

        public static class Genre {

            String genre_id;
            String genre_name;
            /**
             * isClick starts false for every new Genre and changes only through setClick.
             */
            boolean isClick = false;

            public String getGenre_id() {
                return genre_id;
            }

            public String getGenre_name() {
                return genre_name;
            }

            public boolean isClick() {
                return isClick;
            }

            public void setClick(boolean click) {
                isClick = click;
            }

            public void setGenre_id(String genre_id) {
                this.genre_id = genre_id;
            }

            public void setGenre_name(String genre_name) {
                this.genre_name = genre_name;
            }
        }
    }
}
