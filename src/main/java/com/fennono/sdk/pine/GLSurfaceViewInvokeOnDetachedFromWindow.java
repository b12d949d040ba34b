package com.fennono.sdk.pine;

import android.opengl.GLSurfaceView;

import com.fennono.sdk.log.FennoNoLog;

import java.lang.reflect.Field;

import top.canyie.pine.Pine;
import top.canyie.pine.callback.MethodHook;

/**
 * A single instance hooks onDetachedFromWindow for every GLSurfaceView, so glThread holds
 * whichever view's thread was saved last.
 */
class GLSurfaceViewInvokeOnDetachedFromWindow extends MethodHook {
    // GL thread taken from the view in beforeCall() and put back in afterCall()
    public Object glThread = null;

    public GLSurfaceViewInvokeOnDetachedFromWindow() {
    }

    @Override
    public void afterCall(Pine.CallFrame callFrame) throws Throwable {
        super.afterCall(callFrame);
        // Skipped when beforeCall() saved nothing; reflection errors here are not caught and
        // propagate to the caller.
        if(glThread!=null){
            Field f = GLSurfaceView.class.getDeclaredField("mGLThread");
            f.setAccessible(true);
            f.set(callFrame.thisObject, glThread);
            Field fDetach = GLSurfaceView.class.getDeclaredField("mDetached");
            fDetach.setAccessible(true);
            fDetach.set(callFrame.thisObject, false);
        }
    }

    @Override
    public void beforeCall(Pine.CallFrame callFrame) throws Throwable {
        super.beforeCall(callFrame);
        Field f = null;
        try {
            f = GLSurfaceView.class.getDeclaredField("mGLThread");
            f.setAccessible(true);
            glThread = f.get(callFrame.thisObject);
            // The saved value is restored to the view in afterCall(), which also clears mDetached.
            f.set(callFrame.thisObject, null);
        } catch (Exception e) {
            FennoNoLog.debug("onDetachedFromWindow: " + e.getMessage());
        }
    }
}
