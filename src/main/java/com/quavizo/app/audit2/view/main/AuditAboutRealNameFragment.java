/*
 * Shows one static image, audit_img_about_real_name, inside a full-size FrameLayout. The image is
 * sized to the full screen width, with its height kept in the drawable's own aspect ratio.
 */
package com.quavizo.app.audit2.view.main;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavizo.app.core.tool.utilcode.ScreenUtils;
import com.quavizo.app.core.view.SimpleFragment;
import com.quavizo.app.newproject.R;

/**
 * @Description 关于实名
 */
public class AuditAboutRealNameFragment extends SimpleFragment {

    @Override
    protected View createContentView() {
        FrameLayout mFrameLayout = new FrameLayout(_mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mFrameLayout.setLayoutParams(params);

        ImageView img = new ImageView(_mActivity);
        img.setAdjustViewBounds(true);

        Drawable drawable = _mActivity.getResources().getDrawable(R.mipmap.audit_img_about_real_name);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int screenW = ScreenUtils.getScreenWidth(_mActivity);
        // Multiplying before dividing keeps the integer result precise. For example, a 750×1500
        // drawable on a 1080 px wide screen gets 1080 * 1500 / 750 = 2160 px of height.
        int screenH = screenW * intrinsicHeight / intrinsicWidth;
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(screenW,screenH);
        img.setLayoutParams(params2);
        img.setImageResource(R.mipmap.audit_img_about_real_name);
        mFrameLayout.addView(img);

        return mFrameLayout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
