package com.quavizo.app.core.data.model.game.new0809.item;

import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.CommonDataBeanVo;

import java.util.List;

/** A grid of game cards; type picks the card badge ("mianfeiwan": coupon, "topjingxuan": label). */
public class CommonStyle1DataBeanVo extends CommonDataBeanVo {
    public String type;
    public List<GameInfoVo> data;
}
