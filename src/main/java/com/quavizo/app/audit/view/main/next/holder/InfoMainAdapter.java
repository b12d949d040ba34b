/*
 * Lists InfoNew records as rows with a date, a title and a picture whose shown size follows the
 * downloaded image's aspect ratio. bindItemViewHolder fills the texts and hands the URL to
 * initPic. initPic cancels any earlier load kept on the ImageView's tag, starts a new one, and
 * when the image arrives resizes both the view and the bitmap (through zoomImg) to half the screen
 * width. Positions run one past the list; the last is typed by the base adapter when
 * isFootViewShow is set, and the rest are each their own type.
 */
package com.quavizo.app.audit.view.main.next.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.core.tool.utilcode.ScreenUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoMainAdapter extends CustomRecyclerView.BaseCustomAdapter {

    private Activity activity;

    private List<InfoNew> infoList;

    public InfoMainAdapter(Activity activity, List<InfoNew> infoList) {
        this.activity = activity;
        this.infoList = infoList;
    }

    private void initPic(Context context, String url, ImageView picture) {

        // The previous request's target is stored under the R.id.img tag key; clearing it stops a
        // slower earlier load from landing in this ImageView after a rebind.
        Object oldTarget = picture.getTag(R.id.img);
        if (oldTarget instanceof SimpleTarget) {
            Glide.with(context).clear((SimpleTarget<?>) oldTarget);
        }
        SimpleTarget<Bitmap> target = Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                // The cast needs the ImageView's parent to be a LinearLayout, otherwise it throws
                // ClassCastException.
                LinearLayout.LayoutParams cp = (LinearLayout.LayoutParams) picture.getLayoutParams();
                float ratio = (float)resource.getHeight() / (float)resource.getWidth();

                // Example: a screen width of 1080 and an 800x600 image give ratio 0.75, height 405
                // and width 540.
                cp.height = (int)(ScreenUtils.getScreenWidth(context) * ratio /2f); // 高度根据ImageView宽度固定缩放显示
                cp.width = ScreenUtils.getScreenWidth(context)/2;

                picture.setLayoutParams(cp);
                // The bitmap is also rescaled to exactly the view size, here 540x405.
                Bitmap resizeImg = zoomImg(resource, cp.width, cp.height);
                picture.setImageBitmap(resizeImg);
            }
        });
        picture.setTag(R.id.img, target);
    }

    /**
     * Scales bm on each axis separately so the result is exactly newWidth by newHeight. Taking an
     * 800x600 source to 540x405 uses factors 0.675 and 0.675, while unequal factors would stretch
     * the image. bm must have a nonzero width and height.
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
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
    }

    @Override
    public int getItemCount() {
        return infoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFootViewShow && position == (getItemCount() - 1)) {
            return super.getItemViewType(position);
        }
        return position;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
        ItemHolder holder = (ItemHolder) itemHolder;
        InfoNew info = infoList.get(position);

        holder.dateView.setText(info.getDate());
        holder.titleView.setText(info.title);
        // activity is passed as the Context, so this load is bound to the activity's lifecycle.
        initPic(activity, info.pic, holder.picture);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new, parent, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

        v.setLayoutParams(layoutParams);
        return new ItemHolder(v);
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        public ImageView picture;
        public TextView dateView;
        public TextView titleView;

        public ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemView.setOnClickListener(this);

            picture = itemView.findViewById(R.id.img);
            dateView = itemView.findViewById(R.id.date);
            titleView = itemView.findViewById(com.lihang.R.id.title);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
