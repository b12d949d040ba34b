package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply whose data is a list of AopCouponInfoVo. */
public class AopCouponListVo extends BaseVo {
    private List<AopCouponInfoVo> data;

    public List<AopCouponInfoVo> getData() {
        return data;
    }

    public void setData(List<AopCouponInfoVo> data) {
        this.data = data;
    }
}
