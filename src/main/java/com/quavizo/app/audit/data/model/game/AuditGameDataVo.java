package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * Reply of gameinfo / market2024_gameinfo: the game of the detail page.
 */
public class AuditGameDataVo extends BaseVo {

    private AuditGameInfoVo data;

    public AuditGameInfoVo getData() {
        return data;
    }
}
