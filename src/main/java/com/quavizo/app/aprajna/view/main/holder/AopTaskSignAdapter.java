/*
 * Binds each sign-in entry of a task list to one row of the audit_item_task_sign layout through
 * the AbsAdapter base. The base asks getLayoutResId for the row layout and createViewHolder for
 * the holder, then calls onBindViewHolder for each entry with its position. The bound row shows a
 * signed or unsigned look, an optional reward and the week number with a suffix.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.adapter.abs.AbsAdapter;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;
import com.quavizo.app.newproject.R;

import java.util.List;

public class AopTaskSignAdapter extends AbsAdapter<TaskSignInfoV2Vo.DataBean.SignListBean> {

    public AopTaskSignAdapter(Context context, List<TaskSignInfoV2Vo.DataBean.SignListBean> list) {
        super(context, list);
    }

    @Override
    public AbsViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_task_sign;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, TaskSignInfoV2Vo.DataBean.SignListBean data, int position) {
        // The cast relies on createViewHolder having built this ViewHolder for the row.
        ViewHolder viewHolder = (ViewHolder) holder;

        // Each branch sets the icon, the background and the day colour, so a recycled row never
        // keeps the look of the entry it showed before.
        if (data.isIs_signed()) {
            viewHolder.mIvStatus.setImageResource(R.mipmap.aop_img_task_header_bg_new5);
            viewHolder.iv_ll.setBackgroundResource(R.drawable.aop_ts_shape_5_e6e6e6);
            viewHolder.mTvDay.setTextColor(Color.parseColor("#999999"));

        } else {
            viewHolder.iv_ll.setBackgroundResource(R.drawable.aop_ts_shape_5_ffa402_ffbc22);

            viewHolder.mIvStatus.setImageResource(R.mipmap.aop_img_task_header_bg_new4);
            viewHolder.mTvDay.setTextColor(Color.parseColor("#ffffff"));
        }
        // The reward text shows only for a positive integral, e.g. 5 gives "+5".
        if (data.getReward_integral() > 0) {
            viewHolder.mTvReward.setVisibility(View.VISIBLE);
            viewHolder.mTvReward.setText("+" + data.getReward_integral());
        } else {
            viewHolder.mTvReward.setVisibility(View.GONE);
        }

        // The text is the week number followed by a fixed suffix, e.g. 3 gives "3天".
        viewHolder.mTvDay.setText(data.getWeek_num() + "天");


    }


    /**
     * Looks up its four views once when the row is created, so each bind only sets values.
     */
    class ViewHolder extends AbsViewHolder {
        private LinearLayout iv_ll;
        private TextView mTvReward;
        private ImageView mIvStatus;
        private TextView mTvDay;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_ll = (LinearLayout) itemView.findViewById(R.id.iv_ll);
            mTvReward = (TextView) itemView.findViewById(R.id.tv_sign_reward);
            mIvStatus = (ImageView) itemView.findViewById(R.id.iv_sign_status);
            mTvDay = (TextView) itemView.findViewById(R.id.tv_day);

        }
    }
}
