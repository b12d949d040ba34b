package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

/** The module items of new games. */
public class MainXingYouDataVo {

    /** The latest games, as a sliding row of cards. */
    public static class ZuiXingShangJiaDataBeanVo extends CommonDataBeanVo {
        public List<GameInfoVo> data;
    }
}
