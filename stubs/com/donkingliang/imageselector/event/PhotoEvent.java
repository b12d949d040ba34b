/*
 * Stand-in for com.donkingliang.imageselector.event.PhotoEvent (the app's fork of ImageSelector,
 * not served here): the sticky EventBus event carrying the file paths of the pictures picked
 * through ImageSelectorUtils; a() (short name kept as the app calls it) returns them.
 */
package com.donkingliang.imageselector.event;

import java.util.List;

public class PhotoEvent {

    private final List<String> paths;

    public PhotoEvent(List<String> paths) {
        this.paths = paths;
    }

    /** The picked pictures' file paths. */
    public List<String> a() {
        return paths;
    }
}
