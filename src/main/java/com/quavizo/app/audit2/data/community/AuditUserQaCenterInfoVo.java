package com.quavizo.app.audit2.data.community;

/**
 * Rows of a user's question and answer lists.
 */
public class AuditUserQaCenterInfoVo {

    /** One question: its game, text, time (seconds) and number of answers. */
    public static class AuditQaCenterQuestionVo {
        private int qid;
        private String gamename;
        private String gameicon;
        private String content;
        private int add_time;
        private int a_count;

        public int getQid() {
            return qid;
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

        public int getAdd_time() {
            return add_time;
        }

        public int getA_count() {
            return a_count;
        }
    }
}
