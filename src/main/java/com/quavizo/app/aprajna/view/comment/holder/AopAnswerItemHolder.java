/*
 * Binds one answer row in the audit Q&A list. The base holder inflates aop_qa_item and
 * createViewHolder looks up the four views once. onBindViewHolder then fills them from an
 * AuditAnswerInfoVo.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AopAnswerItemHolder extends AuditBaseItemHolder<AuditAnswerInfoVo, AopAnswerItemHolder.ViewHolder> {

    public AopAnswerItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_qa_item;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditAnswerInfoVo data) {
        // The poster's avatar and nickname come from the nested community info object, so
        // getCommunity_info() must be non-null here; the mipmap is the fallback image passed to
        // the loader.
        GlideUtils.loadAvatarImage(mContext,data.getCommunity_info().getUser_icon(),holder.mProfileImage,R.mipmap.ic_user_login);
        holder.mTvUserNickname.setText(data.getCommunity_info().getUser_nickname());

        holder.mTvGameUserAnswer.setText(data.getContent());
        // add_time holds seconds; the 1000L literal turns the product into long milliseconds
        // before formatting, so 90 becomes 90000.
        holder.mTvAnswerTime.setText(CommonUtils.formatTimeStamp(data.getAdd_time()*1000L,"yyyy-MM-dd HH:mm"));
    }

    public class ViewHolder extends AbsHolder {

        private AppCompatImageView mProfileImage;
        private TextView mTvUserNickname;


        private TextView mTvGameUserAnswer;

        private TextView mTvAnswerTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mProfileImage = findViewById(R.id.profile_image);
            mTvUserNickname = findViewById(R.id.tv_user_nickname);


            mTvGameUserAnswer = findViewById(R.id.tv_game_user_answer);
            mTvAnswerTime = findViewById(R.id.tv_time);
        }
    }
}
