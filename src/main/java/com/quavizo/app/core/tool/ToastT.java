package com.quavizo.app.core.tool;

import android.content.Context;
import android.widget.Toast;

import com.quavizo.app.App;

/**
 * Short toasts. The kinds (normal, info, success, warning, error) share one plain look; the forms
 * without a Context use the application's.
 */
public class ToastT {

    private static void toast(Context context, CharSequence text) {
        Context ctx = context != null ? context : App.getAppContext();
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(CharSequence text) {
        toast(null, text);
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void showShort(CharSequence text) {
        toast(null, text);
    }

    public static void showMessage(CharSequence text) {
        toast(null, text);
    }

    public static void showToast(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void showWithContext(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void normal(CharSequence text) {
        toast(null, text);
    }

    public static void showNormal(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void info(CharSequence text) {
        toast(null, text);
    }

    public static void info(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void success(CharSequence text) {
        toast(null, text);
    }

    public static void success(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void success(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    public static void successMessage(CharSequence text) {
        toast(null, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void warning(CharSequence text) {
        toast(null, text);
    }

    public static void warning(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void warningRes(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    public static void error(CharSequence text) {
        toast(null, text);
    }

    public static void error(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void errorMessage(CharSequence text) {
        toast(null, text);
    }

    public static void showError(CharSequence text) {
        toast(null, text);
    }

    public static void showError(Context context, CharSequence text) {
        toast(context, text);
    }
}
