package com.quavizo.app.utils;

import com.quavizo.app.App;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.tool.AppUtil;

import java.io.File;

public class DownloadUtils {

    /** Hands a finished game download (its .apk) to the system installer. */
    public static void install(File file, GameExtraVo game) {
        AppUtil.installApk(App.getAppContext(), file);
    }
}
