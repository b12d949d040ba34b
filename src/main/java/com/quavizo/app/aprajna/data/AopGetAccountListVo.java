package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply whose data is a list of AopGetAccountVo. */
public class AopGetAccountListVo extends BaseVo {
    private List<AopGetAccountVo> data;

    public List<AopGetAccountVo> getData() {
        return data;
    }

    public void setData(List<AopGetAccountVo> data) {
        this.data = data;
    }
}
