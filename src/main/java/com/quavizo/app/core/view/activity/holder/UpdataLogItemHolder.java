/*
 * Binds an update log entry into a list row, showing its title and its publish date. The date
 * comes from a seconds string converted to milliseconds and formatted as year/month/day only,
 * without the time of day.
 */
package com.quavizo.app.core.view.activity.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.TimeUtils;

public class UpdataLogItemHolder extends BaseItemHolder<ActivityInfoListVo.DataBean, UpdataLogItemHolder.ViewHolder> {


    public UpdataLogItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ActivityInfoListVo.DataBean data) {

        holder.titleView.setText(data.getTitle());

        try {
            // Seconds become milliseconds, so "86400" becomes 86400000. Null or non-numeric input
            // throws, and the handler below catches it.
            long time_long = Long.parseLong(data.getFabutime()) * 1000;
            holder.timeView.setText(TimeUtils.formatTime(time_long,"yyyy/MM/dd"));
        } catch (Exception e) {
            // On a parse failure, the time view keeps its previous text.
            e.printStackTrace();
        }

    }



    @Override
    public int getLayoutResId() {
        return R.layout.item_updata_log;
    }


    public class ViewHolder extends AbsHolder {
        private TextView titleView, timeView;
        public ViewHolder(View itemView) {
            super(itemView);
            // The title id comes from com.quavizo.app.core.R and the time id from the app R, so the
            // layout must define both.
            titleView = findViewById(com.quavizo.app.core.R.id.tv_title);
            timeView = findViewById(R.id.tv_time);
        }
    }
}
