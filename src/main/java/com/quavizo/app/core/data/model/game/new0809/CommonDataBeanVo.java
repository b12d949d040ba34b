package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

/** What every module of a module page has: its title and subtitle (with colours) and its action entry. */
public class CommonDataBeanVo {
    public String module_title;
    public String module_title_color;
    public String module_sub_title;
    public String module_sub_title_color;
    public XingYouDataJumpInfoVo additional;

    /** A jump entry shown as an icon or a text pill. */
    public static class XingYouDataJumpInfoVo extends AppJumpInfoBean {
        public String icon;
        public String text;
        public String text_color;

        public XingYouDataJumpInfoVo() {
            super(null, null);
        }
    }
}
