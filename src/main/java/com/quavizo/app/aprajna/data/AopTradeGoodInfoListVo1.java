package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply whose data is a list of AopTradeGoodInfoVo1. */
public class AopTradeGoodInfoListVo1 extends BaseVo {
    private List<AopTradeGoodInfoVo1> data;

    public List<AopTradeGoodInfoVo1> getData() {
        return data;
    }

    public void setData(List<AopTradeGoodInfoVo1> data) {
        this.data = data;
    }
}
