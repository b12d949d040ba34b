package com.quavizo.app.core.data.model.banner;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

/** One banner slide: its picture and where a tap leads (page_type with param). */
public class BannerVo {
    private String pic;
    private int type;
    private int game_type;
    private String jump_target;
    private String page_type;
    private AppBaseJumpInfoBean.ParamBean param;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getJump_target() {
        return jump_target;
    }

    public void setJump_target(String jump_target) {
        this.jump_target = jump_target;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }

    public void setParam(AppBaseJumpInfoBean.ParamBean param) {
        this.param = param;
    }

    public AppBaseJumpInfoBean getJumpInfo() {
        return new AppJumpInfoBean(page_type, param);
    }
}
