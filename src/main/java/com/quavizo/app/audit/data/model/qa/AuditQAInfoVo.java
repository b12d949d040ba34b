package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of comment_game_question_list: the game's header data and one page of its questions.
 */
public class AuditQAInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gameicon;
        private String gamename;
        private int game_play_count;
        private int question_count;
        private int answer_count;
        private int can_question;
        private List<AuditQuestionInfoVo> question_list;

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public int getGame_play_count() {
            return game_play_count;
        }

        public int getQuestion_count() {
            return question_count;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public int getCan_question() {
            return can_question;
        }

        public List<AuditQuestionInfoVo> getQuestion_list() {
            return question_list;
        }
    }
}
