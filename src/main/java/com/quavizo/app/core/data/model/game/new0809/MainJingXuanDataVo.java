package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

import java.util.List;

/** The module items of the featured page (/game/hall_jx), one class per kind of module. */
public class MainJingXuanDataVo {

    /** One recommended game. */
    public static class DanTuiItemDataBeanVo extends CommonDataBeanVo {
        public GameInfoVo mGameInfoVo;
    }

    /** An activity picture (tap: its jump) above a list of games. */
    public static class HuoDongTuTuiItemDataBeanVo extends CommonDataBeanVo {
        public AppJumpInfoBean mJumpInfoVo;
        public List<GameInfoVo> data;
    }

    /** Pills, each opening its own jump. */
    public static class MoreTuiJianDataBeanVo extends CommonDataBeanVo {
        public List<XingYouDataJumpInfoVo> data;
    }

    /** A sliding row of pictures, each opening its own jump. */
    public static class HuaDongDataBeanVo {
        public List<AppJumpInfoBean> data;
    }
}
