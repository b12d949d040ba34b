package com.quavizo.app.audit.data.model.recommended;

/**
 * One guide: picture, title and the article's address.
 */
public class InformationVo {
    private String title;
    private String pic;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
