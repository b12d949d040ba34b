/*
 * Binds a list of PicData to image rows for a RecyclerView and reports taps through its own
 * OnRecyclerListener. onBindViewHolder passes each item's pic address to initPic, which loads it
 * with Glide. initPic then sizes the ImageView to half the screen width less 24 dp at the bitmap's
 * aspect ratio and sets a copy scaled by zoomImg to exactly that size. The list is held by
 * reference, so changes its owner makes show after the matching notify call.
 */
package com.quavizo.app.aprajna.view.wall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.expand.DensityUtils;

import java.util.List;

public class PicAdapter extends RecyclerView.Adapter {

    private List<PicData> list;
    private OnRecyclerListener listener;

    private Activity activity;

    public PicAdapter(Activity context, List<PicData> list, OnRecyclerListener listener) {
        this.list = list;
        this.listener = listener;
        this.activity = context;
    }

    private void initPic(Context context, String url, ImageView v) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.aop_bg_static_3)
                .transform(new GlideRoundTransformNew(context, 5))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        LinearLayout.LayoutParams imgP = (LinearLayout.LayoutParams) v.getLayoutParams();
                        // On a 1080 px screen at density 3 this is 540 - 72 = 468 px wide; a 600
                        // by 900 bitmap then gets a height of 1.5 × 468 = 702 px.
                        int re = ScreenUtil.getScreenWidth(App.getAppContext()) / 2 - DensityUtils.dp2px(App.getAppContext(), 24);
                        imgP.height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * re);
                        imgP.width = re;
                        v.setLayoutParams(imgP);

                        Bitmap temp = zoomImg(bitmap, imgP.width, imgP.height);
                        v.setImageBitmap(temp);
                    }
                });
    }

    /**
     * Scales width and height separately, so the result is exactly newWidth by newHeight even if
     * that changes the aspect ratio. Scaling 600 by 900 to 468 by 702 uses 0.78 on both axes. The
     * last argument turns on filtering for smoother scaling.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * One holder per row; the whole row view is the click target.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View view;

        ImageView img;

        ItemHolder(@NonNull View view) {
            super(view);
            this.view = view;
            view.setOnClickListener(this);

            img = view.findViewById(R.id.img);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION, -1, while the row is being
                // removed; the value reaches the listener as it is.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only recycled for the same position
        // and rows never share a holder sized for another picture.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        PicData data = list.get(position);

        initPic(activity, data.pic, itemHolder.img);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_img, parent, false);
        // Replaces the inflated layout params with full width and wrapping height.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    public interface OnRecyclerListener {
        void onItemClick(int position);
    }
}
