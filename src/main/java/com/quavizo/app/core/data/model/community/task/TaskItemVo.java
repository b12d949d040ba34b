package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of community_newbie_tasklist: the tasks with their reward and state. */
public class TaskItemVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int tid;
        private String title;
        private String description;
        private int integral;
        /** 0 not done, 1 done and the reward can be taken, 2 reward taken. */
        private int status;

        public int getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getIntegral() {
            return integral;
        }

        public int getStatus() {
            return status;
        }
    }
}
