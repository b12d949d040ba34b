package com.quavizo.app.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for the current activity: the listener hears onGranted when all are held
 * (asking the user for the missing ones first), else onDenied with the refused ones, split by
 * whether the user may still be asked again.
 */
public final class PermissionHelper {

    public interface OnPermissionListener {
        void onGranted();

        void onDenied(List<String> deniedList, List<String> deniedForeverList);
    }

    private PermissionHelper() {
    }

    public static void checkPermissions(OnPermissionListener listener, String... permissions) {
        Activity activity = AppManager.getInstance().currentActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_helper").commitAllowingStateLoss();
    }

    /** A view-less fragment that asks for the permissions and reports the answer. */
    public static class RequestFragment extends Fragment {
        OnPermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    (shouldShowRequestPermissionRationale(names[i]) ? denied : deniedForever).add(names[i]);
                }
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty() && deniedForever.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied(denied, deniedForever);
            }
        }
    }
}
