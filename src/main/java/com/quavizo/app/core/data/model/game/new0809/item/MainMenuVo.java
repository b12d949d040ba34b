package com.quavizo.app.core.data.model.game.new0809.item;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

/** A row of menu entries (icon and title), each opening its own jump. */
public class MainMenuVo {
    public List<DataBean> data;

    public static class DataBean extends AppBaseJumpInfoBean {
        public String icon;
        public String title;

        public DataBean() {
            super(null, null);
        }
    }
}
