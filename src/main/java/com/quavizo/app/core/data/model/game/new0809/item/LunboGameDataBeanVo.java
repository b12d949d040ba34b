package com.quavizo.app.core.data.model.game.new0809.item;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

/** The items of a "jx_gamelunbo" module: games shown as large cards. */
public class LunboGameDataBeanVo {
    public List<DataBean> data;

    public static class DataBean extends GameInfoVo {
    }
}
