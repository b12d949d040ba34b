package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * Reply of market_group_page.
 */
public class ReGameCircleDataVo extends BaseVo {

    private ReGameCircleVo data;

    public ReGameCircleVo getData() {
        return data;
    }
}
