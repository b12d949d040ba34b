package com.quavizo.app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lzy.okgo.model.Progress;
import com.quavizo.app.App;
import com.quavizo.app.core.data.model.game.GameExtraVo;

/**
 * One notification per downloading game (id = gameid), showing the download's progress.
 */
public class DownloadNotifyManager {
    private static final String CHANNEL_ID = "download";
    private static final DownloadNotifyManager INSTANCE = new DownloadNotifyManager();

    private boolean channelMade;

    public static DownloadNotifyManager getInstance() {
        return INSTANCE;
    }

    /** Shows or updates the notification of the game in progress.extra1 (a GameExtraVo). */
    public void updateNotify(Progress progress) {
        if (!(progress.extra1 instanceof GameExtraVo)) {
            return;
        }
        GameExtraVo game = (GameExtraVo) progress.extra1;
        Context context = App.getAppContext();
        makeChannel(context);
        boolean finished = progress.status == Progress.FINISH;
        int percent = (int) (progress.fraction * 100);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(finished ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setContentTitle(game.getGamename())
                .setContentText(finished ? "下载完成" : "正在下载 " + percent + "%")
                .setOnlyAlertOnce(true)
                .setOngoing(!finished)
                .setAutoCancel(finished);
        if (!finished) {
            builder.setProgress(100, percent, progress.totalSize <= 0);
        }
        NotificationManagerCompat.from(context).notify(game.getGameid(), builder.build());
    }

    public void cancelNotify(int gameid) {
        NotificationManagerCompat.from(App.getAppContext()).cancel(gameid);
    }

    private void makeChannel(Context context) {
        if (!channelMade && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        channelMade = true;
    }
}
