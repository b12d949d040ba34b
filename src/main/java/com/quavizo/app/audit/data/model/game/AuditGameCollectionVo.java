package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply of game_container: one collection with its title, description and games.
 */
public class AuditGameCollectionVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String description;
        private List<AuditGameInfoVo> list;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public List<AuditGameInfoVo> getList() {
            return list;
        }
    }
}
