package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

/** Reply of /member/index: the VIP home's member state, ads, activities, coupons and games. */
public class MemberIndexVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdInfo> ad_info;
        private List<AdInfo> hd_info;
        private List<AdInfo> hd_more;
        private List<CouponListItem> coupon_list;
        private List<GameInfoVo> benefit_list;
        private String coupon_more;
        private String benefit_more;
        private String demo_url;
        private String user_help_url;
        /** 1: a member. */
        private int status;
        /** Membership end, in seconds. */
        private long expiry_time;
        /** 1: today's lottery draw is still open. */
        private int day_status;

        public List<AdInfo> getAd_info() {
            return ad_info;
        }

        public List<AdInfo> getHd_info() {
            return hd_info;
        }

        public List<AdInfo> getHd_more() {
            return hd_more;
        }

        public List<CouponListItem> getCoupon_list() {
            return coupon_list;
        }

        public List<GameInfoVo> getBenefit_list() {
            return benefit_list;
        }

        public String getCoupon_more() {
            return coupon_more;
        }

        public String getBenefit_more() {
            return benefit_more;
        }

        public String getDemo_url() {
            return demo_url;
        }

        public String getUser_help_url() {
            return user_help_url;
        }

        public int getStatus() {
            return status;
        }

        public long getExpiry_time() {
            return expiry_time;
        }

        public int getDay_status() {
            return day_status;
        }

        public void setDay_status(int day_status) {
            this.day_status = day_status;
        }
    }

    /** An ad, activity menu entry or activity: picture, texts, show period and where it leads. */
    public static class AdInfo {
        private String pic;
        private String pic_new;
        private String title;
        private String sub_title;
        private String show_start_time;
        private String show_end_time;
        private String page_type;
        private AppBaseJumpInfoBean.ParamBean param;

        public String getPic() {
            return pic;
        }

        public String getPic_new() {
            return pic_new;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getShow_start_time() {
            return show_start_time;
        }

        public String getShow_end_time() {
            return show_end_time;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }
    }

    /** A recharge coupon members can claim; status 10: claimed. */
    public static class CouponListItem {
        private int id;
        private int amount;
        private String title;
        private int status;

        public int getId() {
            return id;
        }

        public int getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
