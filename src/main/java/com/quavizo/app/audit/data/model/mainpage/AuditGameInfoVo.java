package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * One game as the game lists and the detail page read it. A row of a list may instead be a
 * figure push (tp_type 1), an album (2) or an album list (3), carried in the same object.
 */
public class AuditGameInfoVo implements Serializable {

    private int gameid;
    private String gamename;
    private String gamename1;
    private String gamename2;
    private String gameicon;
    private int game_type;
    private String genre_str;
    private String game_summary;
    private String game_description;
    private List<String> screenshot;
    private float discount;
    private float flash_discount;
    private float max_rate;
    private float need_rmb;
    private GameLabelsBean first_label;
    private List<GameLabelsBean> game_labels;
    private List<GameLabelsBean> top_labels;
    private int is_favorite;
    private int is_deny;
    private String game_download_url;
    private String game_download_error;
    private float client_size;
    private String client_package_name;
    private int comment_count;
    private int play_count;
    private int play_user_count;
    private int answer_count;
    private int question_count;
    private String video_pic;
    private String video_url;
    private List<CardlistBean> cardlist;
    private List<AuditGameInfoVo> like_game_list;

    // list row kinds other than a game
    private int tp_type;
    private String pic;
    private String title;
    private String title_color;
    private String title2;
    private String title2_color;
    private String description;
    private String labels;
    private String background;
    private String page_type;
    private AppBaseJumpInfoBean.ParamBean param;
    private List<AuditGameAlbumListVo.GameItem> game_items;

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGamename1() {
        return gamename1 == null || gamename1.isEmpty() ? gamename : gamename1;
    }

    public String getGamename2() {
        return gamename2;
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

    public String getGame_summary() {
        return game_summary;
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

    public float getMax_rate() {
        return max_rate;
    }

    public float getNeed_rmb() {
        return need_rmb;
    }

    public GameLabelsBean getFirst_label() {
        return first_label;
    }

    public List<GameLabelsBean> getGame_labels() {
        return game_labels;
    }

    public List<GameLabelsBean> getTop_labels() {
        return top_labels;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public int getIs_deny() {
        return is_deny;
    }

    public String getGame_download_url() {
        return game_download_url;
    }

    public String getGame_download_error() {
        return game_download_error;
    }

    public float getClient_size() {
        return client_size;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getPlay_user_count() {
        return play_user_count;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<CardlistBean> getCardlist() {
        return cardlist;
    }

    public List<AuditGameInfoVo> getLike_game_list() {
        return like_game_list;
    }

    public int getTp_type() {
        return tp_type;
    }

    /** The description and screenshots, as the detail tab shows them. */
    public AuditGameDesVo getGameDesVo() {
        return new AuditGameDesVo(game_description, screenshot);
    }

    /** The key the download records of this game are kept under. */
    public String getGameDownloadTag() {
        return "game_" + gameid;
    }

    /** What a download of this game carries along (Progress.extra1). */
    public GameExtraVo getGameExtraVo() {
        GameExtraVo extra = new GameExtraVo();
        extra.setGameid(gameid);
        extra.setGamename(gamename);
        extra.setGameicon(gameicon);
        extra.setGame_type(game_type);
        extra.setClient_package_name(client_package_name);
        extra.setGame_download_tag(getGameDownloadTag());
        return extra;
    }

    public AuditGameFigurePushVo getGameFigurePushVo() {
        return new AuditGameFigurePushVo(pic, title, title2, title2_color, page_type, param);
    }

    public AuditGameAlbumVo getGameAlbumVo() {
        return new AuditGameAlbumVo(pic, title, description, labels, page_type, param);
    }

    public AuditGameAlbumListVo getGameAlbumListVo() {
        return new AuditGameAlbumListVo(background, title, title_color, game_items);
    }

    public static class GameLabelsBean implements Serializable {
        private String label_name;
        private String bgcolor;

        public String getLabel_name() {
            return label_name;
        }

        public String getBgcolor() {
            return bgcolor;
        }
    }

    /** A gift card of the game; card is the code once claimed (is_get_card 1). */
    public static class CardlistBean implements Serializable {
        private int cardid;
        private String cardname;
        private String cardcontent;
        private int libaokucun;
        private int is_get_card;
        private String card;

        public int getCardid() {
            return cardid;
        }

        public String getCardname() {
            return cardname;
        }

        public String getCardcontent() {
            return cardcontent;
        }

        public int getLibaokucun() {
            return libaokucun;
        }

        public int getIs_get_card() {
            return is_get_card;
        }

        public void setIs_get_card(int is_get_card) {
            this.is_get_card = is_get_card;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }
    }
}
