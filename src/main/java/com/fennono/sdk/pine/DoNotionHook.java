package com.fennono.sdk.pine;

import com.fennono.sdk.log.FennoNoLog;

import top.canyie.pine.Pine;
import top.canyie.pine.callback.MethodHook;

/**
 * One instance is created per hooked target; both installHooks and hookMethods reuse this class
 * for every target.
 */
class DoNotionHook extends MethodHook {
    public DoNotionHook() {
    }

    @Override
    public void a(Pine.CallFrame callFrame) throws Throwable {
        super.a(callFrame);
    }

    @Override
    public void b(Pine.CallFrame callFrame) throws Throwable {
        FennoNoLog.debug(">>>>>>>>>>>>>>beforeCall " + callFrame.a);
        super.b(callFrame);
        callFrame.h(1);
    }
}
