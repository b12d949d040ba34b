package com.quavizo.app.audit.data.model.mainpage.banner;

import java.util.List;

/**
 * The banner row of a list: all its slides.
 */
public class AuditBannerListVo {

    private List<AuditBannerVo> data;

    public AuditBannerListVo(List<AuditBannerVo> data) {
        this.data = data;
    }

    public List<AuditBannerVo> getData() {
        return data;
    }
}
