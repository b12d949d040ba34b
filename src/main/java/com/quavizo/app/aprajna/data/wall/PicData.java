package com.quavizo.app.aprajna.data.wall;

/** One picture of the wall: its image, download and follow counts, and an optional link. */
public class PicData {
    public String pic;
    public int xiazai;
    public int guanzhu;
    /** When set, the picture opens this page instead of its detail. */
    public String url;
}
