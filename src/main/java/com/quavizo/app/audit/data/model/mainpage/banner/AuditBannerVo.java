package com.quavizo.app.audit.data.model.mainpage.banner;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

/**
 * One slide of a banner: its picture and where a tap leads (page_type with param).
 */
public class AuditBannerVo {

    private String pic;
    private int type;
    private int game_type;
    private String jump_target;
    private String page_type;
    private AppBaseJumpInfoBean.ParamBean param;

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getJump_target() {
        return jump_target;
    }

    public String getPage_type() {
        return page_type;
    }

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }

    public AppBaseJumpInfoBean getJumpInfo() {
        return new AppJumpInfoBean(page_type, param);
    }
}
