package com.quavizo.app.core.data.model.message;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

/** Reply of /message/interaction: a page of likes and replies to the user, newest first. */
public class InteractiveMessageListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /** The review (comment) and question concerned. */
        private int cid;
        private int qid;
        /** 1 liked my review, 2 replied to me, 3 liked my reply, 4 liked my answer. */
        private int type;
        /** Who did it. */
        private CommunityInfoVo community_info;
        private String content;
        /** In seconds. */
        private long add_time;
        private long create_time;

        public int getId() {
            return id;
        }

        public int getCid() {
            return cid;
        }

        public int getQid() {
            return qid;
        }

        public int getType() {
            return type;
        }

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
