package com.quavizo.app.core.data.model.nodata;

/**
 * The footer row that tells the end of a paged list has been reached.
 */
public class NoMoreDataVo {

    /** The text to show; null for the row's own wording. */
    public String msg;
}
