package com.quavizo.app.core.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;

/**
 * Reply of trade_goods_order: the order to pay.
 */
public class PayBeanVo extends BaseVo {
    private PayInfoVo.DataBean data;

    public PayInfoVo.DataBean getData() {
        return data;
    }
}
