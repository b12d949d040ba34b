/*
 * Binds a game-detail block with a horizontal strip of screenshots and an expandable description.
 * onBindViewHolder fills the strip through bindScreenshots, which creates one ImageView per
 * screenshot with createScreenshotView. A tap on any image calls previewScreenshots with the full
 * list and the tapped index. The hideTitle flag is set at construction and hides the section title
 * view.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.expand.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class AuditGameDesItemHolder extends AbsItemHolder<AuditGameDesVo, AuditGameDesItemHolder.ViewHolder> {

    private float scale;
    /**
     * This flag only ever hides the title. Each holder instance keeps one value, so recycled rows
     * get the same treatment every time.
     */
    private boolean hideTitle = false;

    public AuditGameDesItemHolder(Context context) {
        super(context);
        scale = ScreenUtil.getDensity(mContext);
    }

    public AuditGameDesItemHolder(Context context, boolean hideTitle) {
        super(context);
        this.hideTitle = hideTitle;
        scale = ScreenUtil.getDensity(mContext);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_detail_des;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditGameDesVo data) {
        //显示图片轮播
        if (holder.picContainer != null) {
            bindScreenshots(holder, data.getScreenshot());
        }

        if (hideTitle) {
            holder.titleView.setVisibility(View.GONE);
        }

        holder.descriptionText.setContent(data.getGame_description());
        // The expandable view's own title is always hidden here, separately from the hideTitle
        // flag.
        holder.descriptionText.setTitleVisibility(View.GONE);
    }

    public class ViewHolder extends AbsHolder {
        private LinearLayout picContainer;
        private ExpandTextView descriptionText;

        private View titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            picContainer = findViewById(R.id.ll_game_info_pic);
            descriptionText = findViewById(R.id.etv);
            titleView = findViewById(R.id.info_title);
        }
    }

    /**
     * 显示截图
     */
    private void bindScreenshots(ViewHolder holder, List<String> screenshot) {
        // The strip is cleared on every bind so that a recycled view never keeps old screenshots,
        // even when the new list is empty or null.
        holder.picContainer.removeAllViews();
        //显示图片轮播
        if (screenshot != null && screenshot.size() > 0) {
            // Each image is 152 dp wide. The container is sized to all images plus a quarter item
            // of extra room; for example, 3 screenshots at density 2 give 912 + 76 = 988 px.
            int itemWidth = (int) (152 * scale);
            int picWidth = (int) (152 * screenshot.size() * scale);
            int padding = (int) (152 * scale / 4);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(picWidth + padding, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.picContainer.setLayoutParams(params);

            for (int i = 0; i < screenshot.size(); i++) {
                View itemLayout = createScreenshotView(screenshot, i);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // An 8 dp gap is placed to the right of each image.
                params2.setMargins(0, 0, (int) (scale * 8), 0);
                holder.picContainer.addView(itemLayout, params2);
            }
        }
    }

    private View createScreenshotView(List<String> screenshot, int position) {
        String s = screenshot.get(position);
        ImageView imageView = new ImageView(mContext);
        GlideUtils.loadImageWithPlaceholder(mContext, s, imageView, R.mipmap.img_placeholder_h);
        // The click captures the whole list and this index, so the preview can page through every
        // screenshot and start at the tapped one.
        imageView.setOnClickListener(v -> {
            previewScreenshots(screenshot, position, v);
        });
        return imageView;
    }

    private void previewScreenshots(List<String> screenshot, int position, View v) {
        if (screenshot == null) {
            return;
        }

        ArrayList<Image> images = new ArrayList<>();
        // Each screenshot URL is set on both image fields, because a screenshot has only one path.
        for (String s : screenshot) {
            Image image = new Image();
            image.k(1);
            image.f(s);
            image.h(s);
            images.add(image);
        }
        // Without a host fragment the tap builds the list but opens nothing.
        if (_mFragment != null) {
            PreviewActivity.w(_mFragment.getActivity(), images, true, position, true);
        }
    }
}
