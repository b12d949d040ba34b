package com.quavizo.app.core.data.model.game.new0809.item;

import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

/** A titled list of games, each row with its tag when has_tag; additional is the action text by the title. */
public class MainPageItemVo {
    public String module_title;
    public String module_title_color;
    public boolean has_tag;
    public AdditionalVo additional;
    public List<GameInfoVo> data;

    public static class AdditionalVo extends AppBaseJumpInfoBean {
        public String text;
        public String textcolor;

        public AdditionalVo() {
            super(null, null);
        }
    }
}
