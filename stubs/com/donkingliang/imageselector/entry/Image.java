/*
 * Stand-in for com.donkingliang.imageselector.entry.Image (the app's fork of ImageSelector, not
 * served here): one picture for PreviewActivity. The app calls it only under the fork's short
 * names, kept here: k(type) with 0 a local file and 1 a web image, h(path), f(high-res path).
 */
package com.donkingliang.imageselector.entry;

import java.io.Serializable;

public class Image implements Serializable {

    private int type;
    private String path;
    private String highPath;

    /** Sets the type: 0 a local file path, 1 a web URL. */
    public void k(int type) {
        this.type = type;
    }

    /** Sets the path or URL. */
    public void h(String path) {
        this.path = path;
    }

    /** Sets the path or URL of the high-resolution picture, shown in preference to h's. */
    public void f(String highPath) {
        this.highPath = highPath;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getHighPath() {
        return highPath;
    }
}
