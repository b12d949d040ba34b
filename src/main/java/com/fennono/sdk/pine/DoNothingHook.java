package com.fennono.sdk.pine;

import com.fennono.sdk.log.FennoNoLog;

import top.canyie.pine.Pine;
import top.canyie.pine.callback.MethodHook;

/**
 * One instance is created per hooked target; both installHooks and hookMethods reuse this class
 * for every target.
 */
class DoNothingHook extends MethodHook {
    public DoNothingHook() {
    }

    @Override
    public void afterCall(Pine.CallFrame callFrame) throws Throwable {
        super.afterCall(callFrame);
    }

    @Override
    public void beforeCall(Pine.CallFrame callFrame) throws Throwable {
        FennoNoLog.debug(">>>>>>>>>>>>>>beforeCall " + callFrame.method);
        super.beforeCall(callFrame);
        callFrame.setResult(1);
    }
}
