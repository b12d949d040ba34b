/*
 * Carries a video page response made of a lunbo list, four tuijian lists and the MainPage.Module
 * type that the home page uses. Because of that type, module items share BlockItemVo's suffix
 * handling. VideoItem formats its name on read in the same way as the other pages.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.Setting;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

public class VideoPage {

    public List<VideoItem> lunbo;
    public List<VideoItem> tuijian1;
    public List<VideoItem> tuijian2;
    public List<VideoItem> tuijian3;
    public List<VideoItem> tuijian4;


    public List<MainPage.Module> module;

    public class VideoItem {
        public int gameid;
        
        private String gamename;//游戏名称

        /**
         * Same rule as the other name getters: Setting.rentAccountMode or Setting.aopSwitch routes the name through
         * CommonUtils.v, otherwise it is returned unchanged.
         */
        public String getGamename() {
            // Both flags call CommonUtils.formatGameName, and the flags are read on each call, so
            // changing them later changes what an existing item returns.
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

        public int game_type;
        public int play_count;
        public String pic;
        public String video_pic;
        public String video_url;
        public String game_summary;
    }
}
