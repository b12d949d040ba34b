package com.quavizo.app.core.data.model.banner;

import java.util.List;

/** A banner module: its slides, its height in dp (86: a 710:180 picture) and whether it turns by itself. */
public class BannerListVo {
    private List<BannerVo> data;
    public int itemHeightDp = 156;
    public boolean isLoop;

    public List<BannerVo> getData() {
        return data;
    }
}
