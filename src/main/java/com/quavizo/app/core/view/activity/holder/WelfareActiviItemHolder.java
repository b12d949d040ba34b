/*
 * Binds one welfare activity banner into a list row. The banner image is loaded with rounded
 * corners, and the optional subtitle tag is shown only when present. The title is set as is, and
 * the time line is one of four texts, chosen by which of the start and end times are present. The
 * image size is fixed once per view holder from the screen width, not on each bind.
 */
package com.quavizo.app.core.view.activity.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideRoundTransformNew;
import com.quavizo.app.newproject.R;

public class WelfareActiviItemHolder extends BaseItemHolder<AdSwiperListVo.AdSwiperBean, WelfareActiviItemHolder.ViewHolder> {


    public WelfareActiviItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AdSwiperListVo.AdSwiperBean data) {

        // The same placeholder image covers both the loading state and a failed load; 10 is the
        // value passed to the rounding transform.
        Glide.with(mContext).load(data.getPic())
                .placeholder(R.mipmap.img_placeholder_v_load)
                .error(R.mipmap.img_placeholder_v_load)
                .transform(new GlideRoundTransformNew(mContext,10))
                .into(holder.imageView);

        // Visibility is set in both branches because rows are reused: a row that hid its tag for
        // one item must show it again for the next.
        if (TextUtils.isEmpty(data.getSub_title())){
            holder.tagView.setVisibility(View.GONE);
        }else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(data.getSub_title());
        }

        holder.titleView.setText(data.getTitle());
        // With start A and end B, the text is A, the separator, then B; with only A, a start
        // suffix follows A; with only B, a deadline suffix follows B; with neither, a fixed
        // ongoing label is shown.
        if (!TextUtils.isEmpty(data.getShow_start_time()) && !TextUtils.isEmpty(data.getShow_end_time())) {
            holder.timeView.setText(data.getShow_start_time() + " 至 " + data.getShow_end_time());
        }else if (!TextUtils.isEmpty(data.getShow_start_time()) && TextUtils.isEmpty(data.getShow_end_time())) {
            holder.timeView.setText(data.getShow_start_time() + " 起");
        }else if (TextUtils.isEmpty(data.getShow_start_time()) && !TextUtils.isEmpty(data.getShow_end_time())) {
            holder.timeView.setText(data.getShow_end_time() + " 截止");
        } else {
            holder.timeView.setText("长期活动");
        }

    }



    @Override
    public int getLayoutResId() {
        return R.layout.item_welfare_activi;
    }


    public class ViewHolder extends AbsHolder {
        private ImageView imageView;
        private TextView tagView,titleView, timeView;
        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_image);
            tagView = itemView.findViewById(R.id.tv_tag);
            // Title id comes from com.quavizo.app.core.R, not the app R.
            titleView = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);

            // Image width is the screen width minus 66dp, keeping a 710:320 aspect ratio
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // For example, on a 1080px-wide screen where 66dp is 198px, the width is 882px.
            layoutParams.width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 66);
            // Multiplying before dividing keeps the integer precision: 882 * 320 / 710 = 397px,
            // whereas 320 / 710 alone would be 0.
            layoutParams.height = layoutParams.width * 320 / 710;
            imageView.setLayoutParams(layoutParams);

        }
    }
}
