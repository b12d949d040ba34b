package com.quavizo.app.core.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.tool.AppUtil;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.sdcard.SdCardManager;

import java.io.File;

import fennono.version.VersionClickListener;

/**
 * The new-version dialog: the version and what changed, "update" (downloads the package, showing
 * its progress in the title, then hands it to the installer) and "cancel" (closes the dialog and
 * runs the cancel action, which for a forced update leaves the app).
 */
public class VersionDialogHelper {

    private final Activity activity;
    private final Runnable onCancel;
    private CustomDialog dialog;

    public VersionDialogHelper(Activity activity, Runnable onCancel) {
        this.activity = activity;
        this.onCancel = onCancel;
    }

    public CustomDialog getDialog() {
        return dialog;
    }

    public void showVersion(VersionVo.DataBean version) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_version, null);
        dialog = new CustomDialog(activity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        dialog.setCancelable(false);
        TextView title = view.findViewById(R.id.tv_version_dialog_title);
        TextView update = view.findViewById(R.id.tv_version_dialog_update);
        TextView cancel = view.findViewById(R.id.tv_version_dialog_cancel);
        title.setText("发现新版本 " + version.getVersion());
        ((TextView) view.findViewById(R.id.tv_version_dialog_content)).setText(version.getContent());
        VersionClickListener listener = new VersionClickListener(this, version, view.findViewById(R.id.ll_version_dialog_body),
                title, view.findViewById(R.id.ll_version_dialog_footer), update, cancel);
        update.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        dialog.show();
    }

    /** A tap on the dialog's update or cancel button. */
    public static void handleVersionClick(VersionDialogHelper helper, VersionVo.DataBean version, LinearLayout body,
                                          TextView title, LinearLayout footer, TextView update, TextView cancel, View view) {
        if (view == cancel) {
            helper.dialog.dismiss();
            if (helper.onCancel != null) {
                helper.onCancel.run();
            }
        } else if (view == update) {
            footer.setVisibility(View.GONE);
            title.setText("正在下载 0%");
            OkDownload.request("app_update_" + version.getVersion(), OkGo.get(version.getUrl()))
                    .folder(SdCardManager.getInstance().getDownloadDir().getPath())
                    .fileName("update_" + version.getVersion() + ".apk")
                    .register(new DownloadListener("version_dialog") {
                        @Override
                        public void onStart(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                            if (helper.activity.isFinishing()) {
                                unregisterLater("app_update_" + version.getVersion(), this);
                                return;
                            }
                            title.setText("正在下载 " + Math.round(progress.fraction * 100) + "%");
                        }

                        @Override
                        public void onError(Progress progress) {
                            unregisterLater("app_update_" + version.getVersion(), this);
                            title.setText("下载失败，请重试");
                            footer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            unregisterLater("app_update_" + version.getVersion(), this);
                            helper.dialog.dismiss();
                            AppUtil.installApk(helper.activity, file);
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }
                    })
                    .start();
        }
    }

    /** Drops the listener from the download task once the current callback dispatch is over. */
    private static void unregisterLater(final String tag, final DownloadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = OkDownload.getInstance().getTask(tag);
                if (task != null) {
                    task.unRegister(listener);
                }
            }
        });
    }
}
