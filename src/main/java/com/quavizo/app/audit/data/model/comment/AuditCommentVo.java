/*
 * Holds one comment record: its author, the game it belongs to, like and reply counters, reward
 * amounts, attached pictures, nested replies and verification state. Most fields are private and
 * reached through plain getters and setters that store and return values as given. play_count and
 * is_gf are public and have no accessors. getGamename is the only accessor with logic: it may
 * reformat the stored name depending on two global flags in Setting. The picture list is reached
 * through getPic_list and setPic_list, although the field is named pics.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.Setting;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.utils.CommonUtils;

import java.util.List;

public class AuditCommentVo {

    private int answer_level;
    private String cid; // 评论ID
    private int comment_layout_type;
    private int comment_level;
    /**
     * Has a getter but no setter in this class.
     */
    private AuditCommunityInfoVo community_info; //论坛帖子信息
    private String content; // 评论内容
    private String fail_reason; // 拒绝原因
    private int floor; // 楼层
    private String game_type;
    private String gameicon; // 游戏icon
    private String gameid; // 游戏id
    private String gamename; // 游戏名称
    private String genre_name; // 游戏类型
    private String genre_str;
    private int hq_status;
    private int like_count; // 点赞人数
    private List<String> like_user_icon_list; //点赞用户头像链接
    private int me_like; // 当前用户是否点赞
    private int modify_count; //修改次数
    private String nickname; // 用户昵称
    private int pay_level;
    /**
     * The element type comes from the game-item model, so comment pictures have the same PicBean
     * shape.
     */
    private List<AuditGameItemListVo.PicBean> pics; // 评论图集
    private String release_time; // 发表时间
    private int reply_count; // 回复数量
    private List<AuditReplyInfoVo> reply_list;
    private int reward_gold_amount; //打赏的金币
    /**
     * Readable through getReward_integral, but this class has no setter for it, unlike
     * reward_intergral_amount below it.
     */
    private int reward_integral;
    private int reward_intergral_amount; //打赏的积分
    private int sign_level;
    /**
     * play_count and is_gf are public and have no getters or setters, so callers read and write
     * them directly.
     */
    public int play_count;
    public int is_gf; //是否是官方游戏

    private int user_level; // 用户级别
    private String uid; // 用户ID
    private String user_icon; // 用户头像
    private String user_nickname; // 用户昵称
    private int verify_status; // 审核状态
    private int view_count; // 浏览次数


    /**
     * Getters return fields directly. An int that was never set reads as 0, and a String or list
     * reads as null.
     */
    public int getAnswer_level() {
        return answer_level;
    }

    public String getCid() {
        return cid;
    }

    public int getComment_layout_type() {
        return comment_layout_type;
    }

    public int getComment_level() {
        return comment_level;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public String getContent() {
        return content;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public int getFloor() {
        return floor;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGameid() {
        return gameid;
    }

    /**
     * Returns gamename passed through CommonUtils.formatGameName when Setting.gameNameFormatEnabled
     * or Setting.gameNameFormatEnabledAlt is true, and
     * unchanged otherwise. Both flags lead to the same call. setGamename stores the raw value, so
     * this getter and the stored field can differ.
     */
    public String getGamename() {
        if (Setting.gameNameFormatEnabled) {
            return CommonUtils.formatGameName(gamename);
        }
        if (Setting.gameNameFormatEnabledAlt) {
            return CommonUtils.formatGameName(gamename);
        }
        return gamename;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public int getHq_status() {
        return hq_status;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<String> getLike_user_icon_list() {
        return like_user_icon_list;
    }

    public int getMe_like() {
        return me_like;
    }

    public int getModify_count() {
        return modify_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPay_level() {
        return pay_level;
    }

    /**
     * The accessor name is pic_list while the field is pics. Anything that maps data by field name
     * rather than by accessor name sees pics.
     */
    public List<AuditGameItemListVo.PicBean> getPic_list() {
        return pics;
    }

    public String getRelease_time() {
        return release_time;
    }

    public int getReply_count() {
        return reply_count;
    }

    /**
     * Returns the stored list of nested replies. reply_count is kept separately, so the count and
     * the list size are not tied together here.
     */
    public List<AuditReplyInfoVo> getReply_list() {
        return reply_list;
    }

    public int getReward_gold_amount() {
        return reward_gold_amount;
    }

    public int getReward_integral() {
        return reward_integral;
    }

    public int getReward_intergral_amount() {
        return reward_intergral_amount;
    }

    public int getSign_level() {
        return sign_level;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public int getUser_level() {
        return user_level;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public int getView_count() {
        return view_count;
    }

    /**
     * Setters do no checks or conversions; each stores its argument as given, including null.
     */
    public void setAnswer_level(int answer_level) {
        this.answer_level = answer_level;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComment_layout_type(int comment_layout_type) {
        this.comment_layout_type = comment_layout_type;
    }

    public void setComment_level(int comment_level) {
        this.comment_level = comment_level;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public void setGenre_str(String genre_str) {
        this.genre_str = genre_str;
    }

    public void setHq_status(int hq_status) {
        this.hq_status = hq_status;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLike_user_icon_list(List<String> like_user_icon_list) {
        this.like_user_icon_list = like_user_icon_list;
    }

    public void setMe_like(int me_like) {
        this.me_like = me_like;
    }

    public void setModify_count(int modify_count) {
        this.modify_count = modify_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPay_level(int pay_level) {
        this.pay_level = pay_level;
    }

    /**
     * Stores the given list reference, not a copy.
     */
    public void setPic_list(List<AuditGameItemListVo.PicBean> pics) {
        this.pics = pics;
    }



    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setReply_list(List<AuditReplyInfoVo> reply_list) {
        this.reply_list = reply_list;
    }


    public void setReward_gold_amount(int reward_gold_amount) {
        this.reward_gold_amount = reward_gold_amount;
    }

    /**
     * No setter exists for reward_integral; this one sets the separately named
     * reward_intergral_amount.
     */
    public void setReward_intergral_amount(int reward_intergral_amount) {
        this.reward_intergral_amount = reward_intergral_amount;
    }

    public void setSign_level(int sign_level) {
        this.sign_level = sign_level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    /**
     * Stores verify_status as given; no range of values is checked here.
     */
    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public void setView_count(int view_count) {
        // The class defines no equals, hashCode or toString, so two instances compare by identity
        // even when every field matches.
        this.view_count = view_count;
    }
}
