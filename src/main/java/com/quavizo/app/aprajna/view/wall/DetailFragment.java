/*
 * Shows one picture at full width with its xiazai and guanzhu counts and lets the user save it to
 * the pictures storage. The PicData comes from DataStore under the key passed in the "data"
 * argument; init sizes the view, starts loadPic and wires the save button. loadPic keeps the
 * loaded bitmap in mTemp, which the save button hands to saveBitmap, and schedules retry checks on
 * retryHandler until mTemp is set. saveBitmap writes a PNG, gets a Uri and asks the media scanner
 * to index the file; onDestroy cancels pending retries and frees the DataStore entry.
 */
package com.quavizo.app.aprajna.view.wall;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.data.wall.DataStore;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.mvvm.base.AbsViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.event.FileManager;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.compat.FileCompat;
import com.quavizo.app.widget.expand.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DetailFragment extends BaseFragment<AbsViewModel> {

    /**
     * Height-to-width ratio used before the real picture arrives, about 1.667: a 960 px wide view
     * starts 1600 px tall.
     */
    public static final float PIC_DEFAULT_RATE = 5 / 3f;

    ImageView img;//按此比例设置大小，5/3

    TextView down;//下载

    TextView downNum, watchNum;//下载量，观看量

    /**
     * Last bitmap delivered by Glide; stays null until the first load succeeds, and both the retry
     * check and the save button read it.
     */
    private Bitmap mTemp;

    /**
     * Handler built on the thread that creates the fragment; it only carries the delayed retry
     * checks, so onDestroy can drop them all at once.
     */
    private final Handler retryHandler = new Handler();

    private void init() {
        img = findViewById(R.id.img);
        down = findViewById(R.id.down);
        downNum = findViewById(R.id.down_num);
        watchNum = findViewById(R.id.watch_num);

        TextView downTips = findViewById(R.id.down_tips);
        downTips.setText(App.getDownloadText() + "量");

        showSuccess();
        initActionBackBarAndTitle("");

        LinearLayout.LayoutParams imgP = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Screen width less 40 dp; at density 3 on a 1080 px screen this is 1080 - 120 = 960 px.
        int width = ScreenUtil.getScreenWidth(App.getAppContext()) - DensityUtils.dp2px(App.getAppContext(), 40);
        imgP.width = width;
        imgP.height = (int) (PIC_DEFAULT_RATE * width);
        img.setLayoutParams(imgP);

        // Placeholder shown until Glide delivers the bitmap.
        img.setImageResource(R.mipmap.aop_bg_static_2);

        if (getArguments() != null) {
            PicData data = DataStore.getPic(getArguments().getString("data"));
            loadPic(data.pic);
            downNum.setText(String.valueOf(data.xiazai));
            watchNum.setText(String.valueOf(data.guanzhu));

            down.setOnClickListener(view -> {
                // The file name is the text after the last "/" of the picture address, so an
                // address ending in "/a.png" saves as "a.png". Pressing before the picture loads
                // passes a null bitmap, which gives the failure message.
                Uri uri = saveBitmap(activity, mTemp, data.pic.substring(data.pic.lastIndexOf("/") + 1));
                if (uri != null) {
                    Toast.makeText(App.getAppContext(), App.getDownloadText() + "成功,请在图库查看", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(App.getAppContext(), App.getDownloadText() + "失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void loadPic(String url) {
        Glide.with(activity)
                .asBitmap()
                .load(url)
                .transform(new GlideRoundTransformNew(activity, 5))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        mTemp = bitmap;
                        if (mTemp == null) {
                            Log.e("null-temp", "null");
                            loadPic(url);
                        }

                        // Resizes to the real aspect ratio at the same width: an 800 by 1200
                        // bitmap in a 960 px view gets a height of 1.5 × 960 = 1440 px.
                        LinearLayout.LayoutParams imgP = (LinearLayout.LayoutParams) img.getLayoutParams();
                        imgP.width = ScreenUtil.getScreenWidth(App.getAppContext()) - DensityUtils.dp2px(App.getAppContext(), 40);
                        imgP.height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * imgP.width);
                        img.setLayoutParams(imgP);
                        img.setImageBitmap(bitmap);
                    }
                });

        // 图片未加载出来时重新加载
        retryHandler.postDelayed(() -> {
            // mTemp is only set in onResourceReady. Each attempt schedules another check, so
            // retries continue every 500 ms until a bitmap arrives or the page is destroyed.
            if (mTemp == null) {
                loadPic(url);
            }
        }, 500);
    }

    /**
     * Returns null for a missing bitmap or an IOException. Otherwise it writes the file under the
     * "image" folder of FileManager's pictures directory, replacing any file of the same name, and
     * returns the Uri from FileCompat.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        // 首先保存图片
        File dir = new File(FileManager.getPicturesDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            if (isSuccess) {
                fos.flush();
                fos.close();
            }
            Uri uri = FileCompat.getUriForFile(context, null, file);

            //保存图片后通知媒体库扫描
            updatePhotoAlbum(context, file);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getContentResId() {
        return com.lihang.R.id.content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_detail;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Uses the application context so the scan is not tied to this page's activity. The path and
     * its MIME type go in as matching one-element arrays, and the completion callback does
     * nothing.
     */
    private static void updatePhotoAlbum(Context context, File file) {
        //通知图库更新
        String path = file.getAbsolutePath();
        String type = "image/png";

        //通知系统更新文件列表
        MediaScannerConnection.scanFile(context.getApplicationContext()
                , new String[]{path}, new String[]{type},
                (path1, uri) -> {

                });
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);

        init();
    }

    @Override
    public void onDestroy() {
        // Stops the pending retry checks so none runs loadPic after the page is gone.
        retryHandler.removeCallbacksAndMessages(null);
        // A page re-created for a configuration change reads the same key again, so the picture
        // is released only when the page goes for good.
        if (getArguments() != null && !activity.isChangingConfigurations()) {
            DataStore.removePic(getArguments().getString("data"));
        }
        super.onDestroy();
    }
}
