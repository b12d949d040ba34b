package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

/** A game as the lists, strips and cards show it. */
public class GameInfoVo {
    private int gameid;
    protected String gamename;
    private String gameicon;
    /** Some replies name the icon game_icon. */
    private String game_icon;
    private int game_type;
    private String genre_str;
    private String game_summary;
    private String bg_pic;
    private String new_pic;
    private float discount;
    private float flash_discount;
    /** A discount the page itself gives the game (not from the server). */
    private float built_in_discount;
    private String need_rmb;
    private int play_count;
    private int is_first;
    private int selected_game;
    private boolean is_reserve_status;
    private List<GameLabelsBean> game_labels;
    private List<CardlistBean> cardlist;
    /** Statistics event ids reported when the row is tapped, and the row's position for them. */
    private List<Integer> eventList;
    private int eventPosition;

    /** Tag words shown on the row. */
    private List<String> labels;
    private int accelerate_status;
    /** Launch time, in seconds. */
    private long online_time;
    private int switch_2;
    private int free;
    private int unshared;
    private String video_pic;
    private String video_url;
    private float coupon_amount;
    private String vip_label;
    private String jingxuan_label;
    private int status;
    /** Where a tap leads when the entry is a link rather than a game. */
    private String page_type;
    private AppBaseJumpInfoBean.ParamBean param;
    /** The row's place in a ranked list (set by the page, not from the server). */
    private int indexPosition;

    public int getGameid() {
        return gameid;
    }

    /** The game's main name (without its bracketed suffix). */
    public String getGamename() {
        return CommonUtils.formatGameName(gamename);
    }

    /** The bracketed suffix of the name, such as "0.1折"; "" when there is none. */
    public String getOtherGameName() {
        return CommonUtils.getOtherGameName(gamename);
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGame_icon() {
        return game_icon != null ? game_icon : gameicon;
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

    public String getBg_pic() {
        return bg_pic;
    }

    public String getNew_pic() {
        return new_pic;
    }

    public float getDiscount() {
        return discount;
    }

    public float getFlash_discount() {
        return flash_discount;
    }

    public void setBuilt_in_discount(float built_in_discount) {
        this.built_in_discount = built_in_discount;
    }

    /** Which discount the row shows: 2 a flash discount, 1 the plain one, 0 none. */
    public int showDiscount() {
        if (flash_discount > 0 && flash_discount < 10) {
            return 2;
        }
        if ((discount > 0 && discount < 10) || built_in_discount > 0) {
            return 1;
        }
        return 0;
    }

    public String getNeed_rmb() {
        return need_rmb;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getIs_first() {
        return is_first;
    }

    public int getSelected_game() {
        return selected_game;
    }

    public boolean isIs_reserve_status() {
        return is_reserve_status;
    }

    public List<GameLabelsBean> getGame_labels() {
        return game_labels;
    }

    public List<CardlistBean> getCardlist() {
        return cardlist;
    }

    public List<Integer> getEventList() {
        return eventList;
    }

    public int getEventPosition() {
        return eventPosition;
    }

    public List<String> getLabels() {
        return labels;
    }

    public int getAccelerate_status() {
        return accelerate_status;
    }

    public long getOnline_time() {
        return online_time;
    }

    public int getSwitch_2() {
        return switch_2;
    }

    public int getFree() {
        return free;
    }

    public int getUnshared() {
        return unshared;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public float getCoupon_amount() {
        return coupon_amount;
    }

    public String getVip_label() {
        return vip_label;
    }

    public String getJingxuan_label() {
        return jingxuan_label;
    }

    public int getStatus() {
        return status;
    }

    public String getPage_type() {
        return page_type;
    }

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }

    public int getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    /** A gift card of the game. */
    public static class CardlistBean {
        private int cardid;
        private String cardname;
        private String cardcontent;

        public int getCardid() {
            return cardid;
        }

        public String getCardname() {
            return cardname;
        }

        public String getCardcontent() {
            return cardcontent;
        }
    }

    /** A coupon of the game. */
    public static class CouponListBean {
        private float amount;

        public float getAmount() {
            return amount;
        }
    }

    /** A label shown on the game. */
    public static class GameLabelsBean {
        private String label_name;
        private String text_color;

        public String getLabel_name() {
            return label_name;
        }

        public String getText_color() {
            return text_color;
        }
    }
}
