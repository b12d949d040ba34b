/*
 * Shows a module with a title, a vertical RecyclerView of games, and a banner image. Each game row
 * is drawn by GameNormalItemHolder through a BaseRecyclerAdapter. Tapping the banner passes the
 * module's jump info to appJump.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainJingXuanDataVo;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

public class MainTuiJianHuoDongTuTuiItemHolder extends BaseItemHolder<MainJingXuanDataVo.HuoDongTuTuiItemDataBeanVo, MainTuiJianHuoDongTuTuiItemHolder.ViewHolder> {

    public MainTuiJianHuoDongTuTuiItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Receives the bound module, so the jump uses the jump info of the data shown at the moment of
     * the tap.
     */
    private void onBannerClick(MainJingXuanDataVo.HuoDongTuTuiItemDataBeanVo mData, View v) {
        appJump(mData.mJumpInfoVo);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainJingXuanDataVo.HuoDongTuTuiItemDataBeanVo data) {
        // Unlike the other modules, the title is never hidden: an empty or null title simply shows
        // no text.
        holder.titleText.setText(data.module_title);
        try {
            holder.titleText.setTextColor(Color.parseColor(data.module_title_color));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new layout manager and adapter, holding the module's games, are built on every bind. The
        // fragment is attached under both tag ids.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The builder maps GameInfoVo items to GameNormalItemHolder, so every element of data.data
        // is drawn as a normal game row.
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(GameInfoVo.class, new GameNormalItemHolder(mContext))
                .build()
                .setTag(R.id.tag_fragment, _mFragment)
                .setTag(R.id.tag_sub_fragment, _mFragment);
        baseRecyclerAdapter.setDatas(data.data);
        holder.recyclerView.setAdapter(baseRecyclerAdapter);

        // The banner is loaded and made clickable only when jump info exists. Otherwise its picture
        // and click listener are cleared.
        if (data.mJumpInfoVo != null) {
            // adjustViewBounds lets the banner's height follow the loaded picture's aspect ratio.
            holder.bannerImage.setAdjustViewBounds(true);
            GlideUtils.loadRoundImage(mContext, data.mJumpInfoVo.pic, holder.bannerImage, R.mipmap.img_placeholder_v_2, 8);
            holder.bannerImage.setOnClickListener(v -> onBannerClick(data, v));
        } else {
            // Clearing both is needed because the holder is reused. Otherwise a module without
            // jump info would keep the previous module's picture and tap target.
            holder.bannerImage.setImageDrawable(null);
            holder.bannerImage.setOnClickListener(null);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_page_tj_huodongtutui;
    }

    /**
     * titleText and bannerImage use ids from the core module's R; the RecyclerView and more-text
     * ids come from the app's R.
     */
    public class ViewHolder extends AbsHolder {
        private TextView titleText, moreText;
        private ImageView bannerImage;
        private RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            titleText = findViewById(com.quavizo.app.core.R.id.tv_title);
            bannerImage = findViewById(com.quavizo.app.core.R.id.image);
            recyclerView = findViewById(R.id.recyclerview);
            moreText = findViewById(R.id.tv_more);
        }
    }
}
