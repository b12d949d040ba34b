package com.quavizo.app.aprajna.data;

/**
 * One chip of the account and coupon pages: a genre (genre_id above 0), a search word (id 0) or
 * the featured list (id below 0), with its selected state.
 */
public class AopSelectVo {
    private int genre_id;
    private String genre_name;
    private String search_word;
    private boolean click;

    public int getGenre_id() {
        return genre_id;
    }

    public void setGenre_id(int genre_id) {
        this.genre_id = genre_id;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
