/*
 * Binds the header row of a question's detail view from a single top-level value object: the
 * asker's avatar and nickname, the question time, the question text and a formatted answer count.
 * createViewHolder caches the child views of the layout named by getLayoutResId. onBindViewHolder
 * writes all five views on each bind, so nothing from an earlier item survives recycling.
 */
package com.quavizo.app.audit.view.qa.holder;

import android.content.Context;
import android.text.Html;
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

public class AuditQADetailTopItemHolder extends AuditBaseItemHolder<AuditQADetailTopVo, AuditQADetailTopItemHolder.ViewHolder> {
    public AuditQADetailTopItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditQADetailTopVo audit_model) {
        GlideUtils.loadImageWithPlaceholder(mContext, audit_model.getUser_icon(), holder.avatarImage, R.mipmap.ic_user_login);
        holder.nicknameText.setText(audit_model.getUser_nickname());
        // Seconds are scaled to milliseconds with a long multiply before formatting. Unlike the
        // answer rows, this header also shows the year, hours and minutes.
        holder.timeText.setText(CommonUtils.formatTime(audit_model.getQa_time() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.questionTitleText.setText(audit_model.getQuesion_content());
        // The count is inserted into the string resource as text, and Html.fromHtml then renders
        // any markup in the resulting string instead of showing it literally. For example, a count
        // of 5 fills the placeholder with "5".
        holder.answerCountText.setText(Html.fromHtml(mContext.getResources().getString(R.string.string_game_question_info_answer_count, String.valueOf(audit_model.getAnswerCount()))));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_qa_detail_top;
    }

    public class ViewHolder extends AbsHolder {

        private AppCompatImageView avatarImage;
        private TextView nicknameText, timeText, questionTitleText, answerCountText;

        public ViewHolder(View view) {
            super(view);
            avatarImage = findViewById(R.id.profile_image);
            nicknameText = findViewById(R.id.tv_user_nickname);
            timeText = findViewById(R.id.tv_time);
            questionTitleText = findViewById(R.id.tv_game_question_title);
            answerCountText = findViewById(R.id.tv_count_answer_total);
        }
    }
}
