package com.quavizo.app.audit.data.model;

import java.util.List;

/**
 * The next shell's recommend page: hot goods, newest goods on sale and goods just sold.
 */
public class MainData {
    public List<BuyData> list_rm;
    public List<BuyData> list_zs;
    public List<BuyData> list_ys;

    public static class BuyData {
        public int gid;
        public String gameid;
        public String gamename;
        public String gameicon;
        public String goods_price;
        public String goods_pic;
    }
}
