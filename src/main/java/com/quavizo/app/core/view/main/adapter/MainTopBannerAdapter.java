package com.quavizo.app.core.view.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.youth.banner2.adapter.BannerAdapter;

import java.util.List;

/** The pages of a game carousel: each game's picture (its background picture when it has none). */
public class MainTopBannerAdapter extends BannerAdapter<MainHomePageDataVo.ImageDataBean, MainTopBannerAdapter.ImageHolder> {

    private final Context mContext;

    public MainTopBannerAdapter(Context context, List<MainHomePageDataVo.ImageDataBean> datas) {
        super(datas);
        this.mContext = context;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, MainHomePageDataVo.ImageDataBean data, int position, int size) {
        String pic = !TextUtils.isEmpty(data.getPic()) ? data.getPic() : data.getBg_pic();
        GlideUtils.loadRoundImage(mContext, pic, (ImageView) holder.itemView, R.mipmap.img_placeholder_v_2, 10);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
