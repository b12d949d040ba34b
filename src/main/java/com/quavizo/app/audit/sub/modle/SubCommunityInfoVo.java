package com.quavizo.app.audit.sub.modle;

/**
 * A user's community profile; is_friend is 1 when the logged-in user follows them.
 */
public class SubCommunityInfoVo {

    private String user_nickname;
    private String user_icon;
    private int is_friend;

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public boolean isFriend() {
        return is_friend == 1;
    }
}
