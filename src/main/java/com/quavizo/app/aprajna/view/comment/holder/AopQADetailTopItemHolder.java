/*
 * Binds the question header of a Q&A detail page from an AuditQADetailTopVo: the asker's avatar
 * and nickname, the question time, the question text and the answer count. It reuses the
 * aop_qa_detail_top layout that AopCommentInfoItemHolder also binds. Its ViewHolder looks up the
 * same five views by id but leaves out the action text and the picture row.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AopQADetailTopItemHolder extends AuditBaseItemHolder<AuditQADetailTopVo, AopQADetailTopItemHolder.ViewHolder> {

    public AopQADetailTopItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_qa_detail_top;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditQADetailTopVo data) {
        // Unlike the answer and comment holders, the author fields are read directly from the data
        // object rather than from a nested community info object.
        GlideUtils.loadAvatarImage(mContext,data.getUser_icon(),holder.mProfileImage,R.mipmap.ic_user_login);
        holder.mTvUserNickname.setText(data.getUser_nickname());
        // qa_time holds seconds; multiplying by 1000L gives long milliseconds, so 3600 becomes
        // 3600000, before formatting.
        holder.mTvTime.setText(CommonUtils.formatTimeStamp(data.getQa_time()*1000L,"yyyy-MM-dd HH:mm"));

        holder.mTvGameQuestionTitle.setText(data.getQuesion_content());
        // String.valueOf keeps setText from taking the count as a string resource id.
        holder.mTvCountAnswerTotal.setText(String.valueOf(data.getAnswerCount()));
    }

    public class ViewHolder extends AbsHolder {

        private AppCompatImageView mProfileImage;
        private TextView mTvUserNickname;
        private TextView mTvTime;
        private TextView mTvGameQuestionTitle;
        private TextView mTvCountAnswerTotal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mProfileImage = findViewById(R.id.profile_image);
            mTvUserNickname = findViewById(R.id.tv_user_nickname);
            mTvTime = findViewById(R.id.tv_time);
            mTvGameQuestionTitle = findViewById(R.id.tv_game_question_title);
            mTvCountAnswerTotal = findViewById(R.id.tv_count_answer_total);
        }
    }
}
