/*
 * Binds one answer row of a question-and-answer list: the author's avatar and nickname come from
 * the answer's nested community info, followed by the answer text and its posting date. The base
 * holder uses the layout named by getLayoutResId, and createViewHolder wraps the inflated view so
 * its child views are looked up once. onBindViewHolder then fills those cached views for each
 * item.
 */
package com.quavizo.app.audit.view.qa.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

public class AuditAnswerItemHolder extends AuditBaseItemHolder<AuditAnswerInfoVo, AuditAnswerItemHolder.ViewHolder> {
    public AuditAnswerItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditAnswerInfoVo audit_model) {
        AuditCommunityInfoVo userInfoVo = audit_model.getCommunity_info();
        // Without community info, the avatar falls back to the placeholder and the nickname is
        // cleared, so a recycled row does not keep the values from its previous binding.
        if (userInfoVo != null) {
            GlideUtils.loadImageWithPlaceholder(mContext, userInfoVo.getUser_icon(), holder.profileImage, R.mipmap.ic_user_login);
            holder.nicknameText.setText(userInfoVo.getUser_nickname());
        } else {
            GlideUtils.loadImageWithPlaceholder(mContext, null, holder.profileImage, R.mipmap.ic_user_login);
            holder.nicknameText.setText("");
        }
        holder.answerText.setText(audit_model.getContent());
        // The add time is multiplied by 1000L to turn seconds into the milliseconds handed to the
        // formatter. The long literal keeps the product from overflowing int; for example,
        // 1700000000 times 1000 needs 64 bits. The pattern keeps only month and day.
        holder.timeText.setText(CommonUtils.formatTime(audit_model.getAdd_time() * 1000L, "MM月dd日"));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_qa_game_answer;
    }

    public class ViewHolder extends AbsHolder {

        private AppCompatImageView profileImage;
        private TextView nicknameText, answerText, timeText;

        /**
         * Resolves the four child views once per inflated row, so each later bind reuses them
         * without searching the view tree again.
         */
        public ViewHolder(View view) {
            super(view);
            profileImage = findViewById(R.id.profile_image);
            nicknameText = findViewById(R.id.tv_user_nickname);
            answerText = findViewById(R.id.tv_game_user_answer);
            timeText = findViewById(R.id.tv_answer_time);
        }
    }
}
