package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply whose data is a list of AopGameInfoVo. */
public class AopGameListVo extends BaseVo {
    private List<AopGameInfoVo> data;

    public List<AopGameInfoVo> getData() {
        return data;
    }

    public void setData(List<AopGameInfoVo> data) {
        this.data = data;
    }
}
