package com.quavizo.app.audit.data.model.mainpage.boutique;

/**
 * One game of the boutique strip.
 */
public class AuditBoutiqueGameVo {

    private int gameid;
    private String gamename;
    private String gameicon;
    private int game_type;
    private String genre_str;
    private String label_name;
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

    public String getLabel_name() {
        return label_name;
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
