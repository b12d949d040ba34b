/*
 * Binds a banner list record into a full-width carousel whose height follows a fixed
 * width-to-height ratio. onBindViewHolder sizes the BannerView and copies each AuditBannerVo into
 * a BannerVo for the widget's data. It also supplies an OnBindView that builds one Glide-loaded
 * ImageView per entry in the same order. Because the order matches, a clicked position indexes
 * straight back into vo.getData() in jumpToBannerItem. When the item sits in a staggered grid, it
 * is made to span every column.
 */
package com.quavizo.app.audit.view.game.mainholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class AuditBannerItemView extends AuditBaseItemHolder<AuditBannerListVo, AuditBannerItemView.ViewHolder> {

    /**
     * Width divided by this gives the banner height; a 1080-pixel-wide screen gives (int)(1080 /
     * 2.30) = 469 pixels.
     */
    private float aspectRatio = 2.30f;

    public AuditBannerItemView(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditBannerListVo vo) {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int height = (int) (screenWidth / aspectRatio);
        // Sizing happens before the empty check, so a record with no entries still reserves the
        // banner's height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        holder.bannerView.setLayoutParams(params);

        if (vo.getData() == null || vo.getData().isEmpty()) {
            return;
        }

        // Each BannerVo is built field by field in the same order as vo.getData(), and the click
        // handler relies on that order.
        List<BannerVo> mList = new ArrayList<>();
        for (AuditBannerVo bi : vo.getData()) {
            BannerVo bannerVo = new BannerVo();
            bannerVo.setGame_type(bi.getGame_type());
            bannerVo.setJump_target(bi.getJump_target());
            bannerVo.setType(bi.getType());
            bannerVo.setPic(bi.getPic());
            bannerVo.setPage_type(bi.getPage_type());
            bannerVo.setParam(bi.getParam());
            mList.add(bannerVo);
        }

        holder.bannerView.setInterval(5)
                .setOnBindView(new BannerView.OnBindView() {
                    @Override
                    public List<ImageView> createImageViews() {
                        List<ImageView> imageViews = new ArrayList<>();
                        // Reads vo.getData() rather than mList, so images are built in the same
                        // order as the data passed to setData.
                        if (vo.getData() != null) {
                            for (int i = 0; i < vo.getData().size(); i++) {
                                final AuditBannerVo bi = vo.getData().get(i);
                                ImageView bannerImage = new ImageView(mContext);
                                bannerImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                imageViews.add(bannerImage);
                                Glide.with(mContext)
                                        .asBitmap()
                                        .load(bi.getPic())
                                        .placeholder(R.mipmap.img_placeholder_v_2)
                                        .dontAnimate()
                                        .into(bannerImage);
                            }
                        }
                        return imageViews;
                    }
                })
                .setData(mList);

        // The position reported by the widget is used directly as an index into the record's own
        // list.
        holder.bannerView.setOnBannerItemClickListener(Position -> jumpToBannerItem(vo, Position));
    }

    private void jumpToBannerItem(AuditBannerListVo vo, int Position) {
        // A null list or an index outside the list throws inside the try and is only logged, so
        // that click does nothing.
        try {
            AuditBannerVo bi = vo.getData().get(Position);
            if (null != bi) {
                appJump(bi.getJumpInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The full-span flag is set only when the parent RecyclerView uses a
        // StaggeredGridLayoutManager; other layout managers leave the params untouched.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_audit_banner_view;
    }

    static class ViewHolder extends AbsHolder {

        private BannerView bannerView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerView = findViewById(R.id.banner);
        }
    }
}
