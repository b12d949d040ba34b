package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of market2024_trade_home1 (no page reads its data yet). */
public class MainTradeDataVo1 extends BaseVo {
}
