/*
 * Holds a single title string, given at construction and changeable later through its setter.
 */
package com.quavizo.app.audit.view.transaction.model;

public class TradeHeaderVo {
    private String title;

    public TradeHeaderVo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
