package com.quavizo.app.core.data.model.game.detail;

/** The refund entry row of a game's detail page (it carries no data of its own). */
public class GameRefundVo {
}
