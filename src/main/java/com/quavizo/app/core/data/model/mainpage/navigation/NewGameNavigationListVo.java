package com.quavizo.app.core.data.model.mainpage.navigation;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameNavigationVo;

import java.util.List;

/** Reply of game_hall_config: the hall's search words and genres. */
public class NewGameNavigationListVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SearchListBean> search_list;
        private List<GameNavigationVo> genre_list;

        public List<SearchListBean> getSearch_list() {
            return search_list;
        }

        public List<GameNavigationVo> getGenre_list() {
            return genre_list;
        }
    }

    /** A search word: the text shown and the word searched. */
    public static class SearchListBean {
        private String visible_word;
        private String search_word;

        public String getVisible_word() {
            return visible_word;
        }

        public String getSearch_word() {
            return search_word;
        }
    }
}
