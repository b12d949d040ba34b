package com.quavizo.app.core.data.model.game.search;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of the game search page request (no page reads its data yet). */
public class GameSearchDataVo extends BaseVo {
}
