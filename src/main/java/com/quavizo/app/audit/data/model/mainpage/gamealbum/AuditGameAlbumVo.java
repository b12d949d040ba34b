package com.quavizo.app.audit.data.model.mainpage.gamealbum;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * An album row (tp_type 2): picture, title, description, comma-separated labels and its jump.
 */
public class AuditGameAlbumVo {

    private String pic;
    private String title;
    private String description;
    private String labels;
    private String page_type;
    private AppBaseJumpInfoBean.ParamBean param;

    public AuditGameAlbumVo(String pic, String title, String description, String labels,
                            String page_type, AppBaseJumpInfoBean.ParamBean param) {
        this.pic = pic;
        this.title = title;
        this.description = description;
        this.labels = labels;
        this.page_type = page_type;
        this.param = param;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLabels() {
        return labels;
    }

    public String getPage_type() {
        return page_type;
    }

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }
}
