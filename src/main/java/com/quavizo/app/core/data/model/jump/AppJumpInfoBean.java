package com.quavizo.app.core.data.model.jump;

/** A jump entry with a picture of its own (menu images, float ads): page_type, param and pic. */
public class AppJumpInfoBean extends AppBaseJumpInfoBean {
    public String pic;

    public AppJumpInfoBean(String page_type, ParamBean param) {
        super(page_type, param);
    }
}
