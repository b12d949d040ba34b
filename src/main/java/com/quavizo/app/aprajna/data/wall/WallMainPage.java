package com.quavizo.app.aprajna.data.wall;

import java.util.List;

/** The wall's first page (marketv2_tuku_index): banner, hot and new pictures, types and topics. */
public class WallMainPage {
    public List<PicData> lunbolist;
    public List<PicData> douzaiyonglist;
    public List<PicData> anlilist;
    public List<Tag> lx_list;
    public List<Block> zt_list;

    /** A picture type. */
    public static class Tag {
        public String lx_name;
        public String color;
    }

    /** A topic with its pictures. */
    public static class Block {
        public String zt_name;
        public List<PicData> tulist;
    }
}
