package com.quavizo.app.audit.data.model.recommended;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The game circle: the game types and the genres.
 */
public class ReGameCircleVo {

    private List<GameTypeDataBean> game_type_data;
    private List<GenreDataBean> genre_data;

    public List<GameTypeDataBean> getGame_type_data() {
        return game_type_data;
    }

    public List<GenreDataBean> getGenre_data() {
        return genre_data;
    }

    public static class GameTypeDataBean {
        private int game_type;
        private String game_type_name;
        private String icon;

        public int getGame_type() {
            return game_type;
        }

        public String getGame_type_name() {
            return game_type_name;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class GenreDataBean {
        @SerializedName("genre_id")
        private String ganere_id;
        private String genre_name;
        private String icon;

        public String getGanere_id() {
            return ganere_id;
        }

        public String getGenre_name() {
            return genre_name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
