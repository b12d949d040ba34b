/*
 * Fills one game-detail row from an AuditGameInfoVo: an optional video player, a row of rounded
 * screenshots that open a full preview when tapped, an expandable description, and the icon, name,
 * brief, genre, summary, discount badge and play count. onBindViewHolder drives each bind. It
 * hands the screenshot list to bindScreenshots, which builds one view per URL through
 * createScreenshotView, and it hands the video fields to createVideoView. BuildConfig and Setting
 * flags decide whether the gift, voucher and brief entries appear and where the icon comes from.
 * Gift and voucher taps reach the one ViewClListener stored by setListener; it is read at tap
 * time, so it may be set before or after binding.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.orhanobut.logger.Logger;
import com.quavizo.app.App;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.BuildConfig;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.expand.ExpandTextView;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

import java.util.ArrayList;
import java.util.List;

public class AuditGameDesItemHolder1 extends AbsItemHolder<AuditGameInfoVo, AuditGameDesItemHolder1.ViewHolder> {

    // 监听器接口
    public interface ViewClListener {
        /**
         * Called when the gift entry is tapped, via onGiftClick.
         */
        void onLiBao();
        /**
         * Called when the voucher entry is tapped, through the lambda set in onBindViewHolder.
         */
        void onDaiJinQuan();
    }

    /**
     * Null until setListener runs; both click paths check it, so taps without a listener do
     * nothing.
     */
    ViewClListener listener = null;
    /**
     * Pixels per layout unit. Every size below (10, 144, 152, 8) is multiplied by it, so at a
     * density of 3 a 144-unit screenshot is 432 px wide.
     */
    private float screenScale; // 屏幕缩放比例

    public AuditGameDesItemHolder1(Context mContext) {
        super(mContext);
        // Read once at construction and reused by every bind.
        screenScale = ScreenUtil.getDensity(this.mContext); // 初始化屏幕缩放比例
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_detail_des1;
    }

    // 创建截图视图
    private View createScreenshotView(List<String> screenshots, int position) {
        // position always comes from the loop index in bindScreenshots, so it stays within the
        // list.
        String imageUrl = screenshots.get(position);
        ShapeableImageView imageView = new ShapeableImageView(mContext);
        
        // 加载图片
        GlideUtils.loadImageWithPlaceholder(mContext, imageUrl, imageView, R.mipmap.img_placeholder_h);
        Glide.with(mContext).asBitmap().load(imageUrl)
            .placeholder(R.mipmap.img_placeholder_h)
            .into(imageView);
        
        // 设置圆角
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
        // The corner radius is 10 scaled units, e.g. 27.5 px at density 2.75. Clipping to the
        // outline below makes the drawn bitmap follow these rounded corners.
        builder.setAllCorners(CornerFamily.ROUNDED, 10f * screenScale);
        imageView.setShapeAppearanceModel(builder.build());
        imageView.setClipToOutline(true);
        
        // 添加点击事件
        imageView.setOnClickListener(v -> openImagePreview(screenshots, position, v));
        
        return imageView;
    }

    // 创建视频视图
    private View createVideoView(String videoPic, String videoUrl) {
        // The player spans the full screen width and gets a 16:9 height: a 1080 px screen gives
        // 1080 / 1.7777778 = 607.5, cast down to 607 px.
        int windowWidth = ScreenUtil.getScreenWidth(mContext);
        JzvdStdVolumeAfterFullscreen mJzvdStd = new JzvdStdVolumeAfterFullscreen(mContext);
        
        // 设置布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            windowWidth, (int) (windowWidth / 1.7777778f));
        params.gravity = Gravity.CENTER_VERTICAL;
        mJzvdStd.setLayoutParams(params);
        
        // 如果没有视频URL，直接返回视图
        if (TextUtils.isEmpty(videoUrl)) {
            return mJzvdStd;
        }
        
        // 设置视频封面
        GlideUtils.loadImageWithPlaceholder(mContext, videoPic, mJzvdStd.posterImageView, R.mipmap.img_placeholder_v_2);
        
        // 处理视频代理
        Logger.e("视频链接：" + videoUrl);
        // The player is given the URL returned by the app's proxy rather than the raw one; both
        // forms are logged.
        String proxyUrl = App.getProxy(mContext).getProxyUrl(videoUrl);
        Logger.e("视频链接(proxyUrl)：" + proxyUrl);
        mJzvdStd.setUp(proxyUrl, "", 1);
        
        return mJzvdStd;
    }

    // 打开图片预览
    private void openImagePreview(List<String> screenshots, int position, View v) {
        if (screenshots == null) return;
        
        // Builds one Image per URL in list order, so the tapped position indexes the same
        // screenshot in the preview.
        ArrayList<Image> screenshotList = new ArrayList<>();
        for (String shot : screenshots) {
            Image image = new Image();
            image.k(1);
            image.f(shot);
            image.h(shot);
            screenshotList.add(image);
        }
        
        // The preview opens only when the holder has a fragment; without one the tap does nothing.
        if (_mFragment != null) {
            PreviewActivity.w(
                _mFragment.getActivity(),
                screenshotList,
                true,
                position,
                true);
        }
    }

    // 礼包点击处理
    private void onGiftClick(View v) {
        if (listener != null) {
            listener.onLiBao();
        }
    }

    // 绑定图片逻辑
    private void bindScreenshots(ViewHolder holder, List<String> screenshots) {
        // The container is cleared before a null or empty list returns, so no views from an
        // earlier bind stay in place.
        holder.picContainer.removeAllViews();
        if (screenshots == null || screenshots.size() <= 0) return;
        
        // 动态设置容器宽度
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
            (int) (152 * screenshots.size() * screenScale) + (int) (152 * screenScale / 4),
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Each screenshot takes 144 units plus an 8-unit right margin, 152 in all, so the strip is
        // n slots plus a quarter slot. For example, 3 shots at density 2 give (int)912 + (int)76 =
        // 988 px.
        holder.picContainer.setLayoutParams(containerParams);
        
        // 添加图片视图
        for (int i = 0; i < screenshots.size(); i++) {
            View imageView = createScreenshotView(screenshots, i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (144 * screenScale), 
                ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.setMargins(0, 0, (int) (8 * screenScale), 0);
            holder.picContainer.addView(imageView, params);
        }
    }

    /**
     * Click handlers are set again on every bind and hold no item data, so a recycled row stays
     * correct.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameInfoVo gameInfoVo) {
        /* ---------- 事件绑定 ---------- */
        holder.voucherContainer.setOnClickListener(v -> {
            if (listener != null) listener.onDaiJinQuan();
        });
        holder.giftContainer.setOnClickListener(this::onGiftClick);

        /* 按需显隐功能 */
        if (BuildConfig.HIDE_BENEFIT_ENTRIES || BuildConfig.HIDE_BENEFIT_ENTRIES_SECONDARY) {
            // Either build flag alone hides both benefit entries. Otherwise both are shown, so a
            // recycled row never keeps the other state.
            holder.voucherContainer.setVisibility(View.GONE);
            holder.giftContainer.setVisibility(View.GONE);
        } else {
            holder.voucherContainer.setVisibility(View.VISIBLE);
            holder.giftContainer.setVisibility(View.VISIBLE);
        }

        /* ---------- 视频 ---------- */
        String videoPic = gameInfoVo.getVideo_pic();
        String videoUrl = gameInfoVo.getVideo_url();
        // Clearing and hiding first means a recycled row that showed another game's video shows
        // none when this item has no URL. A new player is built on each bind that has a URL.
        holder.videoContainer.removeAllViews();
        holder.videoContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(videoUrl)) {
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.videoContainer.addView(createVideoView(videoPic, videoUrl));
        }

        /* ---------- 截图 ---------- */
        AuditGameDesVo desVo = gameInfoVo.getGameDesVo();
        // If the layout has no screenshot container, screenshots are skipped.
        if (holder.picContainer != null) {
            bindScreenshots(holder, desVo.getScreenshot());
        }

        /* ---------- 文字描述和游戏基本信息 ---------- */
        holder.description.setContent(desVo.getGame_description());
        // Only the body text of the expandable view is used; its title is hidden.
        holder.description.setTitleVisibility(View.GONE);

        // 游戏图标
        if (BuildConfig.REPLACE_GAME_ICON) {
            // With REPLACE_GAME_ICON the icon is a local resource chosen by game id, and the
            // remote icon URL is not used.
            holder.gameIcon.setImageResource(
                    GameIconUtils.replaceGameIcon(mContext, gameInfoVo.getGameid()));
        } else {
            GlideUtils.loadImage(mContext, gameInfoVo.getGameicon(), holder.gameIcon);
        }

        // 游戏名称
        holder.gameName.setText(gameInfoVo.getGamename1());

        // 游戏副标题（简介）
        if (Setting.HIDE_GAME_BRIEF) {
            holder.briefText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(gameInfoVo.getGamename2())) {
                holder.briefText.setVisibility(View.VISIBLE);
                // 将0.1折这样的描述改为0.01折
                String text = gameInfoVo.getGamename2().replaceAll("0\\.1", "0.01");
                // The regex escapes the dot, so each literal "0.1" becomes "0.01". For example,
                // "0.1折" shows as "0.01折", and a "0.15" inside the text would become "0.015".
                holder.briefText.setText(text);
            } else {
                holder.briefText.setVisibility(View.GONE);
            }
        }

        // 游戏类型
        holder.gameType.setText(gameInfoVo.getGenre_str());

        // 游戏摘要
        if (!TextUtils.isEmpty(gameInfoVo.getGame_summary())) {
            holder.tagFlow.setVisibility(View.VISIBLE);
            holder.tagFlow.setText(gameInfoVo.getGame_summary());
        } else {
            holder.tagFlow.setVisibility(View.GONE);
        }

        // 折扣
        holder.discountContainer.setVisibility(gameInfoVo.getDiscount() == 0.1f ? View.VISIBLE : View.GONE);

        // 热度
        int hotDegree = gameInfoVo.getPlay_count();
        // Appending "" turns the int into text; passing the int alone to setText would be read as
        // a string resource id.
        holder.hotCount.setText(hotDegree + "");

        // 相关游戏
        holder.likeContainer.setVisibility(View.GONE);
    }

    /**
     * Looks up every child view once when the row is created, so each bind only reads these
     * fields.
     */
    public class ViewHolder extends AbsHolder {
        private View giftContainer;
        private View voucherContainer;
        private LinearLayout videoContainer;
        private LinearLayout picContainer;
        private LinearLayout likeContainer;
        private ExpandTextView description;

        // 游戏相关
        private ImageView gameIcon;
        private TextView gameName;
        private TextView gameType;
        private TextView tagFlow;
        private TextView briefText;
        private ConstraintLayout discountContainer;
        private TextView hotCount;

        // 相关游戏
        private RecyclerView likeRecycler;

        public ViewHolder(View itemView) {
            super(itemView);
            giftContainer = findViewById(R.id.con_lb);
            voucherContainer = findViewById(R.id.con_djq);
            videoContainer = findViewById(R.id.lin_video);
            picContainer = findViewById(R.id.ll_game_info_pic);
            likeContainer = findViewById(R.id.lin_like);
            description = findViewById(R.id.etv);

            // 游戏相关
            gameIcon = findViewById(R.id.game_icon);
            gameName = findViewById(R.id.game_name);
            gameType = findViewById(R.id.game_type);
            tagFlow = findViewById(R.id.tag_flow);
            briefText = findViewById(R.id.tv_game_brief);
            discountContainer = findViewById(R.id.con_discount);
            hotCount = findViewById(R.id.hot);

            // 相关游戏
            likeRecycler = findViewById(R.id.like_recycler);
        }
    }

    // 设置监听器
    public void setListener(ViewClListener listener) {
        // Replaces any earlier listener; passing null makes both taps do nothing.
        this.listener = listener;
    }
}
