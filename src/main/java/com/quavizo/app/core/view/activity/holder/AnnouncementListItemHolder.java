/*
 * Binds one announcement entry into a list row. The entry's icon is loaded with Glide as a
 * center-cropped bitmap with a placeholder, and its title is set as is. The publish time is parsed
 * from a seconds string and shown after a fixed label.
 */
package com.quavizo.app.core.view.activity.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.TimeUtils;

public class AnnouncementListItemHolder extends AbsItemHolder<ActivityInfoListVo.DataBean, AnnouncementListItemHolder.ViewHolder> {


    public AnnouncementListItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ActivityInfoListVo.DataBean data) {

        Glide.with(mContext).asBitmap().load(data.getIcon()).centerCrop().placeholder(R.mipmap.ic_placeholder).into(holder.iconView);
        holder.titleView.setText(data.getTitle());

        try {
            // fabutime is whole seconds as text, multiplied by 1000 to get milliseconds; for
            // example, "1500" becomes 1500000. Null or non-numeric text throws, and the exception
            // is caught below.
            long time_long = Long.parseLong(data.getFabutime()) * 1000;
            // The formatted minute-precision time follows a fixed label prefix.
            holder.timeView.setText("发布时间："+TimeUtils.formatTime(time_long,"yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            // When parsing fails, the time view is not set and keeps whatever text it already had.
            e.printStackTrace();
        }

    }



    @Override
    public int getLayoutResId() {
        return R.layout.item_list_announcement;
    }


    public class ViewHolder extends AbsHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView timeView;
        private ImageView moreView;
        public ViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.gameIconIV);
            titleView = itemView.findViewById(R.id.tv_activity_name);
            timeView = itemView.findViewById(R.id.tv_activity_time);
            moreView = itemView.findViewById(R.id.iv_activity_more);

        }
    }
}
