package com.fennono.sdk.pine;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.fennono.sdk.log.FennoNoLog;

import java.lang.reflect.Field;

import top.canyie.pine.Pine;
import top.canyie.pine.callback.MethodHook;

class GLSurfaceViewInvokeOnAttachedToWindow extends MethodHook {
    public GLSurfaceViewInvokeOnAttachedToWindow() {
    }

    @Override
    public void afterCall(Pine.CallFrame callFrame) throws Throwable {
        super.afterCall(callFrame);
    }

    @Override
    public void beforeCall(Pine.CallFrame callFrame) throws Throwable {
        super.beforeCall(callFrame);
        // Clear the view's detached flag so it is treated as attached
        try {
            Field f = GLSurfaceView.class.getDeclaredField("mDetached");
            f.setAccessible(true);
            f.set(callFrame.thisObject, false);
        } catch (Exception e) {
            FennoNoLog.debug(Log.getStackTraceString(e));
        }
    }
}
