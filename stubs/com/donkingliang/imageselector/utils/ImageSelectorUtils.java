/*
 * Stand-in for com.donkingliang.imageselector.utils.ImageSelectorUtils (the app's fork of
 * ImageSelector, not served here): opens the system image picker; the pictures picked are copied
 * into the cache dir and their paths posted as a sticky PhotoEvent.
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.donkingliang.imageselector.event.PhotoEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorUtils {

    /**
     * Lets the user pick pictures from the device: one when isSingle, else up to maxSelectCount
     * (extra ones are dropped). The activity must be a FragmentActivity.
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putInt("max", isSingle ? 1 : maxSelectCount);
        PickFragment fragment = new PickFragment();
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "image_selector").commitAllowingStateLoss();
    }

    /** A view-less fragment that asks the picker and turns its answer into a PhotoEvent. */
    public static class PickFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                        .setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, requireArguments().getInt("max") > 1);
                startActivityForResult(intent, requireArguments().getInt("requestCode"));
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                int max = requireArguments().getInt("max");
                List<Uri> picked = uris.size() > max ? uris.subList(0, max) : uris;
                Context app = requireContext().getApplicationContext();
                new Thread(() -> post(app, picked)).start();
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private static void post(Context context, List<Uri> uris) {
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if ("file".equals(uri.getScheme())) {
                    paths.add(uri.getPath());
                    continue;
                }
                File file = new File(context.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    paths.add(file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!paths.isEmpty()) {
                EventBus.getDefault().postSticky(new PhotoEvent(paths));
            }
        }
    }
}
