package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of the news lists (market_game_news, market_game_news_qq).
 */
public class InformationListVo extends BaseVo {

    private List<InformationVo> data;

    public List<InformationVo> getData() {
        return data;
    }
}
