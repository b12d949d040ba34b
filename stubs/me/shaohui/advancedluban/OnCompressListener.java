/*
 * Stand-in for me.shaohui.advancedluban.OnCompressListener (the AdvancedLuban library, not served
 * here): told, on the main thread, how compressing one image went.
 */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
