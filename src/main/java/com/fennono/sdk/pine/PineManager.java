package com.fennono.sdk.pine;

import android.util.Log;

import com.fennono.sdk.log.FennoNoLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import top.canyie.pine.Pine;
import top.canyie.pine.callback.MethodHook;

public class PineManager {
    public static final String tag = "hookdev";
    public static final List<MethodHook.Unhook> unhooks = new ArrayList<>();

    /**
     * All four hooks share one try block, so one failed lookup stops the remaining hooks from
     * being installed.
     */
    public static void installHooks() {
        try {
            Method forceScopedDisconnect = Class.forName("android.view.Surface").getDeclaredMethod("forceScopedDisconnect");
            // Handles from these hooks are not kept in unhooks, so unhookAll never removes them.
            Pine.hook(forceScopedDisconnect, new DoNothingHook());
            Method surfaceDestroy = Class.forName("android.view.Surface").getDeclaredMethod("destroy");
            Pine.hook(surfaceDestroy, new DoNothingHook());
            final Method onAttachedToWindow = Class.forName("android.opengl.GLSurfaceView").getDeclaredMethod("onAttachedToWindow");
            Pine.hook(onAttachedToWindow, new GLSurfaceViewInvokeOnAttachedToWindow());
            final Method onDetachedFromWindow = Class.forName("android.opengl.GLSurfaceView").getDeclaredMethod("onDetachedFromWindow");
            Pine.hook(onDetachedFromWindow, new GLSurfaceViewInvokeOnDetachedFromWindow());
        } catch (Exception e) {
            FennoNoLog.debug(Log.getStackTraceString(e));
        }
    }

    /**
     * Hooks the ';'-separated methods, looked up in className through clz's class loader,
     * or in clz itself when className is empty.
     */
    public static void hookMethods(Class<?> clz, String className, String methodNames) {
        if (clz != null) {
            try {
                ClassLoader cl = clz.getClassLoader();
                String[] methods = methodNames.split(";");
                // Earlier handles are dropped here, so unhookAll only reaches hooks from the
                // latest call.
                unhooks.clear();

                for (int i = 0; i < methods.length; ++i) {
                    String name = methods[i];
                    MethodHook.Unhook unhook;
                    // A className that is empty or only whitespace falls back to clz.
                    if (className != null && !className.trim().isEmpty()) {
                        // A null loader means nothing is hooked for a named class.
                        if (cl != null) {
                            unhook = Pine.hook(cl.loadClass(className).getDeclaredMethod(name), new DoNothingHook());
                            unhooks.add(unhook);
                        }
                    } else {
                        unhook = Pine.hook(clz.getDeclaredMethod(name), new DoNothingHook());
                        unhooks.add(unhook);
                    }
                }
            } catch (Exception e) {
                FennoNoLog.debug(Log.getStackTraceString(e));
            }
        }
    }

    public static void unhookAll() {
        Iterator<MethodHook.Unhook> iterator = unhooks.iterator();

        while (iterator.hasNext()) {
            MethodHook.Unhook unhook = iterator.next();
            unhook.unhook();
        }

    }
}
