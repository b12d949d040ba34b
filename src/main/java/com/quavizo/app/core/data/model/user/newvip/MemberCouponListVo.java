package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of /member/coupon_list: a page of the member coupons for games. */
public class MemberCouponListVo extends BaseVo {
    private List<MemberIndexVo.CouponListItem> data;

    public List<MemberIndexVo.CouponListItem> getData() {
        return data;
    }
}
