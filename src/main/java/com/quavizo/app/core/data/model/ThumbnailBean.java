package com.quavizo.app.core.data.model;

/**
 * One tile of a picked-pictures grid. type 1 is the "add" tile, 0 a picture; imageType says where
 * the picture comes from: 0 a local file, 1 the network, 2 a drawable resource.
 */
public class ThumbnailBean {
    private int type;
    private int imageType;
    private String localUrl;
    private String httpUrl;
    private int imageResId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
