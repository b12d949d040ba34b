package com.quavizo.app.audit.data.model.mainpage.gamealbum;

import java.io.Serializable;
import java.util.List;

/**
 * An album-list row (tp_type 3): background, title and a strip of games.
 */
public class AuditGameAlbumListVo {

    private String background;
    private String title;
    private String title_color;
    private List<GameItem> game_items;

    public AuditGameAlbumListVo(String background, String title, String title_color, List<GameItem> game_items) {
        this.background = background;
        this.title = title;
        this.title_color = title_color;
        this.game_items = game_items;
    }

    public String getBackground() {
        return background;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public List<GameItem> getGame_items() {
        return game_items;
    }

    public static class GameItem implements Serializable {
        private int gameid;
        private String gamename;
        private String gameicon;
        private int game_type;
        private String genre_str;
        private String game_label;
        private float discount;
        private float flash_discount;

        public int getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGenre_str() {
            return genre_str;
        }

        public String getGame_label() {
            return game_label;
        }

        public float getDiscount() {
            return discount;
        }

        public float getFlash_discount() {
            return flash_discount;
        }

        /** 0 no discount shown, 1 the discount, 2 the flash discount (a value between 0 and 10). */
        public int showDiscount() {
            if (flash_discount > 0 && flash_discount < 10) {
                return 2;
            }
            if (discount > 0 && discount < 10) {
                return 1;
            }
            return 0;
        }
    }
}
