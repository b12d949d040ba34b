package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of market2024_trade_home2 and market2024_trade_home3 (no page reads its data yet). */
public class MainTradeDataVo2 extends BaseVo {
}
