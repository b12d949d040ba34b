package com.quavizo.app.base.holder;

import android.content.Context;

import com.quavizo.app.core.AppJumpAction;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

/**
 * An item holder whose rows open app pages from server jump data (page_type + param).
 * Nothing opens while the row has no host page.
 */
public abstract class BaseItemHolder<T, VH extends AbsHolder> extends AbsItemHolder<T, VH> {

    public BaseItemHolder(Context context) {
        super(context);
    }

    protected void appJump(AppBaseJumpInfoBean appJump) {
        if (_mFragment != null) {
            _mFragment.appJumpAction(appJump);
        }
    }

    protected void appJump(String pageType, AppBaseJumpInfoBean.ParamBean param) {
        appJump(new AppJumpInfoBean(pageType, param));
    }
}
