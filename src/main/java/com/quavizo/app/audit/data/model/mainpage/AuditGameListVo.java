package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of a plain list of games (gamelist, trade_user_game).
 */
public class AuditGameListVo extends BaseVo {

    private List<AuditGameInfoVo> data;

    public List<AuditGameInfoVo> getData() {
        return data;
    }
}
