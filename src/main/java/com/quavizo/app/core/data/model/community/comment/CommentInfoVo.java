package com.quavizo.app.core.data.model.community.comment;

/**
 * A review as the user's review lists show it.
 */
public class CommentInfoVo {

    public static class DataBean {
        private int cid;
        private String gamename;
        private String gameicon;
        private String content;
        private long release_time;
        private int like_count;
        private int me_like;

        public int getCid() {
            return cid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getContent() {
            return content;
        }

        public long getRelease_time() {
            return release_time;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getMe_like() {
            return me_like;
        }

        public void setMe_like(int me_like) {
            this.me_like = me_like;
        }
    }
}
