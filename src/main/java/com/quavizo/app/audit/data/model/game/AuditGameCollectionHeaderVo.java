package com.quavizo.app.audit.data.model.game;

/**
 * The description row at the top of a game list or collection.
 */
public class AuditGameCollectionHeaderVo {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
