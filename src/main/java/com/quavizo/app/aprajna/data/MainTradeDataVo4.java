package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of market2024_trade_home_module (no page reads its data yet). */
public class MainTradeDataVo4 extends BaseVo {
}
