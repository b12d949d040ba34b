/*
 * Stand-in for me.shaohui.advancedluban.Luban (the AdvancedLuban library, not served here): shrinks
 * images to JPEG files in the cache dir on a background thread, with the listener told on the main
 * thread. compress(Context, File) and compress(Context, List<File>) start a job, putGear(gear) sets
 * the gear (1 keeps up to 1920 px on the long side, any other gear up to 1280 px), setMaxSize(kb)
 * the largest file size in KB.
 */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Luban {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final List<File> files;
    private int gear = 3;
    private int maxSizeKb;

    private Luban(Context context, List<File> files) {
        this.context = context.getApplicationContext();
        this.files = files;
    }

    /** Compresses one image. */
    public static Luban compress(Context context, File file) {
        return new Luban(context, Collections.singletonList(file));
    }

    /** Compresses a list of images. */
    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, new ArrayList<>(files));
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public void launch(OnCompressListener listener) {
        listener.onStart();
        new Thread(() -> {
            try {
                File out = compress(files.get(0));
                MAIN.post(() -> listener.onSuccess(out));
            } catch (IOException | RuntimeException e) {
                MAIN.post(() -> listener.onError(e));
            }
        }).start();
    }

    public void launch(OnMultiCompressListener listener) {
        listener.onStart();
        new Thread(() -> {
            try {
                List<File> out = new ArrayList<>();
                for (File file : files) {
                    out.add(compress(file));
                }
                MAIN.post(() -> listener.onSuccess(out));
            } catch (IOException | RuntimeException e) {
                MAIN.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File compress(File source) throws IOException {
        int maxSide = gear == 1 ? 1920 : 1280;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        int degrees = rotation(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSizeKb > 0 && bytes.size() > maxSizeKb * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static int rotation(File file) throws IOException {
        switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
