package com.quavizo.app.audit2.data.community;

import java.util.List;

/**
 * One review of a user's review list (comment_user_list), with its game and review state.
 */
public class AuditCommentInfoVo {

    public static class DataBean {
        private int cid;
        private int gameid;
        private int game_type;
        private String gamename;
        private String gameicon;
        private String genre_str;
        private String content;
        private int like_count;
        private int reply_count;
        private int me_like;
        /** 2: marked high quality. */
        private int hq_status;
        private int reward_integral;
        /** -1: rejected, with fail_reason. */
        private int verify_status;
        private String fail_reason;
        private int modify_count;
        private List<PicInfoVo> pics;

        public int getCid() {
            return cid;
        }

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGenre_str() {
            return genre_str;
        }

        public String getContent() {
            return content;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getReply_count() {
            return reply_count;
        }

        public int getMe_like() {
            return me_like;
        }

        public void setMe_like(int me_like) {
            this.me_like = me_like;
        }

        public int getHq_status() {
            return hq_status;
        }

        public int getReward_integral() {
            return reward_integral;
        }

        public int getVerify_status() {
            return verify_status;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public int getModify_count() {
            return modify_count;
        }

        public List<PicInfoVo> getPics() {
            return pics;
        }
    }

    public static class PicInfoVo {
        private String pic_path;
        private String high_pic_path;

        public String getPic_path() {
            return pic_path;
        }

        public String getHigh_pic_path() {
            return high_pic_path;
        }
    }
}
