package com.quavizo.app.core.data.model.message;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of /message/list: a page of system messages, newest first. */
public class NewMessageListVo extends BaseVo {
    private List<MessageDateBean> data;

    public List<MessageDateBean> getData() {
        return data;
    }

    public static class MessageDateBean {
        private int id;
        private String title;
        private String content;
        /** In seconds. */
        private long add_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
