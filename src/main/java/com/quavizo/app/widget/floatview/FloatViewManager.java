package com.quavizo.app.widget.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Puts a small floating badge (the app's icon) over an activity's content. It can be dragged and
 * settles against the nearer side edge when let go.
 */
public class FloatViewManager {
    private static final FloatViewManager INSTANCE = new FloatViewManager();
    private static final String TAG = "float_view";

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    /** Adds the floating view to the activity once (a second call does nothing). */
    @SuppressLint("ClickableViewAccessibility")
    public void attachTo(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.findViewWithTag(TAG) != null) {
            return;
        }
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        ImageView floatView = new ImageView(activity);
        floatView.setTag(TAG);
        floatView.setImageResource(activity.getApplicationInfo().icon);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        // Starts settled against the right edge, clear of the rows' words that start at the left.
        floatView.setTranslationX(activity.getResources().getDisplayMetrics().widthPixels - size);
        floatView.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels * 2 / 3f);
        floatView.setOnTouchListener(new View.OnTouchListener() {
            private float dx;
            private float dy;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                ViewGroup parent = (ViewGroup) v.getParent();
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        dx = v.getTranslationX() - e.getRawX();
                        dy = v.getTranslationY() - e.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(clamp(e.getRawX() + dx, parent.getWidth() - v.getWidth()));
                        v.setTranslationY(clamp(e.getRawY() + dy, parent.getHeight() - v.getHeight()));
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean left = v.getTranslationX() + v.getWidth() / 2f < parent.getWidth() / 2f;
                        v.animate().translationX(left ? 0 : parent.getWidth() - v.getWidth()).setDuration(200).start();
                        return true;
                }
                return false;
            }
        });
        content.addView(floatView, lp);
    }

    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, max));
    }
}
