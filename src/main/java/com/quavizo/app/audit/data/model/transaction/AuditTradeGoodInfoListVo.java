package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of trade_goods_list; msg carries the list's refresh time (sent back as r_time).
 */
public class AuditTradeGoodInfoListVo extends BaseVo {
    private List<AuditTradeGoodInfoVo> data;

    public List<AuditTradeGoodInfoVo> getData() {
        return data;
    }

    public void setData(List<AuditTradeGoodInfoVo> data) {
        this.data = data;
    }
}
