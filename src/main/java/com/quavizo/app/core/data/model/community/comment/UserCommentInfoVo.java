package com.quavizo.app.core.data.model.community.comment;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

/**
 * Reply data of comment_user_list: the user (with the review count) and one page of reviews.
 */
public class UserCommentInfoVo {

    public static class DataBean {
        private CommunityInfoVo community_info;
        private List<CommentInfoVo.DataBean> list;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public List<CommentInfoVo.DataBean> getList() {
            return list;
        }
    }
}
