/*
 * Shows a module with a title, a subtitle, and a FlexboxLayout of pill-shaped text tags.
 * onBindViewHolder empties the flexbox and then adds one TextView from createTagView for each
 * non-null jump entry in data.data. Every tag is sized so that three fit across the screen with
 * their margins. Tapping a tag passes that tag's own entry to appJump.
 */
package com.quavizo.app.core.view.main.new0809.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.CommonDataBeanVo;
import com.quavizo.app.core.data.model.game.new0809.MainJingXuanDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;

public class MainTuiJingMoreTuiJianItemHolder extends BaseItemHolder<MainJingXuanDataVo.MoreTuiJianDataBeanVo, MainTuiJingMoreTuiJianItemHolder.ViewHolder> {

    public MainTuiJingMoreTuiJianItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    private View createTagView(CommonDataBeanVo.XingYouDataJumpInfoVo mores) {
        // The tag is built entirely in code, with no layout file; its size and margins come from
        // the caller's LayoutParams.
        TextView tagTextView = new TextView(mContext);
        tagTextView.setText(mores.text);
        // When the tag's color string cannot be parsed, the tag keeps the TextView's default text
        // color.
        try {
            tagTextView.setTextColor(Color.parseColor(mores.text_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tagTextView.setGravity(Gravity.CENTER);
        tagTextView.setTextSize(13.5f);
        // The text size is in sp. Dropping the font padding keeps the text visually centered
        // within the fixed 40 dp height.
        tagTextView.setIncludeFontPadding(false);

        // The background is a light #F9F9F9 fill with a 1 dp #E4E4E4 border. The 100 dp radius
        // rounds the ends fully, which gives the pill shape.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#F9F9F9"));
        drawable.setStroke(ScreenUtil.dp2px(mContext, 1f), Color.parseColor("#E4E4E4"));
        drawable.setCornerRadius(ScreenUtil.dp2px(mContext, 100));
        tagTextView.setBackground(drawable);

        tagTextView.setOnClickListener(v -> onTagClick(mores, v));
        return tagTextView;
    }

    /**
     * Each tag jumps with its own entry, which is captured when the tag is created.
     */
    private void onTagClick(CommonDataBeanVo.XingYouDataJumpInfoVo mores, View view) {
        appJump(mores);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MainJingXuanDataVo.MoreTuiJianDataBeanVo data) {
        // The title and subtitle are each shown only when non-empty. A bad color string is logged
        // and leaves the text's current color.
        if (!TextUtils.isEmpty(data.module_title)) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(data.module_title);
            try {
                holder.titleText.setTextColor(Color.parseColor(data.module_title_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.module_sub_title)) {
            holder.subTitleText.setVisibility(View.VISIBLE);
            holder.subTitleText.setText(data.module_sub_title);
            try {
                holder.subTitleText.setTextColor(Color.parseColor(data.module_sub_title_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.subTitleText.setVisibility(View.GONE);
        }

        // Old tags are removed first, because the holder is reused across binds.
        holder.flexBoxLayout.removeAllViews();
        for (int i = 0, count = data.data.size(); i < count; i++) {
            CommonDataBeanVo.XingYouDataJumpInfoVo vo = data.data.get(i);
            // Null entries are skipped, so they produce no tag and no gap in the layout.
            if (vo == null) {
                continue;
            }
            View tagItem = createTagView(vo);
            // The width is the screen width minus 50 dp, divided by 3 with integer division. For
            // example, with 1080 px and 3 px per dp, this gives (1080 − 150) / 3 = 310 px.
            int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 50)) / 3;
            int height = ScreenUtil.dp2px(mContext, 40);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(width, height);
            // Each tag gets a 5 dp margin on every side. In the same example, three tags take 3 ×
            // 310 + 6 × 15 = 1020 px of the 1080 px.
            int margin = ScreenUtil.dp2px(mContext, 5);
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.topMargin = margin;
            params.bottomMargin = margin;
            holder.flexBoxLayout.addView(tagItem, params);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_page_tj_moretuijian;
    }

    /**
     * The title id comes from the core module's R; the subtitle and flexbox ids come from the
     * app's R.
     */
    public class ViewHolder extends AbsHolder {
        private TextView titleText;
        private TextView subTitleText;
        private FlexboxLayout flexBoxLayout;

        public ViewHolder(View view) {
            super(view);
            subTitleText = findViewById(R.id.tv_sub_title);
            titleText = findViewById(com.quavizo.app.core.R.id.tv_title);
            flexBoxLayout = findViewById(R.id.flex_box_layout);
        }
    }
}
