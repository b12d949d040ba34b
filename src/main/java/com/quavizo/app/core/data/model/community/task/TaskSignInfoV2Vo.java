package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of community_sign_page_v2: the week's sign-in days and whether today is signed. */
public class TaskSignInfoV2Vo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_sign;
        private int sign_days;
        private int integral;
        private List<SignListBean> sign_list;

        public boolean isSigned() {
            return is_sign == 1;
        }

        public int getSign_days() {
            return sign_days;
        }

        public int getIntegral() {
            return integral;
        }

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        /** One day of the week's sign-in strip. */
        public static class SignListBean {
            private int week_num;
            private int reward_integral;
            private boolean is_signed;

            public int getWeek_num() {
                return week_num;
            }

            public int getReward_integral() {
                return reward_integral;
            }

            public boolean isIs_signed() {
                return is_signed;
            }
        }
    }
}
