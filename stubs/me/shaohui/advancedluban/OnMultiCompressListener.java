/*
 * Stand-in for me.shaohui.advancedluban.OnMultiCompressListener (the AdvancedLuban library, not
 * served here): told, on the main thread, how compressing a list of images went.
 */
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
