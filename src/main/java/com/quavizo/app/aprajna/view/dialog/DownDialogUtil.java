/*
 * Shows a download prompt with a banner image. On confirm it downloads an APK from
 * Setting.DOWNLOAD_URL into the download directory as temp.apk while a progress dialog tracks it,
 * then passes the file to AppUtil.installApk. showDownLoadDialog builds the prompt once and reuses
 * it. showProgressDialog resets the shared isClose and currentProgress fields, starts download and
 * shows progress. download streams the body to disk and reports through a DownLoadCallBack whose
 * progress calls are posted to the UI thread.
 */
package com.quavizo.app.aprajna.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.App;
import com.quavizo.app.Setting;
import com.quavizo.app.core.tool.AppUtil;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.network.OKHTTPUtil;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.sdcard.SdCardManager;
import com.quavizo.app.widget.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownDialogUtil {


    private Activity activity;
    private String apkFileName = "temp.apk";
    /**
     * Prompt dialog, created on the first showDownLoadDialog call and kept for later calls; the
     * progress dialog is a separate local in showProgressDialog.
     */
    private CustomDialog dialog;
    /**
     * Bytes written so far in the current download; reset to 0 in showProgressDialog before each
     * download.
     */
    private long currentProgress = 0;

    /**
     * Set by the progress dialog's cancel button and checked by the copy loop and before
     * onSuccess, so a cancelled download is neither finished nor installed.
     */
    private boolean isClose = false;

    public DownDialogUtil(Activity activity) {
        this.activity = activity;

    }

    /**
     * setMax gets the body's declared length first; the body is then copied in 1024-byte chunks,
     * each chunk's length added to currentProgress and the running total reported.
     */
    private void download(DownLoadCallBack callBack) {
        new OKHTTPUtil().downloadFile(Setting.DOWNLOAD_URL, null, new OKHTTPUtil.OKFileCallback() {
            @Override
            public void onError(OKHTTPUtil.ErrorInfo error) {
                callBack.onError(error.getErrorMessage());
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                callBack.setMax(responseBody.contentLength());
                File path = new File(SdCardManager.getInstance().getDownloadDir(), apkFileName);
                // try-with-resources closes the body and output stream even when a read or write
                // throws; any exception becomes one onError with the download-failed text.
                try (ResponseBody body = responseBody; FileOutputStream fos = new FileOutputStream(path)) {
                    InputStream inputStream = responseBody.byteStream();
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    // The loop ends at end of stream or as soon as isClose is set, which leaves a
                    // partial file in the cancel case.
                    while ((len = inputStream.read(buffer)) > 0 && !isClose) {
                        fos.write(buffer, 0, len);
                        currentProgress += len;
                        callBack.updateProgress(currentProgress);
                    }
                    fos.flush();
                    fos.close();
                    responseBody.close();
                    // After a cancel the partial file is not passed on, so no install starts.
                    if (!isClose) {
                        callBack.onSuccess(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(App.getDownloadText() + "失败，请重试");
                }
            }
        });
    }

    private void showProgressDialog() {
        File file = new File(SdCardManager.getInstance().getDownloadDir(), apkFileName);
        // Any temp.apk left from an earlier run is removed before the new download begins.
        if (file.exists()) {
            file.delete();
        }
        isClose = false;
        CustomDialog dialog = new CustomDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_download, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Outside taps and back cannot close it; only cancel, an error or success dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        NumberProgressBar progress = dialog.findViewById(R.id.progress);
        TextView cancel = dialog.findViewById(com.library.R.id.cancel);
        TextView count = dialog.findViewById(R.id.count);
        count.setText("正在" + App.getDownloadText());
        progress.setProgress(0);
        currentProgress = 0;
        cancel.setOnClickListener(v -> {
            isClose = true;
            dialog.dismiss();
        });
        download(new DownLoadCallBack() {
            @Override
            public void onError(String message) {
                // The toast is posted to the UI thread, the same way as the progress updates.
                activity.runOnUiThread(() -> {
                    ToastT.show(message);
                });
                dialog.dismiss();
            }

            @Override
            public void onSuccess(File file) {
                AppUtil.installApk(activity, file);
                dialog.dismiss();

            }

            @Override
            public void setMax(long max) {
                // The bar counts in units of 1000 bytes: a 5,250,000-byte body gives a max of
                // 5250, and 2,000,000 written bytes show as 2000.
                activity.runOnUiThread(() -> progress.setMax(Integer.parseInt(String.valueOf(max / 1000))));

            }

            @Override
            public void updateProgress(long contentLength) {
                activity.runOnUiThread(() -> progress.setProgress(Integer.parseInt(String.valueOf(contentLength / 1000))));
            }
        });
        dialog.show();
    }


    public void showDownLoadDialog() {
        if (dialog == null) {
            dialog = new CustomDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_main_show, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView confirm = dialog.findViewById(R.id.btn_confirm);
            ImageView count = dialog.findViewById(R.id.count);
            ImageView close = dialog.findViewById(R.id.close);
            confirm.setText(App.getDownloadText());
            // The banner is loaded as a Bitmap so its pixel size is known before the view is
            // sized.
            Glide.with(activity).asBitmap().load(Setting.IMAGE_URL).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    //按屏幕宽度和图片宽高比计算图片高度
                    float screenWH = ScreenUtil.getScreenWidth(activity) * 1.0f / (width * 1.0f / (height * 1.0f));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) count.getLayoutParams();
                    params.height = (int) screenWH;
                    count.setLayoutParams(params);
                    count.setImageBitmap(resource);
                }
            });
            // The prompt is dismissed before the progress dialog opens and the download starts.
            confirm.setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showProgressDialog();
            });
            close.setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }


    /**
     * setMax is called first with the body length, then updateProgress per chunk with the
     * cumulative byte count, then onSuccess with the file or onError with a message.
     */
    public interface DownLoadCallBack {
        void onError(String message);

        void onSuccess(File file);

        void setMax(long max);

        void updateProgress(long contentLength);
    }


}
