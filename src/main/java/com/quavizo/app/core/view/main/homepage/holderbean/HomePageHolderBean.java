package com.quavizo.app.core.view.main.homepage.holderbean;

import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;

/** A home-page section as one list row: the section's data; each render type has its own subclass. */
public class HomePageHolderBean {
    private MainHomePageDataVo.DateBean dateBean;

    public void setData(MainHomePageDataVo.DateBean dateBean) {
        this.dateBean = dateBean;
    }

    public void bindData(MainHomePageDataVo.DateBean dateBean) {
        setData(dateBean);
    }

    public MainHomePageDataVo.DateBean getDateBean() {
        return dateBean;
    }
}
