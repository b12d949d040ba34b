package com.quavizo.app.audit2.data.circle;

/**
 * A section title row of the circle list.
 */
public class AuditCircleTitleVo {

    private final String title;

    public AuditCircleTitleVo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
