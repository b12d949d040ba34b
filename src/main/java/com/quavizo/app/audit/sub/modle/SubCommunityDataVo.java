/*
 * Models the JSON reply for the community page feed. Gson fills every field by its Java name, so
 * each field name must match its JSON key exactly. SubCommunityDataVo holds a list of DataBean
 * entries, and each entry groups three nested objects: the posting user, the comment with its
 * counts and pictures, and the game it belongs to. The outer class and DataBean have no setters,
 * so their values come only from deserialization. The three info classes also carry setters, so
 * callers can change them after parsing. getGamename reads Setting flags on every call instead of
 * once at parse time.
 */
package com.quavizo.app.audit.sub.modle;

import com.quavizo.app.Setting;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

public class SubCommunityDataVo extends BaseVo {

    /**
     * This is null when the reply has no data key, because Gson leaves absent fields at their
     * defaults, so callers should check it before they iterate.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private SubUserInfoVo user_info;
        private SubCommentInfoVo comment_info;
        /**
         * Gson binds this field to the JSON key gameinfo, not game_info. The getter is named
         * getGame_info, so renaming the field to match the getter would change which key is read
         * from the reply and leave this null.
         */
        private SubGameInfoVo gameinfo;

        public SubCommentInfoVo getComment_info() {
            return comment_info;
        }

        public SubGameInfoVo getGame_info() {
            return gameinfo;
        }

        public SubUserInfoVo getUser_info() {
            return user_info;
        }
    }

    /**
     * Holds the identity and display fields of the user who posted an entry. Strings stay null
     * when the reply omits them, and uid stays 0.
     */
    public static class SubUserInfoVo {

        private int uid;
        private String username;
        private String user_icon;
        private String user_nickname;

        public int getUid() {
            return uid;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUsername() {
            return username;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public static class SubCommentInfoVo {

        private int cid;
        private String content;
        private int like_count;
        private int reply_count;
        /**
         * It is read only through getComment_time. Unlike the other fields it has no setter, so
         * its value comes only from the reply.
         */
        private long comment_time;
        /**
         * The list reuses the picture item type from AuditGameItemListVo, so a change to that
         * class also changes how this list is parsed.
         */
        private List<AuditGameItemListVo.PicBean> pic_list;
        private int me_like;

        public int getCid() {
            return cid;
        }

        public long getComment_time() {
            return comment_time;
        }

        public String getContent() {
            return content;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getMe_like() {
            return me_like;
        }

        public List<AuditGameItemListVo.PicBean> getPic_list() {
            return pic_list;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public void setMe_like(int me_like) {
            this.me_like = me_like;
        }

        public void setPic_list(List<AuditGameItemListVo.PicBean> pic_list) {
            this.pic_list = pic_list;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }
    }

    /**
     * Holds the game summary attached to a community entry. Int fields missing from the JSON stay
     * 0, and string fields stay null.
     */
    public static class SubGameInfoVo {

        private int gameid;
        private String gamename;
        private String gameicon;
        private int game_type;
        private int play_count;
        private int user_followed;
        private String genre_str;

        public int getGame_type() {
            return game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int getGameid() {
            return gameid;
        }

        public String getGamename() {
            // When either Setting.gameNameFormatEnabled or Setting.gameNameFormatEnabledAlt is true, the name comes back through
            // CommonUtils.formatGameName. The raw field is returned only when both are false. Code that reads
            // the field directly skips this step.
            if (Setting.gameNameFormatEnabled) {
                return CommonUtils.formatGameName(gamename);
            }
            if (Setting.gameNameFormatEnabledAlt) {
                return CommonUtils.formatGameName(gamename);
            }
            return gamename;
        }

        public String getGenre_str() {
            return genre_str;
        }

        public int getPlay_count() {
            return play_count;
        }

        public int getUser_followed() {
            return user_followed;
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

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public void setUser_followed(int user_followed) {
            this.user_followed = user_followed;
        }
    }
}
