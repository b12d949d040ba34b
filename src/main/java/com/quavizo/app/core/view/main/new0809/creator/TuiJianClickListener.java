/*
 * Forwards a click to MainPageTuiJianCreator.onTabItemClick together with the tab, position,
 * title, params map and adapter captured at construction, so one listener instance is bound to one
 * tab entry.
 */
package com.quavizo.app.core.view.main.new0809.creator;

import android.view.View;

import java.util.Map;

public final class TuiJianClickListener implements View.OnClickListener {
    public final MainPageTuiJianCreator creator;
    public final MainPageTuiJianCreator.TabInfoListVo tabInfo;
    public final Integer position;
    public final String title;
    public final Map params;
    public final MainPageTuiJianCreator.GameAdapter adapter;

    public TuiJianClickListener(MainPageTuiJianCreator mainPageTuiJianCreator, MainPageTuiJianCreator.TabInfoListVo tabInfoListVo, Integer num, String str, Map map, MainPageTuiJianCreator.GameAdapter gameAdapter) {
        this.creator = mainPageTuiJianCreator;
        this.tabInfo = tabInfoListVo;
        this.position = num;
        this.title = str;
        this.params = map;
        this.adapter = gameAdapter;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed as the last argument; every other argument is the final value
        // captured when the listener was built.
        MainPageTuiJianCreator.onTabItemClick(this.creator, this.tabInfo, this.position, this.title, this.params, this.adapter, view);
    }
}
